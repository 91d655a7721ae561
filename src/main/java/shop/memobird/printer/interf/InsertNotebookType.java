/*
 * A Parcelable carrier for one notebook insertion, holding its kind (a type code), text, image
 * Uri, print flag, material record id and notebook draft JSON, so it can be passed between Android
 * components. writeToParcel writes the six fields in a fixed order and the Parcel constructor
 * reads them back in that same order. CREATOR is how the platform rebuilds instances and arrays
 * from a Parcel. Apart from that, the class is plain getters and setters with no checks.
 */
package shop.memobird.printer.interf;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class InsertNotebookType implements Parcelable {
    /**
     * These are the values for the type field. Plain text is 0, so a new instance made with the
     * no-argument constructor starts as text.
     */
    public static int INSERT_TEXT = 0;
    /**
     * system photo album
     */
    public static int INSERT_IMAGE = 1;
    /**
     * my notebook
     */
    public static int INSERT_NOTE_BOOK = 2;
    /**
     * Convert Picture to Text
     */
    public static int INSERT_TEXT_OCR = 3;

    private int type;
    private String text;
    private Uri imageUri;
    private boolean isPrint;
    /**
     * Collect the document id of the note/material user ID
     */
    private int materialRecordId;
    /**
     * Notebook draft json
     */
    private String notebookDraftJson;

    public InsertNotebookType() {        
    }

    /**
     * Each read must match the matching write in writeToParcel in type and position. Adding,
     * removing or reordering a field on only one side shifts every later value.
     */
    protected InsertNotebookType(Parcel in) {
        type = in.readInt();
        text = in.readString();
        // Uri is read as a Parcelable, using Uri's own class loader to resolve its concrete class.
        imageUri = in.readParcelable(Uri.class.getClassLoader());
        // The boolean travels as one byte, and any nonzero byte reads back as true.
        isPrint = in.readByte() != 0;
        materialRecordId = in.readInt();
        notebookDraftJson = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(text);
        dest.writeParcelable(imageUri, flags);
        dest.writeByte((byte) (isPrint ? 1 : 0));
        dest.writeInt(materialRecordId);
        dest.writeString(notebookDraftJson);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * The Android framework finds this factory by the field name CREATOR, so the name and its
     * static final modifiers must stay.
     */
    public static final Creator<InsertNotebookType> CREATOR = new Creator<InsertNotebookType>() {
        @Override
        public InsertNotebookType createFromParcel(Parcel in) {
            return new InsertNotebookType(in);
        }

        @Override
        public InsertNotebookType[] newArray(int size) {
            return new InsertNotebookType[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public boolean isPrint() {
        return isPrint;
    }

    public void setPrint(boolean print) {
        isPrint = print;
    }

    public int getMaterialRecordId() {
        return materialRecordId;
    }

    public void setMaterialRecordId(int materialRecordId) {
        this.materialRecordId = materialRecordId;
    }

    public String getNotebookDraftJson() {
        return notebookDraftJson;
    }

    public void setNotebookDraftJson(String notebookDraftJson) {
        this.notebookDraftJson = notebookDraftJson;
    }
}
