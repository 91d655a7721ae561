/*
 * Binds each material post in a list: a round avatar, the author name, a formatted creation time,
 * a coloured "#label#" prefix followed by the post text, like and print counts, a liked or unliked
 * icon, and a three-column grid of the post's images. The grid gets a fresh MaterialImageAdapter
 * on every bind, and that adapter carries the post's author id and image list. Clicks on a grid
 * image go out through the outer adapter's onImageItemClickListener, which is read at click time,
 * so the listener may be set before or after binding.
 */
package shop.memobird.printer.adpter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arjinmc.recyclerviewdecoration.RecyclerViewGridSpaceItemDecoration;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.FullyGridLayoutManager;

import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.matrerial.MaterialListBean;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.utils.DateUtil;
import shop.memobird.printer.utils.FormatUtils;
import shop.memobird.printer.utils.PixelUtil;
import shop.memobird.printer.utils.ViewUtil;
import shop.memobird.printer.utils.glide.GlideUtil;

public class MaterialListAdapter extends BaseQuickAdapter<MaterialListBean.Item, BaseViewHolder> {

    /**
     * Built once when the class is initialised, so every avatar uses the server address in effect
     * at that moment; each user photo value is appended to it as a relative path.
     */
    private static final String URL = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + "/userImg/";
    public OnImageItemClickListener onImageItemClickListener;

    public MaterialListAdapter(int layoutResId, @Nullable List<MaterialListBean.Item> data) {
        super(layoutResId, data);
    }


    @SuppressLint("StringFormatMatches")
    @Override
    protected void convert(@NonNull BaseViewHolder holder, MaterialListBean.Item materialListItem) {
        ImageView avatarIv = holder.findView(R.id.avatarIv);
        // A null or empty photo value falls back to the bundled default head image; both branches
        // apply the same circle crop.
        if (TextUtils.isEmpty(materialListItem.getUserPhoto())) {
            Glide.with(holder.itemView.getContext())
                    .load(R.drawable.icon_default_head)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(avatarIv);
        } else {
            Glide.with(holder.itemView.getContext())
                    .load(URL + materialListItem.getUserPhoto())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(avatarIv);
        }

        final TextView nameTv = holder.findView(R.id.nameTv);
        nameTv.setText(materialListItem.getUserName());

        TextView createTimeTv = holder.findView(R.id.createTimeTv);
        ViewUtil.setText(createTimeTv, DateUtil.setMaterialTime(holder.itemView.getContext(), materialListItem.getCreateTime()));

        TextView tagAndContentTv = holder.findView(R.id.tagAndContentTv);
        String content = materialListItem.getMaterialContent();
        // A null post text becomes an empty string, so only the label segment shows.
        content = TextUtils.isEmpty(content) ? "" : content;
        // Builds two spans in one text view: the label wrapped in '#' in the accent colour, then
        // the content in dark grey.
        SpanUtils.with(tagAndContentTv)
                .append("#" + materialListItem.getLableName() + "#")
                .setForegroundColor(holder.itemView.getResources().getColor(R.color.blue_1BCFC8))
                .append(content)
                .setForegroundColor(holder.itemView.getResources().getColor(R.color.black_333333))
                .create();


        TextView likeValueTv = holder.findView(R.id.likeValueTv);
        likeValueTv.setText(FormatUtils.formatCount(materialListItem.getLikeCount()));

        ImageView likeIv = holder.findView(R.id.likeIv);
        // A positive like id selects the liked icon; zero or a negative value selects the unliked
        // one.
        likeIv.setImageResource(materialListItem.getLikeId() > 0 ? R.drawable.ic_liked : R.drawable.ic_un_liked);

        TextView printValueTv = holder.findView(R.id.printValueTv);
        printValueTv.setText(FormatUtils.formatCount(materialListItem.getPrinterCount()));

        RecyclerView materialImageRecycleView = holder.getView(R.id.materialImageRecycleView);
        List<MaterialListBean.ImgItem> materImage = materialListItem.getImgItem();
        //设置九宫格图
        if (materImage != null && materImage.size() > 0) {
            // A new three-column vertical grid manager is set on every bind because the row's
            // inner RecyclerView is recycled across posts.
            FullyGridLayoutManager manager = new FullyGridLayoutManager(holder.itemView.getContext(),
                    3, GridLayoutManager.VERTICAL, false);
            materialImageRecycleView.setLayoutManager(manager);
            // The decoration is added only when none exists. The inner RecyclerView is reused, so
            // adding it on every bind would stack another 6dp margin each time.
            if (materialImageRecycleView.getItemDecorationCount() == 0) {
                materialImageRecycleView.addItemDecoration(new RecyclerViewGridSpaceItemDecoration.Builder(getContext())
                        .margin(PixelUtil.dp2px(6))
                        .create());
            }
            materialImageRecycleView.setVisibility(View.VISIBLE);
            MaterialImageAdapter materialImageAdapter = new MaterialImageAdapter(R.layout.item_material_image, materImage);
            materialImageAdapter.setUserId(materialListItem.getUserId());
            materialImageRecycleView.setAdapter(materialImageAdapter);
        } else {
            // A null or empty image list hides the grid entirely, so no images from a recycled row
            // stay visible.
            materialImageRecycleView.setVisibility(View.GONE);
        }
    }

    /**
     * Declared as a non-static inner class so its click handler can reach the enclosing adapter's
     * listener field.
     */
    public class MaterialImageAdapter extends BaseQuickAdapter<MaterialListBean.ImgItem, BaseViewHolder> {

        private final List<MaterialListBean.ImgItem> materiaImages;
        private int userId;

        public MaterialImageAdapter(int layoutResId, @Nullable List<MaterialListBean.ImgItem> data) {
            super(layoutResId, data);
            materiaImages = data;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder materialHolder, MaterialListBean.ImgItem materialItem) {
            ImageView materialImage = materialHolder.getView(R.id.materialImage);

            GlideUtil.loadImage(materialHolder.itemView.getContext(), materialItem.getMaterialImg(), materialImage);
            materialHolder.itemView.setOnClickListener(v -> {
                if (onImageItemClickListener != null) {
                    // Reports the post author's id, the clicked image's record id, its position
                    // within this grid, and the whole image list the grid was built from.
                    onImageItemClickListener.OnItemClickListener(userId, materialItem.getMaterialRecordId(), materialHolder.getLayoutPosition(), materiaImages);
                }
            });


        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    public void setOnImageItemClickListener(OnImageItemClickListener onImageItemClickListener) {
        this.onImageItemClickListener = onImageItemClickListener;
    }

    public interface OnImageItemClickListener {
        void OnItemClickListener(int authorId, int materialRecordId, int position, List<MaterialListBean.ImgItem> mateiralImages);
    }
}
