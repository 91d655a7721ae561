/*
 * Holds one subscription entry's display fields and a per-entry list of device guids.
 * addSubscribeDevice creates that list on first use and skips duplicates, isDeviceInSubscribe
 * scans it, and cleanSubscribeDevice drops it. Both getGuid/setGuid and getGuids/setGuids read and
 * write the same guids field, so a list set through either pair is what the device methods see.
 */
package shop.memobird.printer.bean.data;

import java.util.ArrayList;

public class Subscribe extends BaseData{

    String content; //模板内容
    String title;
    int msID;
    String msImage;
    String msLogo;
    String msTemplamte;
    String msBgImg;
    int msType;
    int isAdded;
    int recommend;
    /**
     * Null until a device is added or a list is set; the device methods treat null as an empty
     * list.
     */
    ArrayList<String> guids;
    String serverUrl;
    String typeName;


    public int getRecommend() {
        return recommend;
    }


    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }


    public class State {
        public static final int UNADDED = 0;
        public static final int ADDED = 1;
    }

    public class Type {
        public static final int DEFAULT = 0;//全部事件
        public static final int NORMAL = 1;//普通事件
        public static final int MATERIAL = 2;//素材
        public static final int SERVICE = 3;//服务类

    }

    /**
     * 清除 已订阅mb设备
     */
    public void cleanSubscribeDevice(){
        // Replaces the reference rather than clearing the list, so a list earlier returned by
        // getGuids keeps its contents.
        guids = null;
    }

    /**
     * 存放已订阅的mb设备
     */
    public void addSubscribeDevice(String deviceGuid) {
        // The list is created on first use, so adding works even after cleanSubscribeDevice.
        if (this.guids == null) {
            this.guids = new ArrayList<String>();
        }
        // Null guids are ignored, and adding "a" twice leaves one entry; contains is a linear scan
        // over the list.
        if (deviceGuid != null && !guids.contains(deviceGuid)) {
            this.guids.add(deviceGuid);
        }
    }

    /**
     * 判断 设备是否 已订阅
     * return false  未订阅
     * return true  已订阅
     */
    public boolean isDeviceInSubscribe(String deviceGuid) {

        // No list means no device is subscribed.
        if (this.guids == null)
            return false;

        for (String string : this.guids) {
            // compareTo returns 0 only for equal strings, so this is an equality test; deviceGuid
            // must be non-null whenever the list holds a non-null entry, because compareTo with a
            // null argument throws NullPointerException.
            if (string != null && string.compareTo(deviceGuid) == 0) {
                return true;
            }
        }
        return false;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMsID() {
        return msID;
    }

    public void setMsID(int msID) {
        this.msID = msID;
    }

    public String getMsImage() {
        return msImage;
    }

    public void setMsImage(String msImage) {
        this.msImage = msImage;
    }

    public String getMsLogo() {
        return msLogo;
    }

    public void setMsLogo(String msLogo) {
        this.msLogo = msLogo;
    }

    public String getMsTemplamte() {
        return msTemplamte;
    }

    public void setMsTemplamte(String msTemplamte) {
        this.msTemplamte = msTemplamte;
    }

    public String getMsBgImg() {
        return msBgImg;
    }

    public void setMsBgImg(String msBgImg) {
        this.msBgImg = msBgImg;
    }


    public int getIsAdded() {
        return isAdded;
    }

    public void setIsAdded(int isAdded) {
        this.isAdded = isAdded;
    }

    /**
     * Same field as getGuids.
     */
    public ArrayList<String> getGuid() {
        return guids;
    }

    public void setGuid(ArrayList<String> guid) {
        this.guids = guid;
    }

    public int getMsType() {
        return msType;
    }

    public void setMsType(int msType) {
        this.msType = msType;
    }

    public ArrayList<String> getGuids() {
        return guids;
    }

    public void setGuids(ArrayList<String> guids) {
        this.guids = guids;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }


}
