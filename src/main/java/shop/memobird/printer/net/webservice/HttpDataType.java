/*
 * Holds the string values that the client sends to the server as request kinds or field names,
 * covering firmware checks, LED and buzzer settings, device IP lookup, paper printing, QR login,
 * WeChat binding and one-click orders. Several of them repeat the values in HttpService's nested
 * DataType.
 */
package shop.memobird.printer.net.webservice;

/**
 * Description:(Server authentication)
 */
public class HttpDataType {
    /**
     * check new firmware
     * */
    public static final String getDeviceVersionOnServer = "checksw";

    /**
     * Inform the device to download the firmware
     * */
    public static final String tellDeviceUpdateSW = "upgradeDeviceSW";

    /**
     * This constant and UserID hold strings spelled the same as their constant names.
     */
    public static final String datatype = "datatype";

    public static final String setBuzLed = "setbuzled";

    public static final String getServerIP = "getserverip";

    public static final String UserID = "UserID";

    public static final String sendPaper = "sendpaper";

    public static final String getDeviceIP = "getdeviceip";

    public static final String authWebLogin = "authWebLogin";

    /**
     * Scan login
     * */
    public static final String scanWebQRCode = "scanWebQRCode";

    public static final String getUserDeviceStatus = "getUserDeviceStatus";

    public static final String ClickPrint = "ClickPrint";

    public static final String addUserLookVideo = "addUserLookVideo";

    /**
     * The constant name and the value sent differ, so search by the value string when matching
     * server traffic.
     */
    public static final String uploadFireBaseToken = "modifyUserFcmToken";

    /**
     * bind wechat id
     * */
    public static final String bindWeChat = "bindLogin";

    public static final String addorupdateoneclick = "addorupdateoneclick";

    public static final String getoneclicklist = "getoneclicklist";

    public static final String cancleoneclickorder = "cancleoneclickorder";

    public static final String getUserNoReadFeedBackMsg = "getUserNoReadFeedBackMsg";
}
