/*
 * ListView adapter for friend search results. Each row shows a user name, a number, an avatar and
 * an add button whose state follows getIsFriend. Views are recycled through a ViewHolder kept in
 * the row's tag. Tapping add on a user who is not yet a friend passes the row position to
 * ClickListener. The caller then supplies an updated list through setDataSource, which refreshes
 * the view.
 */
package shop.memobird.printer.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Friend;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.widget.view.CircleImageView;
import shop.memobird.printer.widget.view.StrokeTextView;

public class AddFriendListAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Held by reference, not copied, so changes made by the caller appear after the next
     * notifyDataSetChanged.
     */
    ArrayList<Friend> friendList;
    Activity mActivity;
    private final ClickListener clickListener;

    public AddFriendListAdapter(Context c, Activity a, ArrayList<Friend> friendList, ClickListener clickListener) {
        mContext = c;
        this.friendList = friendList;
        mActivity = a;
        this.clickListener = clickListener;
    }

    /**
     * Replaces the list reference and redraws every visible row.
     */
    public void setDataSource(ArrayList<Friend> friendList) {
        this.friendList = friendList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return friendList.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Rows are addressed by position only: no item is returned and every id is 0, so callers
        // index their own list.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.friend_listview_item, null);
            holder = new ViewHolder();
            holder.ggNumber = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.ivHead = (CircleImageView) convertView.findViewById(R.id.iv_user_pic);
            holder.btnAdd = (StrokeTextView) convertView.findViewById(R.id.iv_add_friend);

            // Button drawables are configured once, when the row is inflated, and survive
            // recycling.
            holder.btnAdd.setSelectDraw(true,
                    R.drawable.btn_bg_min_check,
                    R.drawable.btn_bg_min_uncheck);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getIsFriend 0 shows an unselected Add button that reports this position. Any other value
        // shows Added and clears the listener, so a recycled row cannot keep an earlier row's
        // click handler.
        if (friendList.get(position).getIsFriend() == 0) {
            holder.btnAdd.setUnselect();
            holder.btnAdd.resetText(mContext.getText(R.string.add));
            holder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.iFromhml("ivAdd.setOnClickListener");
                    if (clickListener != null)
                        clickListener.click(position);
                }
            });
        } else {
            holder.btnAdd.setSelect();
            holder.btnAdd.resetText(mContext.getText(R.string.added));
            holder.btnAdd.setOnClickListener(null);
        }

        holder.userName.setText(friendList.get(position).getUserName());
        holder.ggNumber.setText(friendList.get(position).getGgNumber());
        // A picture string longer than one character is loaded with the default head as
        // placeholder and error image. Otherwise any pending Glide request is cleared first, so a
        // late load from the view's earlier row cannot overwrite the default head.
        if (friendList.get(position).getPic().length() > 1) {
            Glide.with(mContext).load(friendList.get(position).getPic()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().placeholder(R.drawable.icon_default_head).error(R.drawable.icon_default_head).into(holder.ivHead);
        } else {
            Glide.with(mContext).clear(holder.ivHead);
            holder.ivHead.setImageResource(R.drawable.icon_default_head);
        }
        return convertView;
    }

    class ViewHolder {
        TextView ggNumber;
        CircleImageView ivHead;
        StrokeTextView btnAdd;
        TextView userName;

    }

    public interface ClickListener {
        /**
         * 响应添加按钮的点击
         *
         * @param position 索引
         */
        void click(int position);
    }
}
