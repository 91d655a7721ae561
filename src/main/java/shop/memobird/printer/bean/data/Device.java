/*
 * Models one printer as the server reports it: identity and network fields, firmware version,
 * status codes, LED and buzzer settings, the auto-print flag and ownership, all kept as raw ints
 * or strings. Static helpers sort a type code into hardware groups such as 576-pixel, toaster,
 * GT1, Wi-Fi or wide-paper models. Instances come either from JSON through jsonStrToDevice, where
 * Gson fills fields by their exact names, or from a Parcel, where the 17 non-transient fields are
 * read back in the order writeToParcel writes them. The transient isChecked flag holds UI
 * selection state, and neither path carries it.
 */
package shop.memobird.printer.bean.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import shop.memobird.printer.R;
import shop.memobird.printer.common.CommonAPI;

public class Device extends BaseData implements Parcelable {

    /**
     * Values of isOnline; only ONLINE gets the online label in getOnlineState, and any other
     * number reads as offline.
     */
    public class OnlineState {
        public static final int ONLINE = 1;
        public static final int OFFLINE = 0;
    }

    public class OwnerState {
        public static final int OWNER = 1;
        public static final int USER = 2;
    }

    /**
     * Codes for state, running from the combined fault at 0 up to NORMAL at 3. A Device whose
     * state was never set also holds 0, the combined-fault code.
     */
    public class State {
        public static final int OVERHEATING_AND_OUT_OF_PAPER = 0;
        public static final int OVERHEATING = 1;
        public static final int OUT_OF_PAPER = 2;
        public static final int NORMAL = 3;
    }

    public class DeviceType {
        public static final int ALL = 0;
        public static final int GOChinese = 701;
        public static final int G4 = 702;
        public static final int G4HD = 707;
        public static final int G5SE = 704;
        public static final int G5SE_DENOISE = 710;
        public static final int GO_PRO = 706;
        public static final int YouDao_GO_PRO = 711;
        public static final int G2English = 203;
        public static final int G2Korean = 204;
        public static final int TOASTER_INTERNAL = 210;
        public static final int TOASTER_OVERSEAS = 211;


        public static final int GT1China = 401;
        public static final int GT1Korean = 402;
        public static final int GT1Taiwan = 403;
        public static final int GT1English = 405;
        public static final int GT1America = 406;


    }

    public class LedState {
        public static final int ON = 1;
        public static final int OFF = 0;
    }

    public class BuzzerState {
        public static final int ON = 1;
        public static final int OFF = 0;
    }

    /**
     * True only for the six listed codes: G5SE, G4HD, G4, G5SE_DENOISE and both toaster codes. Any
     * other code, including ALL, gives false.
     */
    public static boolean is576PXDevice(int deviceType){
        return deviceType == DeviceType.G5SE ||// G5SE
                deviceType == DeviceType.G4HD ||// G4 HD
                deviceType == DeviceType.G4 ||// G4
                deviceType == DeviceType.G5SE_DENOISE ||//G5SE降噪版
                deviceType == DeviceType.TOASTER_INTERNAL ||
                deviceType == DeviceType.TOASTER_OVERSEAS;
    }

    public static boolean isToasterDevice(int deviceType) {
        return deviceType == DeviceType.TOASTER_INTERNAL || deviceType == DeviceType.TOASTER_OVERSEAS;
    }

    public static boolean isGT1Device(int deviceType) {
        return  deviceType == DeviceType.GT1China || deviceType == DeviceType.GT1Korean ||
                deviceType == DeviceType.GT1Taiwan || deviceType == DeviceType.GT1English ||
                deviceType == DeviceType.GT1America;
    }

    /**
     * The Wi-Fi group is the two toaster codes plus the two G2 codes; for example 203 returns true
     * and 701 returns false.
     */
    public static boolean isWifiDevice(int deviceType) {
        return deviceType == DeviceType.TOASTER_INTERNAL || deviceType == DeviceType.TOASTER_OVERSEAS || deviceType == DeviceType.G2English || deviceType == DeviceType.G2Korean;
    }

    public static boolean wideSheetPaper(int deviceType) {
        return deviceType == DeviceType.TOASTER_INTERNAL || deviceType == DeviceType.TOASTER_OVERSEAS || deviceType == DeviceType.G5SE || deviceType == DeviceType.G5SE_DENOISE;
    }

    public static boolean isG5SEDENOISE(int deviceType){
        return deviceType == DeviceType.G5SE_DENOISE;
    }

    /**
     * Compares with the literal 1, the same value as OwnerState.OWNER; 2 (USER) or any other
     * number gives false.
     */
    public static boolean isOwner(int ownership) {
        return ownership == 1;
    }

    int id;
    String mac;
    String ip;
    int version;
    String bssid;
    String name;
    String guid;
    String bluetooth;
    /**
     * Gson builds through the public no-argument constructor, so this 15 remains when the JSON has
     * no speed key.
     */
    int speed = 15;
    int state;
    int isOnline;
    int type;
    int userID;
    int led;
    int buz;
    /**
     * Gson matches JSON keys to field names as written, so these capitalised names must stay as
     * they are for the values to be filled.
     */
    int IsAutoPrint;
    int Ownership;

    /**
     * transient makes a default Gson skip it, and writeToParcel leaves it out, so a parsed or
     * unparcelled Device starts unchecked.
     */
    transient boolean isChecked = false;


    public Device() {
    }

    /**
     * Must read in exactly the order of writeToParcel. A new field has to be inserted at the same
     * position in both methods, or every later value shifts into the wrong field.
     */
    protected Device(Parcel in) {
        id = in.readInt();
        mac = in.readString();
        ip = in.readString();
        version = in.readInt();
        bssid = in.readString();
        name = in.readString();
        guid = in.readString();
        bluetooth = in.readString();
        speed = in.readInt();
        state = in.readInt();
        isOnline = in.readInt();
        type = in.readInt();
        userID = in.readInt();
        led = in.readInt();
        buz = in.readInt();
        IsAutoPrint = in.readInt();
        Ownership = in.readInt();
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Only a stored 1 counts as enabled. The boolean setter writes 1 or 0, while
     * setIsAutoPrint(int) stores any value unchanged.
     */
    public boolean isAutoPrint() {
        return IsAutoPrint == 1;
    }

    public void setIsAutoPrint(boolean autoPrint) {
        IsAutoPrint = autoPrint ? 1 : 0;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Returns the stored address upper-cased and leaves null as null. The field itself keeps its
     * original case, and toString and the parcel use that raw value.
     */
    public String getBluetooth() {
        return bluetooth != null ? bluetooth.toUpperCase() : bluetooth;
    }

    public void setBluetooth(String bluetooth) {
        this.bluetooth = bluetooth;
    }

    /**
     * Treats version as tenths: 25 gives 25 / 10.0f = 2.5, shown as V2.5, and 20 gives V2.0.
     */
    public String getWiFiDeviceVersion() {
        return "V"+(version / 10.0f);
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getName() {
        return name;
    }

    /**
     * Falls back to Memobird only when name is null; any other stored name is returned as it is.
     */
    public String getNameForShow() {
        String showName = this.name;
        if(showName == null){
            showName = "Memobird";
        }
        return showName;
    }

    public String getOnlineState(Context cx) {
        return isOnline == OnlineState.ONLINE ? cx.getString(R.string.online) : cx.getString(R.string.offline);
    }

    /**
     * Owners see only the online or offline label. For any other ownership value the
     * device_from_share text is prefixed, so the result reads as that text followed by the offline
     * label, for example.
     */
    public String getOwnerShipState(Context cx) {
        return getOwnership() == OwnerState.OWNER ? getOnlineState(cx) : cx.getString(R.string.device_from_share)+getOnlineState(cx);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String toString() {
        return "Device{" +
                "id=" + id +
                ", mac='" + mac + '\'' +
                ", ip='" + ip + '\'' +
                ", version=" + version +
                ", bssid='" + bssid + '\'' +
                ", name='" + name + '\'' +
                ", guid='" + guid + '\'' +
                ", bluetooth='" + bluetooth + '\'' +
                ", speed=" + speed +
                ", state=" + state +
                ", isOnline=" + isOnline +
                ", type=" + type +
                ", userID=" + userID +
                ", led=" + led +
                ", buz=" + buz +
                ", IsAutoPrint=" + IsAutoPrint +
                ", Ownership=" + Ownership +
                ", isChecked=" + isChecked +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(mac);
        dest.writeString(ip);
        dest.writeInt(version);
        dest.writeString(bssid);
        dest.writeString(name);
        dest.writeString(guid);
        dest.writeString(bluetooth);
        dest.writeInt(speed);
        dest.writeInt(state);
        dest.writeInt(isOnline);
        dest.writeInt(type);
        dest.writeInt(userID);
        dest.writeInt(led);
        dest.writeInt(buz);
        dest.writeInt(IsAutoPrint);
        dest.writeInt(Ownership);
    }

    /**
     * True only if the text parses as a JSON object, so a JSON array or malformed text gives
     * false; the parsed object is thrown away.
     */
    public static boolean checkDataIsJson(String jsonData) {
        boolean isJson = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            isJson = true;
        } catch (JSONException e) {
            isJson = false;
        }
        return isJson;
    }

    /**
     * Returns null for null input, for text that is not a JSON object, and when Gson throws, in
     * which case the raw text is logged. Otherwise fields are filled by matching names, and
     * missing keys keep the defaults set by the no-argument constructor.
     */
    public static Device jsonStrToDevice(String jsonData) {
        if (jsonData == null) {
            return null;
        }
        if (!checkDataIsJson(jsonData)) {
            return null;
        }
        Device data = null;
        Gson gson = new Gson();
        try {
            data = gson.fromJson(jsonData, Device.class);
        } catch (Exception e) {
            CommonAPI.PrintLog("解析异常jsonData=" + jsonData);
            e.printStackTrace();
        }
        return data;
    }

    public int getLed() {
        return led;
    }

    public void setLed(int led) {
        this.led = led;
    }

    public int getBuz() {
        return buz;
    }

    public void setBuz(int buz) {
        this.buz = buz;
    }

    public int getIsAutoPrint() {
        return IsAutoPrint;
    }

    public void setIsAutoPrint(int isAutoPrint) {
        IsAutoPrint = isAutoPrint;
    }

    public int getOwnership() {
        return Ownership;
    }

    public void setOwnership(int ownership) {
        Ownership = ownership;
    }
}
