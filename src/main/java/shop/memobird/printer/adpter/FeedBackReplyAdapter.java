/*
 * RecyclerView adapter for the replies in one feedback thread. It binds content, creation time and
 * an image grid the same way as the history list, but has no unread dot and no row click. The
 * preview dialog's activity is resolved from the row view's context when an image is tapped, so no
 * setter is needed.
 */
package shop.memobird.printer.adpter;

import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ninegridview.NineGridTestLayout;

import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.feedback.FeedBackListResponse;
import shop.memobird.printer.utils.DateUtil;
import shop.memobird.printer.utils.ViewUtil;
import shop.memobird.printer.widget.dialog.FeedBackImagePreviewDialog;

public class FeedBackReplyAdapter extends BaseQuickAdapter<FeedBackListResponse.ReplyiObj, BaseViewHolder> {

    public FeedBackReplyAdapter(int layoutResId, List<FeedBackListResponse.ReplyiObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FeedBackListResponse.ReplyiObj item) {
        TextView tvContent = baseViewHolder.getView(R.id.contentTv);
        NineGridTestLayout nineGridTestLayout = baseViewHolder.getView(R.id.nineGridLayout);
        TextView tvCreateTime = baseViewHolder.getView(R.id.createTimeTv);

        ViewUtil.setText(tvContent, item.getFeedbackContent());
        ViewUtil.setText(tvCreateTime, DateUtil.getFeedBackTime(item.getCreateTime()));
        ViewUtil.setNineGridTestLayout(nineGridTestLayout, item.getFeedbackImg());
        nineGridTestLayout.setListener((index, urls, imageList) -> new FeedBackImagePreviewDialog(ActivityUtils.getActivityByContext(baseViewHolder.itemView.getContext())
                , index, imageList).showDialog());
    }
}
