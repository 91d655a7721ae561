/*
 * Renders each material tag through the label_identification format string and highlights the tag
 * whose id matches the stored lableId.
 */
package shop.memobird.printer.adpter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.MaterialListTagBean;

public class MaterialTagAdapter extends BaseQuickAdapter<MaterialListTagBean, BaseViewHolder> {

    /**
     * A value of -1 leaves every tag unhighlighted unless a tag actually has id -1.
     */
    private int lableId = -1;

    public MaterialTagAdapter(int layoutResId, @Nullable List<MaterialListTagBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MaterialListTagBean materialListTagBean) {
        TextView tagText = holder.getView(R.id.tagText);
        tagText.setText(String.format(StringUtils.getString(R.string.label_identification), materialListTagBean.getLableName()));
        tagText.setSelected(lableId == materialListTagBean.getLableId());
    }

    /**
     * Only stores the id; the caller must refresh the adapter for the highlight to change.
     */
    public void setLableId(int lableId) {
        this.lableId = lableId;
    }
}
