/*
 * Checks location permission, location services and whether Bluetooth is on before Bluetooth
 * printing, then decides whether the printer already linked through the BleUtil singleton is the
 * wanted one. The two public checks share one path. On API 23 and later, a permission dialog and a
 * location permission request come first; below 23 the checks run directly. A matching link starts
 * a handshake task at once. Otherwise the connect check hands control back through
 * ReturnToConnectDevice, while the print check starts a new connection itself. The first byte of
 * the handshake result then selects a toast, a print-ready callback, or a firmware or icon upgrade
 * task.
 */
package shop.memobird.printer.printservice.ble;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.utils.PermissionUtil;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.widget.CustomDailogFactory;

/**
 * All members are static, and the connection state lives in BleUtil, so calls from different
 * screens act on the same link.
 */
public class BleDeviceUtil {

    /**
     * 检测蓝牙设备是否可用并连接
     */
    public static void checkBleDeviceAndConnect(final Device targetDevice, final Activity
            activity, final ReturnCanPrintFlag returnCanPrintFlag, final ReturnToConnectDevice returnToConnectDevice){

        LogUtils.iFromhml("blue open status---" + BleUtil.getInstance().getBluetoothAdapter()
                .isEnabled());

        // Runtime permissions begin at API 23, and Bluetooth scanning there needs location
        // permission, so the dialog comes before any Bluetooth check.
        if (Build.VERSION.SDK_INT >= 23) {
            CustomDailogFactory.showBlePermissionDialog(activity, new CustomDailogFactory
                    .DialogClickCallBack() {
                @Override
                public void oneBtn() {
                    // Both coarse and fine location are requested, and the flow continues only
                    // inside result. Every failure path ends with a toast and calls neither caller
                    // callback.
                    PermissionUtil.requestPermission(activity, new PermissionUtil
                            .PermissionResult() {
                        @Override
                        public void result(boolean isGet) {
                            if (isGet) {
                                // Permission alone is not enough. If the system location switch is
                                // off, the user sees the same location alert as for a denial.
                                if (PermissionUtil.isLocationServicesAvailable(activity
                                        .getApplicationContext())) {
                                    if (BleUtil.getInstance().getBluetoothAdapter()
                                            .isEnabled()) {
                                        // 3：已连接
                                        if (BleUtil.getInstance().getState() == 3) {
                                            BluetoothDevice connectDevice = BleUtil
                                                    .getInstance().getConnectDevice();
                                            // The adapter address has its colons removed before
                                            // the exact, case-sensitive comparison, so
                                            // "AA:BB:CC:DD:EE:FF" must match a stored
                                            // "AABBCCDDEEFF".
                                            if (connectDevice != null && connectDevice
                                                    .getAddress().replace
                                                            (":", "").equals
                                                            (targetDevice.getBluetooth())) {
                                                //是目标设备，打印
                                                startConnectDevice(true, targetDevice,
                                                        activity, returnCanPrintFlag);
                                            } else {
                                                // Another printer holds the link, so it is dropped
                                                // before the caller is asked to connect.
                                                disConnectDevice();
                                                returnToConnectDevice.needConnectDevice(true);
                                            }
                                        } else {
                                            //传设备蓝牙链接情况
                                            returnToConnectDevice.needConnectDevice(true);
                                        }
                                    } else {
                                        // Bluetooth being off is not reported with a toast here.
                                        // The caller is asked to connect, just as when nothing is
                                        // linked.
                                        returnToConnectDevice.needConnectDevice(true);

                                    }
                                } else {
                                    ToastUtils.showCenter(activity, activity.getString(R
                                            .string.location_permission_alert));
                                }
                            } else {
                                ToastUtils.showCenter(activity, activity.getString(R.string
                                        .location_permission_alert));
                            }
                        }
                    }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission
                            .ACCESS_FINE_LOCATION);
                }

                // Pressing the second button ends the flow: no permission request is made and no
                // callback is called.
                @Override
                public void twoBtn() {

                }
            });
        } else {

            // Below API 23 the same decisions are made without asking for permission.
            if (BleUtil.getInstance().getBluetoothAdapter().isEnabled()) {
                if (BleUtil.getInstance().getState() == 3) {
                    BluetoothDevice connectDevice = BleUtil.getInstance().getConnectDevice();
                    if (connectDevice != null && connectDevice.getAddress().replace(":",
                            "").equals(targetDevice.getBluetooth())) {

                        //是目标设备，打印
                        startConnectDevice(true, targetDevice, activity, returnCanPrintFlag);
                    } else {
                        disConnectDevice();
                        returnToConnectDevice.needConnectDevice(true);
                    }
                } else {
                    //传设备蓝牙链接情况
                    returnToConnectDevice.needConnectDevice(true);
                }
            } else {
                returnToConnectDevice.needConnectDevice(true);
            }
        }

    }
    /**
     * 检测蓝牙设备是否可用并打印
     */
    public static void checkBleDeviceAndPrint(final Device targetDevice, final Activity
            activity, final ReturnCanPrintFlag returnCanPrintFlag) {

        // Uses the same checks as checkBleDeviceAndConnect but never uses ReturnToConnectDevice. A
        // missing or wrong link leads to startConnectDevice(false, ...), and Bluetooth being off
        // gives a retry toast.
        LogUtils.iFromhml("ble device  start print--");
        LogUtils.iFromhml("blue open status---" + BleUtil.getInstance().getBluetoothAdapter()
                .isEnabled());

        if (Build.VERSION.SDK_INT >= 23) {
            CustomDailogFactory.showBlePermissionDialog(activity, new CustomDailogFactory
                    .DialogClickCallBack() {
                @Override
                public void oneBtn() {
                    PermissionUtil.requestPermission(activity, new PermissionUtil
                            .PermissionResult() {
                        @Override
                        public void result(boolean isGet) {
                            if (isGet) {
                                if (PermissionUtil.isLocationServicesAvailable(activity
                                        .getApplicationContext())) {
                                    if (BleUtil.getInstance().getBluetoothAdapter()
                                            .isEnabled()) {
                                        if (BleUtil.getInstance().getState() == 3) {
                                            BluetoothDevice connectDevice = BleUtil
                                                    .getInstance().getConnectDevice();
                                            if (connectDevice != null && connectDevice
                                                    .getAddress().replace
                                                            (":", "").equals
                                                            (targetDevice.getBluetooth())) {
                                                //是目标设备，打印
                                                startConnectDevice(true, targetDevice,
                                                        activity, returnCanPrintFlag);
                                            } else {
                                                // The other printer's link is dropped first, and the
                                                // new connection task gets justToHand false because
                                                // no matching link exists.
                                                disConnectDevice();
                                                startConnectDevice(false, targetDevice,
                                                        activity, returnCanPrintFlag);
                                            }
                                        } else {
                                            // When the state is anything but 3, a connection task
                                            // starts directly without a disconnect.
                                            startConnectDevice(false, targetDevice,
                                                    activity, returnCanPrintFlag);
                                        }
                                    } else {
                                        ToastUtils.showCenter(activity, activity
                                                .getString(R.string.blue_please_open_retry));
                                    }
                                } else {
                                    ToastUtils.showCenter(activity, activity.getString(R
                                            .string.location_permission_alert));
                                }
                            } else {
                                ToastUtils.showCenter(activity, activity.getString(R.string
                                        .location_permission_alert));
                            }
                        }
                    }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission
                            .ACCESS_FINE_LOCATION);
                }

                @Override
                public void twoBtn() {

                }
            });
        } else {

            if (BleUtil.getInstance().getBluetoothAdapter().isEnabled()) {
                if (BleUtil.getInstance().getState() == 3) {
                    BluetoothDevice connectDevice = BleUtil.getInstance().getConnectDevice();
                    if (connectDevice != null && connectDevice.getAddress().replace(":",
                            "").equals(targetDevice.getBluetooth())) {
                        //是目标设备，打印
                        startConnectDevice(true, targetDevice, activity, returnCanPrintFlag);
                    } else {
                        disConnectDevice();
                        startConnectDevice(false, targetDevice, activity, returnCanPrintFlag);
                    }
                } else {
                    startConnectDevice(false, targetDevice, activity, returnCanPrintFlag);
                }
            } else {
                ToastUtils.showCenter(activity, activity.getString(R.string
                        .blue_please_open_retry));
            }
        }

    }

    /**
     * Creates the loading dialog itself and hands it to BleConnectAsyncTask together with
     * justToHand. The shown callers pass true only when the linked device already matches the
     * target.
     */
    private static void startConnectDevice(boolean justToHand, final Device device, final
    Activity activity, final ReturnCanPrintFlag returnCanPrintFlag) {
        //需要设备蓝牙链接情况
        Dialog dialog = CustomDailogFactory.showLoadingDialog(activity);
        final BleConnectAsyncTask bleConnectAsyncTask = new BleConnectAsyncTask(activity,
                activity, device, justToHand, dialog);
        bleConnectAsyncTask.execute();
        bleConnectAsyncTask.setOnTaskReturnListener(new BleConnectAsyncTask
                .OnTaskReturnListener() {
            @Override
            public void returnResult(byte[] result) {
                // Only result[0] selects the branch. A first byte other than -1, -2, -3, 3, 4 or 5
                // shows nothing and calls no callback.
                switch (result[0]) {
                    case -1:
                        ToastUtils.showCenter(activity, activity.getString(R.string
                                .no_find_device));
                        break;
                    case -2:
                        ToastUtils.showCenter(activity, activity.getString(R.string
                                .connect_fail));
                        break;
                    case -3:
                        // handSuccess(false) comes before the handshake-failure toast, and
                        // printFlag is never called on this path.
                        if (returnCanPrintFlag != null)
                            returnCanPrintFlag.handSuccess(false, activity, result);
                        ToastUtils.showCenter(activity, activity.getString(R.string
                                .shake_hands_fail));
                        break;
                    case 3:
                        // handSuccess(true) is delivered first, and then resolveHandRec may call
                        // printFlag, so callers always see them in that order.
                        if (returnCanPrintFlag != null)
                            returnCanPrintFlag.handSuccess(true, activity, result);
                        resolveHandRec(result, activity, returnCanPrintFlag);
                        //打印提示空纸、缺页
                        break;
                    case 4:
                        //需要升级固件
                        BleUpgradeFwAsyncTask bleUpgradeFwAsyncTask = new
                                BleUpgradeFwAsyncTask(activity,
                                activity, null);
                        // The firmware upgrade runs with no dialog. Only results -1 and -2 produce
                        // a toast; any other result is silent.
                        bleUpgradeFwAsyncTask.execute();
                        bleUpgradeFwAsyncTask.setOnTaskReturnListener(new BleUpgradeFwAsyncTask
                                .OnTaskReturnListener() {
                            @Override
                            public void returnResult(Integer result) {
                                switch (result) {
                                    case -1:
                                        //下载是否失败
                                        ToastUtils.showCenter(activity, activity.getString(R
                                                .string.download_fail));
                                        break;
                                    case -2:
                                        //更新失败
                                        ToastUtils.showCenter(activity, activity.getString(R
                                                .string.ble_device_update_fail));
                                        break;
                                }
                            }
                        });

                        break;
                    case 5:
                        //需要更新图标
                        BleUpgradeIconAsyncTask bleUpgradeIconAsyncTask = new
                                BleUpgradeIconAsyncTask(activity, activity, device.getGuid(),
                                null);
                        // The icon upgrade uses this device's guid and also runs without a dialog.
                        // Results -1, -2 and -3 map to the download, send and save failure toasts.
                        bleUpgradeIconAsyncTask.execute();
                        bleUpgradeIconAsyncTask.setOnTaskReturnListener(new
                                BleUpgradeIconAsyncTask.OnTaskReturnListener() {
                            @Override
                            public void returnResult(Integer result) {
                                switch (result) {
                                    case -1:
                                        //下载是否失败
                                        ToastUtils.showCenter(activity, activity.getString(R
                                                .string.icon_download_fail));
                                        break;
                                    case -2:
                                        //传输失败
                                        ToastUtils.showCenter(activity, activity.getString(R
                                                .string.icon_send_fail));
                                        break;
                                    case -3:
                                        //保存失败
                                        ToastUtils.showCenter(activity, activity.getString(R.string.icon_save_fail));
                                        break;

                                }
                            }
                        });

                }
            }
        });
    }

    /**
     * 解析蓝牙返回值
     */
    private static void resolveHandRec(byte[] result, Activity activity, ReturnCanPrintFlag
            returnCanPrintFlag) {
        // Bytes 5 and 6 are read, so at least 7 bytes are needed. A null or shorter array is
        // reported as not printable, with no toast.
        if (result == null || result.length < 7) {
            if (returnCanPrintFlag != null)
                returnCanPrintFlag.printFlag(false, activity);
            return;
        }
        // Byte 6 is checked before byte 5, so the out-of-paper or overheating report wins even
        // when byte 5 is 1.
        if (result[6] == 1) {
            //缺纸
            ToastUtils.showCenter(activity, activity.getString(R.string
                    .hint_device_state_out_of_paper));
            if (returnCanPrintFlag != null)
                returnCanPrintFlag.printFlag(false, activity);
            return;
        }

        if (result[6] == 2) {
            //过热
            ToastUtils.showCenter(activity, activity.getString(R.string
                    .hint_device_state_overheating));
            if (returnCanPrintFlag != null)
                returnCanPrintFlag.printFlag(false, activity);
            return;
        }
        // Example: {3, x, x, x, x, 1, 0} passes both checks and gives printFlag(true). If byte 5
        // is not 1 and byte 6 is 0, printFlag is not called at all.
        if (result[5] == 1 && returnCanPrintFlag != null) {
            returnCanPrintFlag.printFlag(true, activity);
        }
    }

    /**
     * 进入连接蓝牙
     */
    public static void intoConnectBle(Device device, Activity activity) {
        // The target is placed in the global GlobalInfo slot before launch. Request code 30
        // identifies the returning result in the calling activity's onActivityResult.
        GlobalInfo.getInstance().connectDevice = device;
        Intent intent = new Intent(activity, BleConnectActivity.class);
        activity.startActivityForResult(intent, 30);
    }

    /**
     * 需要连接设备时的回调
     */
    public interface ReturnToConnectDevice {
        /**
         * Every call in this class passes true.
         */
        void needConnectDevice(boolean del);
    }

    /**
     * 获取蓝牙设备是否可打印
     */
    public interface ReturnCanPrintFlag {
        /**
         * 蓝牙验证
         * @param canPrint 是否可打印
         */
        void handSuccess(boolean canPrint, Activity activity, byte[] result);

        /**
         * 验证后返回是否可打印
         */
        void printFlag(boolean canPrint, Activity activity);
    }
    /**
     * Disconnects only when the adapter is on and BleUtil reports state 3; otherwise it does
     * nothing, so callers need not check first.
     */
    public static void disConnectDevice() {

        if (BleUtil
                .getInstance()
                .getBluetoothAdapter()
                .isEnabled()) {
            if (BleUtil.getInstance().getState() == 3) {
                BleUtil.getInstance().disconnect();
            }
        }

    }
}
