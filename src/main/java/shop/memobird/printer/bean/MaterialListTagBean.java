/*
 * A label with a numeric id and a name that Android components can pass as a Parcelable. CREATOR
 * rebuilds it through the protected Parcel constructor, which reads the two fields back in the
 * order writeToParcel wrote them.
 */
package shop.memobird.printer.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MaterialListTagBean implements Parcelable {

    private int lableId;
    private String lableName;

    public MaterialListTagBean() {
    }

    /**
     * The int is read before the string. Changing this order without changing writeToParcel would
     * misread every parcel.
     */
    protected MaterialListTagBean(Parcel in) {
        lableId = in.readInt();
        lableName = in.readString();
    }

    public static final Creator<MaterialListTagBean> CREATOR = new Creator<MaterialListTagBean>() {
        @Override
        public MaterialListTagBean createFromParcel(Parcel in) {
            return new MaterialListTagBean(in);
        }

        @Override
        public MaterialListTagBean[] newArray(int size) {
            return new MaterialListTagBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(lableId);
        dest.writeString(lableName);
    }

    public int getLableId() {
        return lableId;
    }

    public void setLableId(int lableId) {
        this.lableId = lableId;
    }

    public String getLableName() {
        return lableName;
    }

    public void setLableName(String lableName) {
        this.lableName = lableName;
    }
}
