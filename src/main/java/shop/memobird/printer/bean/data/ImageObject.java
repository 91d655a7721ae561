/*
 * Holds one image as a Bitmap together with JSON string forms of it, an optional source URI and
 * template details. Every constructor stamps it with a millisecond timestamp as its id, and the
 * setters overwrite fields one at a time.
 */
package shop.memobird.printer.bean.data;

import android.graphics.Bitmap;

public class ImageObject {
    private Bitmap imageBitmap = null;

    /**
     * Set to System.currentTimeMillis() by every constructor, so it holds the creation time until
     * setImageId replaces it; two objects built in the same millisecond get equal values.
     */
    private long imageId;
    private String bitmapJsonStr;
    private String bitmapJsonSmall;
    private String sourceImgUriStr;
    private boolean isFromTtemplate;
    /**
     * Starts as an empty string, so the first two constructors leave it non-null; the
     * five-argument constructor stores whatever it is given, including null.
     */
    private String templateContent = "";

    public String getBitmapJsonSmall() {
        return bitmapJsonSmall;
    }

    public void setBitmapJsonSmall(String bitmapJsonSmall) {
        this.bitmapJsonSmall = bitmapJsonSmall;
    }

    /**
     * Leaves sourceImgUriStr and bitmapJsonSmall null and isFromTtemplate false.
     */
    public ImageObject(Bitmap mBitmap, String bitmapJsonStr) {
        super();
        this.imageBitmap = mBitmap;
        this.bitmapJsonStr = bitmapJsonStr;
        this.imageId = System.currentTimeMillis();
    }

    public ImageObject(Bitmap mBitmap, String bitmapJsonStr, String sourceImgUriStr) {
        super();
        this.imageBitmap = mBitmap;
        this.bitmapJsonStr = bitmapJsonStr;
        this.sourceImgUriStr = sourceImgUriStr;
        this.imageId = System.currentTimeMillis();
    }

    /**
     * The argument order differs from the field order: templateStr is the fourth argument and
     * sourceImgUriStr the fifth.
     */
    public ImageObject(Bitmap mBitmap, String bitmapJsonStr, boolean isFromTtemplate, String templateStr, String sourceImgUriStr) {
        super();
        this.imageBitmap = mBitmap;
        this.bitmapJsonStr = bitmapJsonStr;
        this.imageId = System.currentTimeMillis();
        this.isFromTtemplate = isFromTtemplate;
        this.templateContent = templateStr;
        this.sourceImgUriStr = sourceImgUriStr;
    }


    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public String getBitmapJsonStr() {
        return bitmapJsonStr;
    }

    public void setBitmapJsonStr(String bitmapJsonStr) {
        this.bitmapJsonStr = bitmapJsonStr;
    }

    public boolean isFromTtemplate() {
        return isFromTtemplate;
    }

    public void setFromTtemplate(boolean fromTtemplate) {
        isFromTtemplate = fromTtemplate;
    }

    public String getTemplateContent() {
        return templateContent;
    }

    public void setTemplateContent(String templateContent) {
        this.templateContent = templateContent;
    }

    public String getSourceImgUriStr() {
        return sourceImgUriStr;
    }

    public void setSourceImgUriStr(String sourceImgUriStr) {
        this.sourceImgUriStr = sourceImgUriStr;
    }
}
