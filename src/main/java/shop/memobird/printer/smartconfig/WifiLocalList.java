package shop.memobird.printer.smartconfig;

import java.util.ArrayList;

import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.WifiData;

/**
 * The Wi-Fi networks (SSID and password) that a device setup has accepted, kept as JSON by
 * WifiAdmin so that the password can be filled in next time.
 */
public class WifiLocalList extends BaseData {
    private ArrayList<WifiData> wifiList = new ArrayList<>();

    public ArrayList<WifiData> getWifiList() {
        return wifiList;
    }

    public void setWifiList(ArrayList<WifiData> wifiList) {
        this.wifiList = wifiList;
    }
}
