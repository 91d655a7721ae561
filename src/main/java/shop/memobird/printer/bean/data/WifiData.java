/*
 * Describes one scanned Wi-Fi network. It derives three separate security values from the
 * capabilities string, and each mapping uses its own checks and order. getChannelFromFrequency
 * turns the frequency in MHz into a 2.4 GHz channel number through a lookup list.
 */
package shop.memobird.printer.bean.data;

import java.util.ArrayList;
import java.util.Arrays;

import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.smartconfig.WifiAdmin;

public class WifiData extends BaseData {

    public String capabilities;//安全方式



    public int frequency;

    public String ssid;//wifi name


    public String passwd;//wifi密码

    public int wifiCipherType = 1;

    boolean isChecked = false;

    /**
     * A value's index is its channel number: index 1 is 2412 (channel 1) and index 14 is 2484
     * (channel 14). Index 0 holds 0 so that the real channels start at 1.
     */
    private final ArrayList<Integer> channelsFrequency = new ArrayList<>(Arrays.asList(0,
            2412,
            2417,
            2422,
            2427,
            2432,
            2437,
            2442,
            2447,
            2452,
            2457,
            2462,
            2467,
            2472,
            2484
    ));



    public String mac;

    public WifiData(String ssid) {
        this.ssid = ssid;
    }

    public WifiData(String ssid, String mac) {
        this.ssid = ssid;
        this.mac = mac;
    }

    /**
     * WPA2 is tested before WPA because any string containing "WPA2" also contains "WPA".
     * "[WPA2-PSK-CCMP][ESS]" gives 4, "[WEP][ESS]" gives 1, and null or "[ESS]" gives 0.
     */
    public int getSecurityByCapabilities() {

        CommonAPI.PrintLog("getSecurityByCapabilities=" + capabilities);

        if (capabilities == null) {
            return 0;
        }

        if (capabilities.contains("WPA2")) {
            return 4;
        } else if (capabilities.contains("WPA")) {
            return 3;
        } else if (capabilities.contains("WEP")) {
            return 1;
        } else {
            return 0;
        }
    }



    /**
     * Boxed indexOf matches by value. 2437 gives 6, while any frequency not in the list, such as
     * 5180, gives -1. A frequency left at 0 gives 0.
     */
    public int getChannelFromFrequency(){
        return channelsFrequency.indexOf(frequency);
    }


    /**
     * The checks run in order, so "[WPA2-PSK][ESS]" gives 1 and not 2, and "[ESS]" gives 2. A
     * string matching none of the checks leaves wifiCipherType unchanged from its earlier value,
     * which starts at 1.
     */
    public void setWifiCipherType() {
        if (capabilities == null) {
            wifiCipherType = 1;
        } else if (capabilities.contains("WPA")) {
            wifiCipherType = 1;
        } else if (capabilities.contains("WEP")) {
            wifiCipherType = 0;
        } else if (capabilities.contains("ESS")) {
            wifiCipherType = 2;
        }
    }

    @Override
    public String toString() {
        return "WifiData [frequency=" + frequency + ", ssid=" + ssid
                + ", passwd=" + passwd + ", mac=" + mac + ", capabilities="
                + capabilities + ", wifiCipherType=" + wifiCipherType
                + ", isChecked=" + isChecked + ", channelsFrequency="
                + channelsFrequency + "]";
    }

    /**
     * A null capabilities string maps to WPA, not NOPASS. Any string without "WPA" or "WEP" maps
     * to NOPASS.
     */
    public WifiAdmin.WifiCipherType getWifiCipherType() {

        CommonAPI.PrintLog("capabilities=" + capabilities);

        if (capabilities == null) {
            return WifiAdmin.WifiCipherType.WIFICIPHER_WPA;
        } else if (capabilities.contains("WPA")) {
            return WifiAdmin.WifiCipherType.WIFICIPHER_WPA;
        } else if (capabilities.contains("WEP")) {
            return WifiAdmin.WifiCipherType.WIFICIPHER_WEP;
        } else {
            return WifiAdmin.WifiCipherType.WIFICIPHER_NOPASS;
        }
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

}
