// Stand-in for FastBle's BleScanCallback, which no registry serves. Called on the main thread.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    /** Once for each new device that passes the rule. */
    public abstract void onScanning(BleDevice bleDevice);

    /** With every device found, when the scan times out or is cancelled. */
    public abstract void onScanFinished(List<BleDevice> scanResultList);

    /** For every advertisement that passes the rule, repeats included. */
    public void onLeScan(BleDevice bleDevice) {
    }
}
