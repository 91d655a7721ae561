package shop.memobird.printer.bean.data;

/**
 * A hobby shown as a tag: its name in the app's language and its id.
 */
public class TagSimpleInfo extends BaseData {

    public String hobbyName;
    int hobbyID;

    public TagSimpleInfo(String hobbyName, int hobbyID) {
        this.hobbyName = hobbyName;
        this.hobbyID = hobbyID;
    }

    public String getHobbyName() {
        return hobbyName;
    }

    public int getHobbyID() {
        return hobbyID;
    }
}
