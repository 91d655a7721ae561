/*
 * Holds one piece of edited text with its font name or path, alignment and font-size index, plus a
 * lazily created list of CustomEditIndex entries. It is passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the same four scalar fields in the
 * same order, while editIndexList exists only in memory.
 */
package shop.memobird.printer.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CustomEditTextData implements Parcelable {
    /**
     * Not written to the parcel, so a copy rebuilt from a Parcel starts with this list null until
     * getEditIndexList creates it.
     */
    List<CustomEditIndex> editIndexList;
    String textContent;
    //字体名字/及路径
    String fontName;
    //文字对齐方向
    int textGravity ;
    //字体大小下标
    int txtSizeIndex = 1;

    /**
     * Reads fields in exactly the order writeToParcel writes them, and replaces the txtSizeIndex
     * default of 1 with the parcelled value.
     */
    protected CustomEditTextData(Parcel in) {
        textContent = in.readString();
        fontName = in.readString();
        textGravity = in.readInt();
        txtSizeIndex = in.readInt();
    }

    public static final Creator<CustomEditTextData> CREATOR = new Creator<CustomEditTextData>() {
        @Override
        public CustomEditTextData createFromParcel(Parcel in) {
            return new CustomEditTextData(in);
        }

        @Override
        public CustomEditTextData[] newArray(int size) {
            return new CustomEditTextData[size];
        }
    };

    public CustomEditTextData() {
    }

    public CustomEditTextData(String textContent, String fontName,int textGravity,int txtSizeIndex) {
        this.textContent = textContent;
        this.fontName = fontName;
        this.textGravity = textGravity;
        this.txtSizeIndex = txtSizeIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(textContent);
        dest.writeString(fontName);
        dest.writeInt(textGravity);
        dest.writeInt(txtSizeIndex);
    }


    public void addIndex(CustomEditIndex editIndex){
        getEditIndexList().add(editIndex);
    }

    /**
     * Creates an empty ArrayList on first access, so addIndex and other callers never get null
     * unless setEditIndexList was later given null.
     */
    public List<CustomEditIndex> getEditIndexList() {
        if(editIndexList==null)editIndexList=new ArrayList<>();
        return editIndexList;
    }

    public String getFontName() {
        return fontName;
    }

    public String getTextContent() {
        return textContent;
    }

    public int getTextGravity() {
        return textGravity;
    }

    public int getTxtSizeIndex() {
        return txtSizeIndex;
    }

    public void setEditIndexList(List<CustomEditIndex> editIndexList) {
        this.editIndexList = editIndexList;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }

    public void setTxtSizeIndex(int txtSizeIndex) {
        this.txtSizeIndex = txtSizeIndex;
    }
}
