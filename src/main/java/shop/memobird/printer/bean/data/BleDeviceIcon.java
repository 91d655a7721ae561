/*
 * Holds a list of integer image entries for Bluetooth device icons, together with a path and an
 * update time string.
 */
package shop.memobird.printer.bean.data;

import java.util.ArrayList;

public class BleDeviceIcon {
    private ArrayList<Integer> imgs;
    private String path;
    private String updateTime;

    public String getPath() {
        return path;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns the list itself, so changes made by the caller show up in this object.
     */
    public ArrayList<Integer> getImgs() {
        return imgs;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setImgs(ArrayList<Integer> imgs) {
        this.imgs = imgs;
    }
}
