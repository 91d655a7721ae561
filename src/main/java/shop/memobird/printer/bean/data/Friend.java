package shop.memobird.printer.bean.data;

import android.content.Context;

/**
 * A friend of the current user as the server lists it, plus the last scrip exchanged with them
 * (loaded from the local database).
 */
public class Friend extends GuGuUser {

    String remark;
    int isFriend;           // in search results: 0 when not yet a friend
    String hobbyList;       // hobby names, comma separated
    Scrip lastScrip;

    /**
     * The remark, else the nickname, else the user code.
     */
    @Override
    public String getUserNameFroShow() {
        if (remark == null || remark.trim().length() == 0) {
            return super.getUserNameFroShow();
        }
        return remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public String getHobbyList(Context context) {
        return hobbyList;
    }

    public Scrip getLastScrip() {
        return lastScrip;
    }

    public void setLastScrip(Scrip lastScrip) {
        this.lastScrip = lastScrip;
    }
}
