/*
 * RecyclerView adapter for the friend list. Each row shows an avatar loaded with Glide, the user
 * name and an optional remark in parentheses. When the friend has no draft and has a last message,
 * the row also shows the time since that message. Tapping the avatar opens FriendDetailsActivity
 * with the friend's user id, unless WifiAdmin reports direct-connect mode, in which case a toast
 * asks the user to switch to network printing. Row taps and long taps go to an optional listener,
 * and setFriendList swaps the backing list and triggers a full rebind.
 */
package shop.memobird.printer.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Date;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Friend;
import shop.memobird.printer.bean.data.Scrip;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.mine.friend.FriendDetailsActivity;
import shop.memobird.printer.ui.print.DraftManage;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.view.CircleImageView;
import shop.memobird.printer.widget.view.StrokeTextView;

public class FriendListAdapterNew extends RecyclerView.Adapter<FriendListAdapterNew.CommonViewHolder> {
    ArrayList<Friend> friendList;
    Activity mActivity;
    private final Context mContext;


    public FriendListAdapterNew(Context context, Activity mActivity, ArrayList<Friend> friendList) {
        this.mContext = context;
        this.friendList = friendList;
        this.mActivity = mActivity;

    }

    private FriendListAdapterNew.OnItemClickLitener mOnItemClickLitener;

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.friend_listview_item, parent, false);
        return new CommonViewHolder(view);
    }

    // 为item里的控件赋值
    @Override
    public void onBindViewHolder(final CommonViewHolder holder, final int position) {

        // Placeholder and error both use the default head, so a row whose picture is missing or
        // fails to load still shows an avatar.
        Glide.with(mContext).load(friendList.get(position).getPic())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存策略
                .dontAnimate()//不使用动画
                .placeholder(R.drawable.icon_default_head)
                .error(R.drawable.icon_default_head)
                .into(holder.ivHead);

        // A null or whitespace-only remark hides the remark container. Otherwise the remark is
        // wrapped in parentheses, so a remark of Tom shows (Tom).
        if (friendList.get(position).getRemark() == null || friendList.get(position).getRemark().trim().length() == 0) {
            holder.llRemark.setVisibility(View.GONE);
        } else {
            holder.llRemark.setVisibility(View.VISIBLE);
            holder.tvRemarkName.setText("(" + friendList.get(position).getRemark() + ")");
        }

        holder.tvUserName.setText(friendList.get(position).getUserName());

        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.statisticalEventCount(mContext, UmengUtil.EVENT_FRIEND4);

                // In direct-connect mode the details screen is not opened and only the toast is
                // shown.
                if (WifiAdmin.getInstance(mContext).isDerectConnecMode() == true) {
                    Toast.makeText(mContext, mContext.getString(R.string.switch_to_network_print), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (WifiAdmin.getInstance(mContext).isDerectConnecMode()) {
                    Toast.makeText(mContext, mContext.getString(R.string.switch_to_network_print), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(mContext, FriendDetailsActivity.class);

                // The details screen receives the friend's user id under the personalId key.
                intent.putExtra("personalId", friendList.get(position).getUserId());

                mContext.startActivity(intent);


            }
        });
        // When DraftManage holds a draft for this user, both the content and the time are hidden.
        if (DraftManage.getInstance().hasDraft(friendList.get(position).getUserId())) {
            holder.tvContent.setVisibility(View.GONE);
            holder.dateTime.setVisibility(View.GONE);
            holder.tvContent.setTextColor(Color.RED);//draft
        } else {
            // The colour is reset here because a recycled row may still carry the red colour from
            // the draft branch.
            holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.text_sub_title_color));
            Scrip scrip = friendList.get(position).getLastScrip();
            //消息
            if (scrip != null) {

                // The content text is set but the view stays hidden in this branch, so only the
                // relative time is visible. CommonAPI.twoDateDistance computes that time from the
                // message time and the current time.
                holder.tvContent.setVisibility(View.GONE);
                holder.dateTime.setVisibility(View.VISIBLE);
                holder.tvContent.setText(scrip.getBrifContentToFriend(mContext));
                String dateTime = CommonAPI.twoDateDistance(
                        scrip.getDateTime(), new Date(), mContext);
                holder.dateTime.setText(dateTime);

            } else {
                // With no last message, both views are hidden so that a recycled row does not show
                // another friend's time.
                holder.tvContent.setVisibility(View.GONE);
                holder.dateTime.setVisibility(View.GONE);
            }
        }


        // Both listeners capture the bind-time position and report that value, and they check at
        // click time whether a listener is set. The long click returns true, so it is consumed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemLongClick(position);
                }

                //返回true 表示消耗了事件 事件不会继续传递
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        if (friendList == null) {
            return 0;
        }
        return friendList.size();
    }

    public interface OnItemClickLitener {
        void onItemLongClick(int position);

        void onItemClick(int position);
    }

    public void setOnItemClickLitener(FriendListAdapterNew.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * 更新好友列表
     *
     * @param friendListIn
     */
    public void setFriendList(ArrayList<Friend> friendListIn) {
        this.friendList = friendListIn;
        //更新列表通知显示
        this.notifyDataSetChanged();
    }


    public class CommonViewHolder extends RecyclerView.ViewHolder {
        View line;
        TextView tvContent;
        TextView tvUserName;
        TextView tvRemarkName;
        CircleImageView ivHead;
        TextView dateTime;
        StrokeTextView ivAdd;
        LinearLayout llRemark;

        public CommonViewHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.view_line);
            this.tvContent = (TextView) itemView.findViewById(R.id.tv_device_name);
            this.tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            this.tvRemarkName = (TextView) itemView.findViewById(R.id.tv_remark_name);
            this.ivHead = (CircleImageView) itemView.findViewById(R.id.iv_user_pic);
            this.dateTime = (TextView) itemView.findViewById(R.id.tv_datetime);
            this.ivAdd = (StrokeTextView) itemView.findViewById(R.id.iv_add_friend);
            this.llRemark = (LinearLayout) itemView.findViewById(R.id.ll_remark);

            // Every new row starts with the add button hidden and the time visible, and the bind
            // then adjusts the time per friend.
            ivAdd.setVisibility(View.GONE);
            dateTime.setVisibility(View.VISIBLE);
        }
    }

}
