/*
 * Holds one record linking a key id, a device name and a guid, with extra user, time and display
 * fields, on top of BaseData.
 */
package shop.memobird.printer.bean.data;

public class KeyPrintData extends BaseData {
    private int userID;
    private String smartGuid;
    private String deviceName;
    private int msID;
    private String createTime;
    private String msName;
    private String msLogo;

    /**
     * Maps keyGuid to smartGuid, name to deviceName and keyID to msID, leaving the other fields at
     * their defaults.
     */
    public KeyPrintData(String keyGuid, String name, int keyID) {
        super();
        this.smartGuid = keyGuid;
        this.deviceName = name;
        this.msID = keyID;
    }

    public KeyPrintData() {
        super();
    }

    public int getUserID() {
        return userID;
    }

    public String getSmartGuid() {
        return smartGuid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getMsID() {
        return msID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMsName() {
        return msName;
    }

    public String getMsLogo() {
        return msLogo;
    }

    /**
     * The only setter; the other fields get values only through the three-argument constructor.
     */
    public void setMsID(int msID) {
        this.msID = msID;
    }
}
