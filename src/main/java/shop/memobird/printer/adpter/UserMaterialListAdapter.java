/*
 * Lists a user's material records, each with a time, a coloured #label# followed by text, like and
 * print counts, and a nested three-column staggered grid of images. It also tracks a two-level
 * selection used in delete mode. materialRecordIdList holds the ids of records whose images are
 * all selected, and recordImgIdMap maps a record id to its selected images. recordOnItemClick
 * toggles whole records, imageOnItemClick toggles single images and then brings the record list
 * into line with the image map, and selectAll and clearAll fill or empty both structures. Every
 * change refreshes rows, so convert and the inner MaterialImageAdapter redraw their select icons
 * from this shared state.
 */
package shop.memobird.printer.adpter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.matrerial.MaterialListBean;
import shop.memobird.printer.utils.DateUtil;
import shop.memobird.printer.utils.FormatUtils;
import shop.memobird.printer.utils.ViewUtil;
import shop.memobird.printer.utils.glide.GlideUtil;

public class UserMaterialListAdapter extends BaseQuickAdapter<MaterialListBean.Item, BaseViewHolder> {

    /**
     * Record ids are stored as strings so they match the keys of recordImgIdMap; the two
     * structures must be updated together.
     */
    private List<String> materialRecordIdList = new ArrayList<>();
    /**
     * Keyed by record id; each value is a list owned by this adapter, never the record's own image
     * list, and imageOnItemClick removes an entry once its list is empty.
     */
    private Map<String, List<MaterialListBean.ImgItem>> recordImgIdMap = new HashMap<>();
    private boolean isDeleteMode;
    /**
     * Public, and read by the nested image adapter when an image is tapped.
     */
    public OnImgItemClickListener onImgItemClickListener;
    /**
     * Replaced on every bind, so it only refers to the inner adapter of the most recently bound
     * row.
     */
    private MaterialImageAdapter materialImageAdapter;

    public UserMaterialListAdapter(int layoutResId,
                                   List<MaterialListBean.Item> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MaterialListBean.Item item) {
        ViewUtil.setText(holder.findView(R.id.createTimeTv),
                DateUtil.setMaterialTime(holder.itemView.getContext(), item.getCreateTime()));
        TextView tagAndContentTv = holder.findView(R.id.tagAndContentTv);
        // The label is wrapped as #label# in one colour, and the content follows in another
        // colour, or nothing is added when the content is empty.
        SpanUtils.with(tagAndContentTv)
                .append("#" + item.getLableName() + "#")
                .setForegroundColor(holder.itemView.getResources().getColor(R.color.blue_1BCFC8))
                .append(TextUtils.isEmpty(item.getMaterialContent()) ? "" : item.getMaterialContent())
                .setForegroundColor(holder.itemView.getResources().getColor(R.color.black_333333))
                .create();

        TextView likeCountTv = holder.findView(R.id.likeValueTv);
        likeCountTv.setText(FormatUtils.formatCount(item.getLikeCount()));
        ImageView likeIv = holder.findView(R.id.likeIv);
        likeIv.setImageResource(item.getLikeId() > 0 ? R.drawable.ic_liked : R.drawable.ic_un_liked);

        TextView printCountTv = holder.findView(R.id.printValueTv);
        printCountTv.setText(FormatUtils.formatCount(item.getPrinterCount()));
        ImageView printIv = holder.findView(R.id.printCountIv);

        ImageView seletIv = holder.findView(R.id.selectMaterialIv);

        // Delete mode hides the counts and text and shows the record's select icon, while normal
        // mode does the reverse; both branches set every view because rows are recycled.
        if (isDeleteMode) {
            likeCountTv.setVisibility(View.GONE);
            likeIv.setVisibility(View.GONE);
            printCountTv.setVisibility(View.GONE);
            printIv.setVisibility(View.GONE);
            tagAndContentTv.setVisibility(View.GONE);
            seletIv.setVisibility(View.VISIBLE);

        } else {
            likeCountTv.setVisibility(View.VISIBLE);
            likeIv.setVisibility(View.VISIBLE);
            printCountTv.setVisibility(View.VISIBLE);
            printIv.setVisibility(View.VISIBLE);
            tagAndContentTv.setVisibility(View.VISIBLE);
            seletIv.setVisibility(View.GONE);
        }

        // The record's selected state comes only from materialRecordIdList, so a row shows as
        // selected when it was toggled as a whole or when all of its images are selected.
        if (materialRecordIdList.isEmpty()) {
            seletIv.setSelected(false);
        } else {
            seletIv.setSelected(materialRecordIdList.contains(String.valueOf(item.getMaterialRecordId())));

        }
        seletIv.setImageResource(seletIv.isSelected() ? R.drawable.ic_manage_select : R.drawable.ic_manage_un_select);

        // A new layout manager is made on each bind because a RecyclerView cannot share a layout
        // manager that is already attached to another one.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.materialImageRecycleView);
        recyclerView.setLayoutManager(layoutManager);
        List<MaterialListBean.ImgItem> items = item.getImgItem();

        if (items != null && items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            // A new inner adapter is built on each bind over this record's image list, so the
            // click position below indexes into items.
            materialImageAdapter = new MaterialImageAdapter(R.layout.item_material_image, items);
            recyclerView.setAdapter(materialImageAdapter);
            materialImageAdapter.addChildClickViewIds(R.id.selectImageIv);
            materialImageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.selectImageIv) {
                    // holder.getLayoutPosition() is read when the tap happens, so it gives the
                    // record's current row for getItem and notifyItemChanged.
                    imageOnItemClick(holder.getLayoutPosition(), items.get(position));
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 单条记录选择，以记录为单位
     *
     * @param position
     * @param item
     */
    public void recordOnItemClick(int position, MaterialListBean.Item item) {
        // Copies the images so that later single-image toggles in imageOnItemClick change only the
        // selection, never the record's own list.
        List<MaterialListBean.ImgItem> imgItems = new ArrayList(item.getImgItem());
        // A record that is not yet in the list is added together with all its images, and one that
        // is already present is removed along with its image entry; the empty-list branch behaves
        // the same as the not-present branch.
        if (materialRecordIdList.isEmpty()) {
            materialRecordIdList.add(String.valueOf(item.getMaterialRecordId()));
            recordImgIdMap.put(String.valueOf(item.getMaterialRecordId()), imgItems);
        } else {
            if (materialRecordIdList.contains(String.valueOf(item.getMaterialRecordId()))) {
                materialRecordIdList.remove(String.valueOf(item.getMaterialRecordId()));
                recordImgIdMap.remove(String.valueOf(item.getMaterialRecordId()));

            } else {
                materialRecordIdList.add(String.valueOf(item.getMaterialRecordId()));
                recordImgIdMap.put(String.valueOf(item.getMaterialRecordId()), imgItems);
            }

        }
        notifyItemChanged(position);
    }

    /**
     * 记录图片单击监听器
     *
     * @param onImgItemClickListener
     */
    public void setOnImgItemClickListener(OnImgItemClickListener onImgItemClickListener) {
        this.onImgItemClickListener = onImgItemClickListener;
    }

    /**
     * 单张图片的选择，以图片粒度进行
     *
     * @param postion
     * @param item
     */
    public void imageOnItemClick(int postion, MaterialListBean.ImgItem item) {
        // The image carries its record id, which is the key for both selection structures.
        String materialRecordId = String.valueOf(item.getMaterialRecordId());
        if (recordImgIdMap.containsKey(materialRecordId)) {
            List<MaterialListBean.ImgItem> imgItemList = recordImgIdMap.get(materialRecordId);
            // Membership uses ImgItem equality; removing the last selected image drops the
            // record's entry, so containsKey stays false for records with nothing chosen.
            if (imgItemList.contains(item)) {
                imgItemList.remove(item);
                if (imgItemList.size() == 0) {
                    recordImgIdMap.remove(materialRecordId);
                }
            } else {
                imgItemList.add(item);
                recordImgIdMap.put(materialRecordId, imgItemList);
            }
        } else {
            List<MaterialListBean.ImgItem> imgItemList = new ArrayList<>();
            imgItemList.add(item);
            recordImgIdMap.put(materialRecordId, imgItemList);

        }

        // The record counts as fully selected when its number of selected images equals its image
        // count; for example, a record with 3 images and 2 selected gives false, and tapping the
        // third makes it 3 of 3, which gives true.
        boolean isRecordImgAllSelect = recordImgIdMap.containsKey(materialRecordId)
                && getItem(postion).getImgItem().size() == recordImgIdMap.get(materialRecordId).size();

        // These two checks keep materialRecordIdList in step: unselecting any image unselects the
        // record, selecting the last missing image selects it, and no id is added twice.
        if (!isRecordImgAllSelect && materialRecordIdList.contains(materialRecordId)) {
            materialRecordIdList.remove(materialRecordId);
        }
        if (isRecordImgAllSelect && !materialRecordIdList.contains(materialRecordId)) {
            materialRecordIdList.add(materialRecordId);
        }


        notifyItemChanged(postion);

    }

    /**
     * 返回选中的记录 id 列表
     *
     * @return
     */
    public List<String> getMaterialRecordIdList() {
        // Returns the live list, so any change the caller makes also changes the selection.
        return materialRecordIdList;
    }

    /**
     * 设置选取模式
     *
     * @param deleteMode
     */
    public void setDeleteMode(boolean deleteMode) {
        this.isDeleteMode = deleteMode;
        // Refreshes every row because the visibility of each row's views depends on the mode.
        notifyDataSetChanged();
    }

    public boolean isDeleteMode() {
        return isDeleteMode;
    }

    /**
     * Returns the live map, which is shared with the image adapters' binding.
     */
    public Map<String, List<MaterialListBean.ImgItem>> getRecordImgIdMap() {
        return recordImgIdMap;
    }

    /**
     * 全选
     *
     * @param records
     */
    public void selectAll(List<MaterialListBean.Item> records) {
        for (MaterialListBean.Item record : records) {
            // Records that are already selected are skipped, so their image entries stay as they
            // are; every other record gets a full copy of its images.
            if (!materialRecordIdList.contains(String.valueOf(record.getMaterialRecordId()))) {
                materialRecordIdList.add(String.valueOf(record.getMaterialRecordId()));
                List<MaterialListBean.ImgItem> imgItems = new ArrayList<>();
                imgItems.addAll(record.getImgItem());
                recordImgIdMap.put(String.valueOf(record.getMaterialRecordId()), imgItems);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 清除所有选取数据
     */
    public void clearAll() {
        // Both structures are cleared together so that they stay consistent with each other.
        materialRecordIdList.clear();
        recordImgIdMap.clear();
        notifyDataSetChanged();
    }


    /**
     * 图片Adapter
     */
    public class MaterialImageAdapter extends BaseQuickAdapter<MaterialListBean.ImgItem, BaseViewHolder> {

        private final List<MaterialListBean.ImgItem> materiaImages;

        public MaterialImageAdapter(int layoutResId,
                                    List<MaterialListBean.ImgItem> data) {
            super(layoutResId, data);
            // Kept so that a tap can report the record's full image list.
            this.materiaImages = data;
        }

        @Override
        protected void convert(BaseViewHolder holder, MaterialListBean.ImgItem item) {
            ImageView materialIv = holder.getView(R.id.materialImage);
            GlideUtil.loadImage(holder.itemView.getContext(), item.getMaterialImg(),
                    materialIv, 8);

            // Reports the record id, the tapped image's current position and all of the record's
            // images.
            holder.itemView.setOnClickListener(view -> {
                if (onImgItemClickListener != null) {
                    onImgItemClickListener.OnItemClickListener(item.getMaterialRecordId(),
                            holder.getLayoutPosition(),
                            materiaImages);
                }
            });

            ImageView materialSelectIv = holder.findView(R.id.selectImageIv);
            // The select icon for a single image only shows in delete mode.
            materialSelectIv.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
            // An image is marked as selected when its record's entry in recordImgIdMap contains
            // it.
            if (recordImgIdMap.containsKey(String.valueOf(item.getMaterialRecordId()))) {
                List<MaterialListBean.ImgItem> imgItems =
                        recordImgIdMap.get(String.valueOf(item.getMaterialRecordId()));
                if (imgItems.isEmpty()) {
                    materialSelectIv.setSelected(false);
                } else {
                    materialSelectIv.setSelected(imgItems.contains(item));

                }
            }
            materialSelectIv.setImageResource(materialSelectIv.isSelected() ?
                    R.drawable.ic_manage_select :
                    R.drawable.ic_manage_un_select);
        }
    }

    public interface OnImgItemClickListener {
        /**
         * materialRecordId is the record's numeric id, imgIdx is the position of the tapped image
         * in the inner grid, and imgItemList is the list of the record's images.
         */
        void OnItemClickListener(int materialRecordId, int imgIdx, List<MaterialListBean.ImgItem> imgItemList);
    }
}
