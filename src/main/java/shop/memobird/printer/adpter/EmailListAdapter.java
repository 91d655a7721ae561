package shop.memobird.printer.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import shop.memobird.printer.R;

/**
 * The e-mail address suggestions of the feedback contact field, one address per row.
 */
public class EmailListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public EmailListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String email) {
        baseViewHolder.setText(R.id.emailItem, email);
    }
}
