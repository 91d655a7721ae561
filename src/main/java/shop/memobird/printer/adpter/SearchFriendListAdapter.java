/*
 * Shows friend search results as rows with the friend's picture, an optional remark and a display
 * name. The list given to the constructor or to setFriendList is used as given, without copying.
 * getView and getItem both read it by position.
 */
package shop.memobird.printer.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Friend;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.utils.glide.GlideUtil;
import shop.memobird.printer.widget.view.CircleImageView;

public class SearchFriendListAdapter extends BaseAdapter {

    ArrayList<Friend> friendList;

    Activity mActivity;
    private final Context mContext;

    public SearchFriendListAdapter(Context context, Activity activity, ArrayList<Friend> friendList) {
        mContext = context;
        this.friendList = friendList;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return friendList.size();
    }


    @Override
    public Object getItem(int position) {
        // Unlike getItemId, which returns 0 for every row, this returns the actual Friend at the
        // position.
        return friendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * Replaces the list reference and logs its size, so a null argument fails here before the view
     * is invalidated.
     */
    public void setFriendList(ArrayList<Friend> friendListIn) {
        friendList = friendListIn;
        CommonAPI.PrintLog("setFriendList " + friendList.size());
        this.notifyDataSetInvalidated();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null)//如果没有可利用的convertView
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.friend_search_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.line = convertView.findViewById(R.id.view_line);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
            viewHolder.ivHead = (CircleImageView) convertView.findViewById(R.id.iv_user_pic);
            viewHolder.userRemark = (TextView) convertView.findViewById(R.id.tv_remark_name);
            viewHolder.llRemark = (LinearLayout) convertView.findViewById(R.id.ll_remark);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The picture is loaded through GlideUtil with the default head as both placeholder and
        // error image, using the row view's own context.
        GlideUtil.loadHeader(convertView.getContext(), friendList.get(position).getPic(),
                R.drawable.icon_default_head,R.drawable.icon_default_head, viewHolder.ivHead);

        System.out.println("好友备注："+friendList.get(position).getRemark());
        // A null or whitespace-only remark hides the remark row. Both branches set visibility
        // because rows are recycled.
        if (friendList.get(position).getRemark() == null || friendList.get(position).getRemark().trim().length() <= 0) {
            viewHolder.llRemark.setVisibility(View.GONE);
        } else {
            viewHolder.llRemark.setVisibility(View.VISIBLE);
            viewHolder.userRemark.setText(friendList.get(position).getRemark());
        }
        // Falls back to the user code when the user name is null or blank; for example, a name of
        // "  " shows the user code instead.
        if (friendList.get(position).getUserName() == null || friendList.get(position).getUserName().trim().length() == 0) {
            viewHolder.userName.setText(friendList.get(position).getUserCode());
        } else {
            viewHolder.userName.setText(friendList.get(position).getUserName());
        }

        return convertView;
    }


    class ViewHolder {
        TextView userName, userRemark;
        CircleImageView ivHead;
        View line;
        LinearLayout llRemark;
    }
}
