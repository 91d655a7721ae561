/*
 * Adapter for the list of feedback categories. The selected category's name is drawn in blue and
 * the others in dark grey, matched by id.
 */
package shop.memobird.printer.adpter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.feedback.FeedBackTagResponse;

public class FeedBackTypeAdapter extends BaseQuickAdapter<FeedBackTagResponse.FeedBackType, BaseViewHolder> {
    private FeedBackTagResponse.FeedBackType curFeedBackType;

    public FeedBackTypeAdapter(int layoutResId, List<FeedBackTagResponse.FeedBackType> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FeedBackTagResponse.FeedBackType item) {
        TextView textView = baseViewHolder.getView(R.id.itemTv);
        textView.setText(item.getTypeName());

        // Before any selection no colour is set, so rows keep whatever colour the layout or a
        // recycled view already has.
        if (curFeedBackType != null) {
            if (curFeedBackType.getId() == item.getId()) {
                textView.setTextColor(baseViewHolder.itemView.getResources().getColor(R.color.blue_1BCFC8));
            } else {
                textView.setTextColor(baseViewHolder.itemView.getResources().getColor(R.color.black_333333));
            }
        }
    }

    /**
     * A null argument is ignored, so a selection cannot be cleared once made; a non-null one is
     * stored and every row is redrawn.
     */
    public void setCurrentTypeName(FeedBackTagResponse.FeedBackType typeName) {
        if (typeName == null) return;

        this.curFeedBackType = typeName;
        notifyDataSetChanged();
    }
}
