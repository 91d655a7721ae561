/*
 * Wraps Glide so callers load an image URL with one static call. The loadHeader and loadImage
 * overloads each build one request into an ImageView, and they differ only in whether a
 * placeholder, an error image or a GlideRoundTransform is added. All of them turn off Glide's
 * fade-in. downloadBitmap instead loads into a SimpleTarget and hands the decoded Bitmap, or a
 * failure, to a LoadBitmapResult callback.
 */
package shop.memobird.printer.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideUtil {
    /**
     *  头像
     * @param context
     * @param imgUrl
     * @param detaultImageId 默认图
     * @param errorImageId 错误图
     * @param imageView
     */
    public static void loadHeader(Context context, String imgUrl, int detaultImageId, int errorImageId, ImageView imageView) {
        // The placeholder shows while the request runs, and the error image replaces it if loading
        // fails; dontAnimate makes the final image appear at once with no crossfade.
        Glide.with(context)
                .load(imgUrl)
                .placeholder(detaultImageId)
                .error(errorImageId)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * @param context
     * @param imgUrl
     * @param detaultImageId 默认图
     * @param imageView
     */
    public static void loadImage(Context context, String imgUrl, int detaultImageId, ImageView imageView) {
        // With no error image set, Glide keeps showing the placeholder when the load fails.
        Glide.with(context)
                .load(imgUrl)
                .placeholder(detaultImageId)
                .dontAnimate()
                .into(imageView);
    }
    /**
     * With no placeholder or error image, the view is left empty while loading and after a
     * failure.
     */
    public static void loadImage(Context context, String imgUrl, ImageView imageView) {
        Glide.with(context)
                .load(imgUrl)
                .dontAnimate()
                .into(imageView);
    }
    /**
     *  不指定默认图片和失败的图片
     * @param context
     * @param imgUrl
     * @param imageView
     */
    public static void loadImage(Context context, String imgUrl,ImageView imageView,int rounder) {
        // rounder is passed straight to GlideRoundTransform; being set through bitmapTransform, it
        // replaces the scale transform Glide would otherwise add from the ImageView's scale type.
        Glide.with(context)
                .load(imgUrl)
                .dontAnimate()
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(rounder)))
                .into(imageView);
    }

    /**
     * 下载 bitmap
     *
     * @param context
     * @param imageUrl 图片url
     */
    public static void downloadBitmap(Context context, String imageUrl, final GlideUtil.LoadBitmapResult loadBitmapResult) {
        // loadBitmapFail runs when a null resource is delivered or when the load fails.
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            loadBitmapResult.loadBitmapSuccess(resource);
                        } else {
                            loadBitmapResult.loadBitmapFail();
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        loadBitmapResult.loadBitmapFail();
                    }
                });
    }

    /**
     * Glide calls the target's callbacks on the main thread, so implementations may update views
     * directly.
     */
    public interface LoadBitmapResult {

        void loadBitmapSuccess(Bitmap Bitmap);

        void loadBitmapFail();
    }

}
