/*
 * Holds a scanned printer's name and MAC address, set once in the constructor and read through
 * getters.
 */
package shop.memobird.printer.bean.data;

/**
 * A Bluetooth printer found by a scan.
 */
public class BleDeviceInfo extends BaseData {

    String name;
    String mac;

    public BleDeviceInfo(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }
}
