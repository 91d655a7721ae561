/*
 * Binds material image items into a BaseQuickAdapter: each row loads the item's image through
 * GlideUtil, passing 8, and shows the same delete icon over it, so selection does not change how a
 * row looks.
 */
package shop.memobird.printer.adpter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.matrerial.MaterialListBean;
import shop.memobird.printer.utils.glide.GlideUtil;

public class PrintSelectAdapter extends BaseQuickAdapter<MaterialListBean.ImgItem, BaseViewHolder> {

    public PrintSelectAdapter(int layoutResId, List<MaterialListBean.ImgItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialListBean.ImgItem item) {
        ImageView view = helper.getView(R.id.imageItemIv);
        GlideUtil.loadImage(helper.itemView.getContext(), item.getMaterialImg(), view, 8);
        ImageView selectIv = helper.getView(R.id.icSelectIv);

        // Every row gets this icon regardless of which item was chosen.
        selectIv.setImageResource(R.drawable.ic_delete_menu);
    }

    /**
     * Ignores its argument and simply redraws all rows.
     */
    public void onItemClick(MaterialListBean.ImgItem imgItem) {
        notifyDataSetChanged();
    }

}
