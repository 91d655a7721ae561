package shop.memobird.printer.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

import shop.memobird.printer.bean.data.BleDeviceFw;
import shop.memobird.printer.bean.data.BleDeviceIcon;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.DeviceFwVersion;
import shop.memobird.printer.bean.data.GuGuUser;

/**
 * The session shared by every screen: the signed-in user, the server address, and the device and
 * print state that one screen leaves for the next.
 */
public class GlobalInfo {

    /**
     * The server is addressed as urlHead + getServerIp() + a path that starts with "/", e.g.
     * "http://" + "127.0.0.1:8080" + "/wse/wsesmart.asmx".
     */
    public static String urlHead = "http://";
    /**
     * Host and port of the app server (no scheme, no trailing slash): this machine, unless the
     * system property server.address names another port.
     */
    private static final String SERVER_IP = System.getProperty("server.address", "127.0.0.1:8080");
    /**
     * Host and port of the Wi-Fi printer as the phone reaches it on the printer's own hotspot: this
     * machine, unless the system property printer.address names another port.
     */
    public static final String PRINTER_IP = System.getProperty("printer.address", "127.0.0.1:8081");

    public static final String USER_DEFAULT_HEAD = "default_head.png";
    public static final String CUSTOMER_SERVICE_URL = "/customer_service.html";
    public static final String PRIVATE_AGREEMENT_URL = "/private_agreement.html";
    public static final String USER_AGREEMENT_URL_EN = "/user_agreement_en.html";

    /**
     * Files live under the external storage root; voicePath ends with a separator because file
     * names are appended to it directly.
     */
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String voicePath = rootPath + "/memobird_voice/";

    /**
     * One-shot flags that a screen sets before opening another and the other clears once it has
     * acted on them.
     */
    public static boolean touristPrintFlag = false;
    public static boolean firstBoundDevice = false;
    public static boolean previewFirstBoundDev = false;
    public static boolean selectDevBound = false;
    public static boolean shareDevBound = false;

    private static final boolean printfLog = true;

    private static GlobalInfo instance;

    private GuGuUser currentUser;
    private String shareUrl;
    private Intent radicalService;
    private Bitmap bitmapTemp;
    private Device touristPrintDevice;

    public boolean saveDraftFlag = false;
    public boolean hasBleAuto = false;
    public boolean mineWebScrip = false;
    public Device connectDevice;
    public DeviceFwVersion deviceFwVersion;
    public BleDeviceFw bleDeviceFw;
    public String timestamp;
    public Map<String, BleDeviceIcon> bleDeviceIcons = new HashMap<>();

    private GlobalInfo() {
    }

    public static synchronized GlobalInfo getInstance() {
        if (instance == null) {
            instance = new GlobalInfo();
        }
        return instance;
    }

    /**
     * The same single instance; the context is not needed to reach it.
     */
    public static GlobalInfo getInstance(Context context) {
        return getInstance();
    }

    public String getServerIp() {
        return SERVER_IP;
    }

    public GuGuUser getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(GuGuUser currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * A visitor counts as logged in too; only a missing user does not.
     */
    public boolean hasLogin() {
        return currentUser != null;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Intent getRadicalService() {
        return radicalService;
    }

    public void setRadicalService(Intent radicalService) {
        this.radicalService = radicalService;
    }

    public Bitmap getBitmapTemp() {
        return bitmapTemp;
    }

    public void setBitmapTemp(Bitmap bitmapTemp) {
        this.bitmapTemp = bitmapTemp;
    }

    public Device getTouristPrintDevice() {
        return touristPrintDevice;
    }

    public void setTouristPrintDevice(Device touristPrintDevice) {
        this.touristPrintDevice = touristPrintDevice;
    }

    public static boolean isPrintfLog() {
        return printfLog;
    }

    public static String returnAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The battery byte is read unsigned and capped at 100, e.g. 0x5A gives 90.
     */
    public static int countElectricity(byte value) {
        return Math.min(value & 0xFF, 100);
    }

    /**
     * The UMENG_CHANNEL meta-data of the application, or null when it has none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
