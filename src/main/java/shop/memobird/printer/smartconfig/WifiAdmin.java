package shop.memobird.printer.smartconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

import shop.memobird.printer.printservice.local.LocalPrint;

/**
 * The phone's Wi-Fi: the current network, scanning, and joining the printer's hotspot or the
 * router during device setup. Also keeps the list of Wi-Fi networks a setup has accepted.
 */
public class WifiAdmin {

    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS
    }

    private static final String PREFS_NAME = "shop.memobird.printer";
    private static final String KEY_VERIFICATED_WIFI = "verificated_wifi";

    private static WifiAdmin instance;

    private final Context mAppContext;
    private final WifiManager mWifiManager;

    private WifiAdmin(Context context) {
        mAppContext = context.getApplicationContext();
        mWifiManager = (WifiManager) mAppContext.getSystemService(Context.WIFI_SERVICE);
    }

    /** One per application: the Wi-Fi of the app that asks. */
    public static synchronized WifiAdmin getInstance(Context context) {
        if (instance == null || instance.mAppContext != context.getApplicationContext()) {
            instance = new WifiAdmin(context);
        }
        return instance;
    }

    /**
     * True when some network (Wi-Fi or mobile) is connected.
     */
    public static boolean IsNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The saved list as WifiLocalList JSON, or null when nothing has been saved.
     */
    public static String getVerificatedWifi(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_VERIFICATED_WIFI, null);
    }

    public static void savaVerificatedWifi(Context context, String json) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_VERIFICATED_WIFI, json);
        editor.apply();
    }

    public WifiManager GetWifiManager() {
        return mWifiManager;
    }

    public WifiInfo getCurrentWifi() {
        return mWifiManager.getConnectionInfo();
    }

    /**
     * The SSID of the connected Wi-Fi without the quotes Android adds, or "" when there is none.
     */
    public String getCurrentConnectSSID() {
        WifiInfo info = mWifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        return stripQuotes(info.getSSID());
    }

    /**
     * True while the phone is on a printer's own hotspot (direct printing, no internet).
     */
    public boolean isDerectConnecMode() {
        return getCurrentConnectSSID().contains(LocalPrint.DEVICE_AP_PRENAME);
    }

    public void openWifi() {
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    public void startScan() {
        mWifiManager.startScan();
    }

    public List<ScanResult> getWifiList() {
        return mWifiManager.getScanResults();
    }

    /**
     * Adds the network and asks to join it. False when the system refuses either step.
     */
    public boolean Connect(String ssid, String password, WifiCipherType type) {
        openWifi();
        WifiConfiguration config = createWifiInfo(ssid, password, type);
        WifiConfiguration existing = findConfiguredNetwork(ssid);
        if (existing != null) {
            mWifiManager.removeNetwork(existing.networkId);
        }
        int netId = mWifiManager.addNetwork(config);
        if (netId == -1) {
            return false;
        }
        return mWifiManager.enableNetwork(netId, true);
    }

    /**
     * Joins a network the phone already knows. False when it has no saved network of that name.
     */
    public boolean Connect2RouterBySSID(String ssid) {
        WifiConfiguration config = findConfiguredNetwork(ssid);
        if (config == null) {
            return false;
        }
        return mWifiManager.enableNetwork(config.networkId, true);
    }

    /**
     * Forgets every saved network whose SSID contains the given text.
     */
    public void removeWifiBySSID(String ssid) {
        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
        if (configs == null) {
            return;
        }
        for (WifiConfiguration config : configs) {
            if (config.SSID != null && stripQuotes(config.SSID).contains(ssid)) {
                mWifiManager.removeNetwork(config.networkId);
            }
        }
        mWifiManager.saveConfiguration();
    }

    private WifiConfiguration findConfiguredNetwork(String ssid) {
        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
        if (configs == null) {
            return null;
        }
        for (WifiConfiguration config : configs) {
            if (config.SSID != null && stripQuotes(config.SSID).equals(ssid)) {
                return config;
            }
        }
        return null;
    }

    private WifiConfiguration createWifiInfo(String ssid, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (type == WifiCipherType.WIFICIPHER_WEP) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else if (type == WifiCipherType.WIFICIPHER_WPA) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    private static String stripQuotes(String ssid) {
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
