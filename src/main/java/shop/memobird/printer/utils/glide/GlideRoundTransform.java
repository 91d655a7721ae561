/*
 * Glide bitmap transformation that first center-crops to the requested size, then rounds the
 * corners. The dp radius is converted to pixels once, when the object is built. equals, hashCode
 * and updateDiskCacheKey all depend on that pixel radius, so Glide treats instances with equal
 * radii as the same transformation in its memory and disk caches.
 */
package shop.memobird.printer.utils.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Crops a picture to fill its view and rounds its corners; the radius is given in dp.
 */
public class GlideRoundTransform extends CenterCrop {

    private static final String ID = "shop.memobird.printer.utils.glide.GlideRoundTransform";

    private final int radius;

    public GlideRoundTransform(int dp) {
        // Uses the system display density. For example, 8 dp at density 2.75 gives 22 px, because
        // the cast drops the fraction.
        this.radius = (int) (Resources.getSystem().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = super.transform(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
