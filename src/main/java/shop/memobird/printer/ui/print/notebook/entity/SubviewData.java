/*
 * Parcelable state of one sticker on the notebook canvas: its type and text layout, content, size
 * and draw priority. It also holds the transform data used to restore the sticker: two point
 * arrays, offsets, scale, angles and a pivot. Subview objects expose one of these through getData,
 * and ComparatorPriority sorts them by its priority. The Parcel constructor and writeToParcel must
 * keep the same field order.
 */
package shop.memobird.printer.ui.print.notebook.entity;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public class SubviewData implements Parcelable {
    /**
     * Sort key read by ComparatorPriority; lower values sort first.
     */
    private int priority = 0;
    /**
     * One of the CommonData STICKER_TYPE codes; the default 0 is an image.
     */
    private int stickerType = 0;
    /**
     * Text layout code; 4 is CommonData.TXT_NORMAL.
     */
    private int textType = 4;
    private int textBgRes = 3;
    private String remark;
    private String wordType = "";
    private boolean wordBlodEnable = false;
    private int viewWidth;
    private int viewHeight;
    private String content;
    /**
     * Both arrays are null until a setter runs; writeFloatArray and createFloatArray carry null
     * through a parcel unchanged.
     */
    private float[] srcPs;
    private float[] dstPs;
    /**
     * A subview built by a constructor starts with an x offset of 100, a y offset of 0 and a scale
     * of 1. The Parcel constructor overwrites all three.
     */
    private float deltaX = 100, deltaY = 0f, scaleValue = 1f;
    private float defaultDegree;
    private float preDegree;
    private float lastDegree;
    /**
     * Both points are null until set, and null survives the parcel round trip.
     */
    private Point lastPoint;
    private Point prePivot;
    /**
     * A new subview starts selected; isCompatibilityPivot starts false.
     */
    private boolean isSelected = true, isCompatibilityPivot;
    //0 image 1 icon 2 txt 3 qr
    // 8 voice

    public SubviewData() {
    }

    /**
     * Uses text layout 4 (TXT_NORMAL); all other fields keep their defaults.
     */
    public SubviewData(int stickerType, String content) {
        this.stickerType = stickerType;
        this.textType = 4;
        this.content = content;
    }

    /**
     * Lets the caller choose the text layout, for example CommonData.TXT_VERTICAL, which is 5.
     */
    public SubviewData(int stickerType, int textType, String content) {
        this.stickerType = stickerType;
        this.textType = textType;
        this.content = content;
    }

    /**
     * Reads in the order writeToParcel writes. remark is read after content even though it is
     * declared earlier, so both methods must keep this order.
     */
    protected SubviewData(Parcel in) {
        priority = in.readInt();
        stickerType = in.readInt();
        textType = in.readInt();
        textBgRes = in.readInt();
        wordType = in.readString();
        wordBlodEnable = in.readByte() != 0;
        viewWidth = in.readInt();
        viewHeight = in.readInt();
        content = in.readString();
        remark = in.readString();
        srcPs = in.createFloatArray();
        dstPs = in.createFloatArray();
        deltaX = in.readFloat();
        deltaY = in.readFloat();
        scaleValue = in.readFloat();
        defaultDegree = in.readFloat();
        preDegree = in.readFloat();
        lastDegree = in.readFloat();
        // Point is Parcelable and is restored through its own class loader.
        lastPoint = in.readParcelable(Point.class.getClassLoader());
        prePivot = in.readParcelable(Point.class.getClassLoader());
        isSelected = in.readByte() != 0;
        isCompatibilityPivot = in.readByte() != 0;
    }

    public static final Creator<SubviewData> CREATOR = new Creator<SubviewData>() {
        @Override
        public SubviewData createFromParcel(Parcel in) {
            return new SubviewData(in);
        }

        @Override
        public SubviewData[] newArray(int size) {
            return new SubviewData[size];
        }
    };

    public int getStickerType() {
        return stickerType;
    }

    public void setStickerType(int stickerType) {
        this.stickerType = stickerType;
    }

    public Point getPrePivot() {
        return prePivot;
    }

    public void setPrePivot(Point prePivot) {
        this.prePivot = prePivot;
    }

    public Point getLastPoint() {
        return lastPoint;
    }

    public void setLastPoint(Point lastPoint) {
        this.lastPoint = lastPoint;
    }

    public float getDefaultDegree() {
        return defaultDegree;
    }

    public void setDefaultDegree(float defaultDegree) {
        this.defaultDegree = defaultDegree;
    }

    public float getPreDegree() {
        return preDegree;
    }

    public void setPreDegree(float preDegree) {
        this.preDegree = preDegree;
    }

    public float getLastDegree() {
        return lastDegree;
    }

    public void setLastDegree(float lastDegree) {
        this.lastDegree = lastDegree;
    }

    public float getDeltaX() {
        return deltaX;
    }

    public void setDeltaX(float deltaX) {
        this.deltaX = deltaX;
    }

    public float getDeltaY() {
        return deltaY;
    }

    public void setDeltaY(float deltaY) {
        this.deltaY = deltaY;
    }

    public float getScaleValue() {
        return scaleValue;
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public float[] getSrcPs() {
        // Returns the stored array itself, so writes through the result change this data; the
        // setters likewise keep the caller's array.
        return srcPs;
    }

    public void setSrcPs(float[] mapedPts) {
        this.srcPs = mapedPts;
    }

    public float[] getDstPs() {
        return dstPs;
    }

    public void setDstPs(float[] mapedPts) {
        this.dstPs = mapedPts;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getWordType() {
        return wordType;
    }

    public void setWordType(String type) {
        wordType = type;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int textViewWidth) {
        this.viewWidth = textViewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int textViewHeight) {
        this.viewHeight = textViewHeight;
    }

    public boolean isWordBlodEnable() {
        return wordBlodEnable;
    }

    public void setWordBlodEnable(boolean wordBlodEnable) {
        this.wordBlodEnable = wordBlodEnable;
    }

    public boolean isCompatibilityPivot() {
        return isCompatibilityPivot;
    }

    public void setCompatibilityPivot(boolean compatibilityPivot) {
        isCompatibilityPivot = compatibilityPivot;
    }

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public int getTextBgRes() {
        return textBgRes;
    }

    public void setTextBgRes(int textBgRes) {
        this.textBgRes = textBgRes;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire format, which must match the Parcel constructor field for field; each boolean is
        // written as one byte, 1 or 0.
        dest.writeInt(priority);
        dest.writeInt(stickerType);
        dest.writeInt(textType);
        dest.writeInt(textBgRes);
        dest.writeString(wordType);
        dest.writeByte((byte) (wordBlodEnable ? 1 : 0));
        dest.writeInt(viewWidth);
        dest.writeInt(viewHeight);
        dest.writeString(content);
        dest.writeString(remark);
        dest.writeFloatArray(srcPs);
        dest.writeFloatArray(dstPs);
        dest.writeFloat(deltaX);
        dest.writeFloat(deltaY);
        dest.writeFloat(scaleValue);
        dest.writeFloat(defaultDegree);
        dest.writeFloat(preDegree);
        dest.writeFloat(lastDegree);
        dest.writeParcelable(lastPoint, flags);
        dest.writeParcelable(prePivot, flags);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isCompatibilityPivot ? 1 : 0));
    }
}
