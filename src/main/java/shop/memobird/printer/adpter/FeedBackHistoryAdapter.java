/*
 * RecyclerView adapter for a user's feedback history. Each row binds content, a formatted creation
 * time and an image grid, and shows a red dot when readState is 1. Tapping a grid image opens a
 * preview dialog built with the activity stored by setActivity, which is null if it was never
 * called. Tapping the row passes its position to the optional ClickListener.
 */
package shop.memobird.printer.adpter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ninegridview.NineGridTestLayout;

import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.feedback.FeedBackListResponse;
import shop.memobird.printer.utils.DateUtil;
import shop.memobird.printer.utils.ViewUtil;
import shop.memobird.printer.widget.dialog.FeedBackImagePreviewDialog;

public class FeedBackHistoryAdapter extends BaseQuickAdapter<FeedBackListResponse.Item, BaseViewHolder> {
    private Activity activity;
    public ClickListener clickListener;

    public FeedBackHistoryAdapter(int layoutResId, List<FeedBackListResponse.Item> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FeedBackListResponse.Item item) {
        TextView tvContent = baseViewHolder.getView(R.id.contentTv);
        NineGridTestLayout nineGridTestLayout = baseViewHolder.getView(R.id.nineGridLayout);
        TextView tvCreateTime = baseViewHolder.getView(R.id.createTimeTv);

        ViewUtil.setText(tvContent, item.getFeedbackContent());
        ViewUtil.setText(tvCreateTime, DateUtil.getFeedBackTime(item.getCreateTime()));
        ViewUtil.setNineGridTestLayout(nineGridTestLayout, item.getFeedbackImg());

        ImageView mIvDot = baseViewHolder.getView(R.id.redDotIv);
        // Only readState 1 shows the dot; every other value removes it from the layout.
        mIvDot.setVisibility(item.getReadState() == 1 ? View.VISIBLE : View.GONE);

        // The activity field is read when the image is tapped, so a later setActivity call still
        // takes effect for rows that are already bound.
        nineGridTestLayout.setListener((index, urls, imageList) -> new FeedBackImagePreviewDialog(activity, index, imageList).showDialog());

        ConstraintLayout constraintLayout = baseViewHolder.getView(R.id.rootLayout);
        constraintLayout.setOnClickListener(v -> {
            if (clickListener != null) {
                // The position is read at click time, not bind time, so it reflects the row's
                // current slot after items are inserted or removed.
                clickListener.OnClickListener(baseViewHolder.getLayoutPosition());
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void OnClickListener(int position);
    }
}
