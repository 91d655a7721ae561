/*
 * A mutable bean for one draft with a key, sender and receiver ids, the scrip content and a
 * date-time text, each with a getter and setter. As a BaseData it converts to and from JSON
 * through Gson, which works on these fields.
 */
package shop.memobird.printer.bean.data;

/**
 * A saved draft of a scrip from one user to another (a row of the "draft" or "note_draft" table).
 */
public class Draft extends BaseData {

    long keyId;
    int fromUserId;
    int toUserId;
    String scripContent;
    /**
     * Kept as plain text; this class checks no format.
     */
    String dateTime;

    public long getKeyId() {
        return keyId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public String getScripContent() {
        return scripContent;
    }

    public void setScripContent(String scripContent) {
        this.scripContent = scripContent;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
