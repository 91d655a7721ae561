/*
 * Grid adapter for collected material images. Each cell's ImageView gets half the screen width,
 * less 16dp margins on both sides and a 6dp gap. Its height keeps the item's aspect ratio. Items
 * with flag false show a fixed placeholder instead of their image.
 */
package shop.memobird.printer.adpter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.matrerial.MaterialListBean;
import shop.memobird.printer.utils.PixelUtil;
import shop.memobird.printer.utils.glide.GlideRoundTransform;
import shop.memobird.printer.utils.glide.GlideUtil;

public class CollectionMaterialAdapter extends BaseQuickAdapter<MaterialListBean.ImgItem, BaseViewHolder> {

    public CollectionMaterialAdapter(int layoutResId, List<MaterialListBean.ImgItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MaterialListBean.ImgItem item) {
        ImageView imageView = baseViewHolder.getView(R.id.materialImage);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // At density 3 on a 1080px screen: (1080 - 48*2 - 18) / 2 = 483px.
        int width = (ScreenUtils.getScreenWidth() - PixelUtil.dp2px(16) * 2 - PixelUtil.dp2px(6)) / 2;
        float ratio = width / (float) item.getWidth();
        // Continuing the example, a 600x900 item gives ratio 483/600 = 0.805 and height (int)
        // 724.5 = 724px.
        layoutParams.height = (int) (item.getHeight() * ratio);
        layoutParams.width = width;
        imageView.setLayoutParams(layoutParams);

        // Both branches round corners with radius 8, so placeholders and loaded images match in
        // shape.
        if (!item.isFlag()) {
            Glide.with(baseViewHolder.itemView.getContext()).load(R.drawable.occupatio_bitmap).dontAnimate().apply(RequestOptions.bitmapTransform(new GlideRoundTransform(8))).into(imageView);
        } else {
            GlideUtil.loadImage(baseViewHolder.itemView.getContext(), item.getMaterialImg(), imageView, 8);
        }

    }
}
