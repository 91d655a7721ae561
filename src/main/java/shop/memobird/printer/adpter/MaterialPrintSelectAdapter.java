/*
 * Shows a post's images with a tick overlay and keeps a separate list of the images chosen for
 * printing. Clicks toggle membership through onItemClick, and select-all copies every data item
 * into the selection. Each change calls notifyDataSetChanged, so convert redraws the ticks from
 * the selection list. Membership is decided by List.contains and remove, which rely on the items'
 * equals.
 */
package shop.memobird.printer.adpter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.matrerial.MaterialListBean;
import shop.memobird.printer.utils.glide.GlideUtil;
import shop.memobird.printer.widget.rclayout.RCImageView;

public class MaterialPrintSelectAdapter extends BaseQuickAdapter<MaterialListBean.ImgItem, BaseViewHolder> {

    private List<MaterialListBean.ImgItem> printImgItemList = new ArrayList<>();
    private List<MaterialListBean.ImgItem> data;

    public MaterialPrintSelectAdapter(int layoutResId, @Nullable List<MaterialListBean.ImgItem> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MaterialListBean.ImgItem imgItem) {
        RCImageView imageItem = holder.getView(R.id.imageItemIv);
        GlideUtil.loadImage(holder.itemView.getContext(), imgItem.getMaterialImg(), imageItem);
        ImageView icSelectIv = holder.getView(R.id.icSelectIv);

        // The empty check is only a shortcut; contains on an empty list gives the same unselected
        // result.
        if (printImgItemList.isEmpty()) {
            icSelectIv.setSelected(false);
        } else {
            icSelectIv.setSelected(printImgItemList.contains(imgItem));
        }
        icSelectIv.setImageResource(icSelectIv.isSelected() ? R.drawable.ic_select : R.drawable.ic_un_select);
    }

    /**
     * Toggles the image: an absent item is added and a present one is removed. The first click on
     * an empty selection simply adds.
     */
    public void onItemClick(MaterialListBean.ImgItem imgItem) {
        if (printImgItemList.isEmpty()) {
            printImgItemList.add(imgItem);
        } else {
            if (printImgItemList.contains(imgItem)) {
                printImgItemList.remove(imgItem);
            } else {
                printImgItemList.add(imgItem);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so callers see the adapter's selection and can change it.
     */
    public List<MaterialListBean.ImgItem> getPrintImgItemList() {
        return printImgItemList;
    }

    /**
     * Replaces the selection without refreshing. Call notifyDataSetChanged or another mutator
     * afterwards so the ticks update.
     */
    public void setPrintImgItemList(List<MaterialListBean.ImgItem> printImgItemList) {
        this.printImgItemList = printImgItemList;
    }

    public void removeItem(MaterialListBean.ImgItem imgItem) {
        this.printImgItemList.remove(imgItem);
        notifyDataSetChanged();
    }

    /**
     * Clears before copying so no item appears twice. The data list passed to the constructor must
     * be non-null.
     */
    public void addAll() {
        this.printImgItemList.clear();
        this.printImgItemList.addAll(this.data);
        notifyDataSetChanged();
    }

    public void clearAll() {
        this.printImgItemList.clear();
        notifyDataSetChanged();
    }
}
