/*
 * Parcelable snapshot of one notebook draft. It holds the screen size and editor height the draft
 * was made with, its save time and image file name, a database key, a selection flag, the list of
 * subview states and edit text data. The Parcel constructor and writeToParcel must handle the
 * fields in the same order, so adding a field means changing both.
 */
package shop.memobird.printer.ui.print.notebook.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import shop.memobird.printer.bean.data.CustomEditTextData;

public class NotebookDraft implements Parcelable {
    private long dbKeyId;
    private String lastSaveTime;
    private String imagePath;
    private int screenWidth;
    private int screenHeight;
    private int editorHeight;
    private ArrayList<SubviewData> datas;
    private CustomEditTextData editTextData;

    private boolean isSelect = false;

    public NotebookDraft() {
    }

    /**
     * heightRatio is stored as the editor height, and dbKeyId stays 0 until set. The image path is
     * the time string plus ".jpg": a currentTime of "t1" gives "t1.jpg".
     */
    public NotebookDraft(int screenWidth, int screenHeight, int heightRatio, String currentTime) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        editorHeight = heightRatio;
        lastSaveTime = currentTime;
        setImagePath(currentTime + ".jpg");
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; editTextData comes last, after
     * the selection byte.
     */
    protected NotebookDraft(Parcel in) {
        dbKeyId = in.readLong();
        lastSaveTime = in.readString();
        imagePath = in.readString();
        screenWidth = in.readInt();
        screenHeight = in.readInt();
        editorHeight = in.readInt();
        // Rebuilds the list with SubviewData.CREATOR, matching writeTypedList below; a list
        // written as null comes back as null.
        datas = in.createTypedArrayList(SubviewData.CREATOR);
        isSelect = in.readByte() != 0;
        editTextData = in.readParcelable(CustomEditTextData.class.getClassLoader());
    }

    public static final Creator<NotebookDraft> CREATOR = new Creator<NotebookDraft>() {
        @Override
        public NotebookDraft createFromParcel(Parcel in) {
            return new NotebookDraft(in);
        }

        @Override
        public NotebookDraft[] newArray(int size) {
            return new NotebookDraft[size];
        }
    };

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getEditorHeight() {
        return editorHeight;
    }

    public void setEditorHeight(int editorHeight) {
        this.editorHeight = editorHeight;
    }

    public ArrayList<SubviewData> getDatas() {
        // Creates an empty list on first use so callers can always add to the result. The list
        // returned is the draft's own, so changes to it change the draft.
        if (datas == null) datas = new ArrayList<>();
        return datas;
    }

    public void setDatas(ArrayList<SubviewData> datas) {
        this.datas = datas;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getLastSaveTime() {
        return lastSaveTime;
    }

    public void setLastSaveTime(String lastSaveTime) {
        this.lastSaveTime = lastSaveTime;
    }

    public long getDbKeyId() {
        return dbKeyId;
    }

    public void setDbKeyId(long dbKeyId) {
        this.dbKeyId = dbKeyId;
    }

    public void setEditTextData(CustomEditTextData editTextData) {
        this.editTextData = editTextData;
    }

    public CustomEditTextData getEditTextData() {
        return editTextData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format that the Parcel constructor reads back; isSelect is
        // written as a single byte, 1 or 0.
        dest.writeLong(dbKeyId);
        dest.writeString(lastSaveTime);
        dest.writeString(imagePath);
        dest.writeInt(screenWidth);
        dest.writeInt(screenHeight);
        dest.writeInt(editorHeight);
        dest.writeTypedList(datas);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        // writeParcelable also records the class, which lets the reader rebuild editTextData with
        // CustomEditTextData's class loader; a null value comes back as null.
        dest.writeParcelable(editTextData, flags);
    }
}
