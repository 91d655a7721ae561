/*
 * ListView adapter for a compact friend list, where each row shows an avatar loaded through
 * GlideUtil.loadHeader and one display name. The name is the remark if there is one, otherwise the
 * user name, otherwise the user code. The separator line is hidden on the last row. setFriendList
 * swaps the list and notifies the view. getCount reads the list size directly, so the list must
 * not be null.
 */
package shop.memobird.printer.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Friend;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.utils.glide.GlideUtil;
import shop.memobird.printer.widget.view.CircleImageView;

public class FriendListSimpleAdapter extends BaseAdapter {
    ArrayList<Friend> friendList;
    Activity mActivity;
    private final Context mContext;

    public FriendListSimpleAdapter(Context context, Activity mActivity, ArrayList<Friend> friendList) {
        this.mContext = context;
        this.friendList = friendList;
        this.mActivity = mActivity;

    }


    @Override
    public int getCount() {
        return (this.friendList.size());
    }


    public void setFriendList(ArrayList<Friend> friendListIn) {
        this.friendList = friendListIn;

        // The size is logged before notifying, so the incoming list must not be null.
        CommonAPI.PrintLog("setFriendList "+this.friendList.size());
        //更新列表通知显示
        this.notifyDataSetChanged();
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // The holder is kept as the view's tag so that recycled rows skip the view lookups.
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.friend_simple_listview_item, null);
            holder = new ViewHolder();
            holder.line = convertView.findViewById(R.id.view_line);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.ivHead = (CircleImageView) convertView.findViewById(R.id.iv_user_pic);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GlideUtil.loadHeader(convertView.getContext(),friendList.get(position).getPic(), R.drawable.icon_default_head,R.drawable.icon_default_head, holder.ivHead);

        // With three friends, positions 0 and 1 show the line and position 2 hides it. The size
        // check keeps an empty list from matching position -1.
        if (friendList.size() > 0 && position == friendList.size() - 1) {
            holder.line.setVisibility(View.GONE);

        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // A null or blank remark falls back to the user name, and a null or blank user name falls
        // back to the user code. For example, a remark of spaces and an empty name show the user
        // code.
        if (friendList.get(position).getRemark() == null || friendList.get(position).getRemark().trim().length() == 0) {
            if (friendList.get(position).getUserName() == null || friendList.get(position).getUserName().trim().length() == 0) {
                holder.userName.setText(friendList.get(position).getUserCode());
            } else {
                holder.userName.setText(friendList.get(position).getUserName());
            }

        } else {

            holder.userName.setText(friendList.get(position).getRemark());
        }

        return convertView;
    }

    class ViewHolder {
        View line;
        TextView userName;

        CircleImageView ivHead;
    }

    @Override
    public Object getItem(int position) {
        return friendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


}
