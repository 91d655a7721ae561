package shop.memobird.printer.bean.data;

import com.google.gson.JsonElement;

import java.util.ArrayList;

import shop.memobird.printer.ui.mine.device.task.ModifyLedBuzStatAsyncTask;

/**
 * A server reply, {"data": ..., "sysDate": ...}: data is the DES text that MsgDES decrypts with
 * the key of sysDate into a DecryptionData.
 */
public class WebserviceReturnData extends BaseData {

    public String data;
    public String sysDate;

    /**
     * The decrypted reply. code is the outcome (its meaning depends on the call); the other
     * fields are set by the calls that return them. Many callers pass toJson() of this object on
     * to be parsed as Devices, FriendsDevices, Hobbys, Occupations, MessageList,
     * SearchFriendsResult, OpenResultData, Config or UploadVoiceInfoResult, so it holds their fields
     * too.
     */
    public static class DecryptionData extends BaseData {
        public int code;
        public String result;
        public GuGuUser user;                       // Login, GetUserInfo, OpenLogin
        public ArrayList<Friend> users;             // GetFriends, SearchUserList
        public Device device;                       // GetDeviceInfo
        public ArrayList<Device> devices;           // GetDevices, GetFriends
        public ArrayList<Occupation> occupations;
        public ArrayList<Hobby> hobby;
        public ArrayList<Message> msgList;          // GetMsg
        public CarryScripData resultContext;        // GetPrintTipsInfo
        public AppVersion version;
        public ArrayList<Font> fonts;
        public ServerIp server;
        public ArrayList<Advertisement> advertisements;
        public ModifyLedBuzStatAsyncTask.LedBuzState setResult;
        public int PrintContentID;
        public String url;                          // GetShareUrl
        public String returnData;                   // addVoicePaper: the voice note's page
        public JsonElement config;                  // GetAppConfig, passed through as is

        // ActivationXG: the device bound, or who it is bound to already (code -2)
        String deviceGuid;
        String deviceMacAddress;
        String deviceType;
        String deviceName;
        String deviceSpeed;
        String userCode;
        int openType;

        public int getCode() {
            return code;
        }

        public String getDeviceGuid() {
            return deviceGuid;
        }

        public String getDeviceMacAddress() {
            return deviceMacAddress;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceSpeed() {
            return deviceSpeed;
        }

        public String getUserCode() {
            return userCode;
        }

        public int getOpenType() {
            return openType;
        }
    }
}
