// Stand-in for FastBle's BleManager, which no registry serves: a BLE scan through the platform's
// BluetoothLeScanner, kept to the names and the time-out of the scan rule.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.List;

public class BleManager {

    private static final BleManager INSTANCE = new BleManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter bluetoothAdapter;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;
    private BleScanCallback bleScanCallback;
    private final List<BleDevice> found = new ArrayList<>();
    private final Runnable timeOut = this::cancelScan;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    /** Reports onScanStarted(false) when Bluetooth is missing or off, or a scan already runs. */
    public void scan(BleScanCallback callback) {
        if (scanCallback != null || bluetoothAdapter == null || !bluetoothAdapter.isEnabled()
                || bluetoothAdapter.getBluetoothLeScanner() == null) {
            callback.onScanStarted(false);
            return;
        }
        scanner = bluetoothAdapter.getBluetoothLeScanner();
        bleScanCallback = callback;
        found.clear();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // As FastBle does, results reach the callback on the main thread, after onScanStarted.
                mainHandler.post(() -> {
                    if (scanCallback == this) {
                        report(result);
                    }
                });
            }

            private void report(ScanResult result) {
                String name = result.getScanRecord() == null ? null : result.getScanRecord().getDeviceName();
                // Only the advertised name is checked here, while FastBle's scan rule can also
                // filter by device MAC address and by service UUID.
                if (!scanRule.accepts(name)) {
                    return;
                }
                BleDevice device = new BleDevice(result.getDevice(), name);
                callback.onLeScan(device);
                for (BleDevice seen : found) {
                    if (seen.getMac().equals(device.getMac())) {
                        return;
                    }
                }
                found.add(device);
                callback.onScanning(device);
            }

            @Override
            public void onScanFailed(int errorCode) {
                cancelScan();
            }
        };
        scanner.startScan(scanCallback);
        callback.onScanStarted(true);
        if (scanRule.getScanTimeOut() > 0) {
            mainHandler.postDelayed(timeOut, scanRule.getScanTimeOut());
        }
    }

    /** Stops a running scan; onScanFinished follows on the main thread. */
    public void cancelScan() {
        if (scanCallback == null) {
            return;
        }
        mainHandler.removeCallbacks(timeOut);
        if (bluetoothAdapter.isEnabled()) {
            scanner.stopScan(scanCallback);
        }
        scanCallback = null;
        final BleScanCallback callback = bleScanCallback;
        final List<BleDevice> result = new ArrayList<>(found);
        bleScanCallback = null;
        mainHandler.post(() -> callback.onScanFinished(result));
    }

    public void destroy() {
        // FastBle's destroy also disconnects and releases connected devices; this stub only stops
        // the scan and drops the adapter.
        cancelScan();
        bluetoothAdapter = null;
    }
}
