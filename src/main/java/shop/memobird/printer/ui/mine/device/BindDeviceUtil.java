/*
 * Binds a scanned or discovered printer to the current user by sending an ActivationXG request,
 * then routes the user by the server's reply. bindAndActiveDevice builds the request from a
 * Bluetooth address or from a GUID cut out of the QR text, runs it with AsyncTaskSimple and parses
 * the JSON reply. On success, visitors get a tourist print device, while signed-in users have
 * their device list refreshed and are sent to device settings, a Bluetooth connection or Wi-Fi
 * setup. Errors and a cancelled Wi-Fi setup go back to the caller through BindResult. Static
 * GlobalInfo flags carry the first-binding state across these steps.
 */
package shop.memobird.printer.ui.mine.device;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.WebserviceInputData;
import shop.memobird.printer.bean.data.WebserviceReturnData;
import shop.memobird.printer.common.AsyncTaskSimple;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.printservice.ble.BleDeviceUtil;
import shop.memobird.printer.smartconfig.StartConfigWifiActivity;
import shop.memobird.printer.utils.PermissionUtil;
import shop.memobird.printer.utils.StringUtil;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.widget.CustomDailogFactory;

/**
 * 绑定设备的工具类，封装常用的一些方法
 */

public class BindDeviceUtil {

    /**
     * Callback for outcomes the caller must show. returnBindResult receives a ready-to-display
     * message, and returnCancelConfigWifi fires when the Wi-Fi setup dialog is cancelled. Success
     * paths never call returnBindResult; they finish or redirect the activity instead.
     */
    public interface BindResult {
        void returnBindResult(String returnData);

        void returnCancelConfigWifi();
    }

    /**
     * 绑定并激活设备
     *
     * @param type        传递过来的类型，1：二维码，2：蓝牙
     * @param mActivity   Activity上下文
     * @param bleAddress  BLE设备的地址
     * @param qrGUID      二维码的结果
     * @param bindResult  返回一个自定义的回调接口，用于返回绑定的结果
     */
    public static void bindAndActiveDevice(final int type, final Activity mActivity, String bleAddress, String qrGUID, final BindResult bindResult) {
        // When both bleAddress and qrGUID are null or empty, nothing is sent and no callback
        // fires.
        if(!StringUtil.isNullOrEmpty(bleAddress) || !StringUtil.isNullOrEmpty(qrGUID)) {
            WebserviceInputData intput = new WebserviceInputData();
            WebserviceInputData.InputParameter json = intput.new InputParameter();
            json.intUserID = GlobalInfo.getInstance().getCurrentUser().getUserId();
            // Type 2 sends the Bluetooth address with an empty GUID. Any type other than 1 or 2
            // sends the request without either field being set here.
            if (type == 2) {
                //蓝牙扫描
                json.strBlueTooth = bleAddress;
                json.strGuid = "";
            } else if (type == 1) {
                //二维码的内容
                CommonAPI.PrintLog("qr content=" + qrGUID);
                // The GUID is the text after the first "?" up to the first "_", or up to the end
                // when there is no "_". For "x?AB12_9", index1 is 2 and index2 is 6, so strGuid is
                // "AB12"; for "x?AB12", index2 becomes the length 6 and the result is again
                // "AB12".
                int index1 = qrGUID.indexOf("?") + 1;
                int index2 = qrGUID.indexOf("_");
                if (index2 == -1 && index1 < qrGUID.length()) {
                    index2 = qrGUID.length();
                }
                // With no "?", index1 is 0. With a "?" at the very end and no "_", index2 stays
                // -1. Both cases are reported as a failed bind with the scanned text appended. A
                // "_" before the "?" leaves index2 below index1 and is reported the same way.
                if (index1 > 0 && index2 >= index1) {
                    json.strGuid = qrGUID.substring(index1, index2);
                    json.strBlueTooth = "";
                } else {
                    if (bindResult != null) {
                        bindResult.returnBindResult(mActivity.getString(R.string.bond_device_fail) + " scan result=" + qrGUID);
                    }
                    return;
                }
            }
            LogUtils.iFromhml("绑定设备：" + json.toJson());
            // Sends the request asynchronously; the listener below handles the reply string.
            AsyncTaskSimple get = new AsyncTaskSimple(mActivity, "ActivationXG", json.toJson());
            get.execute();
            get.setOnTaskReturnListener(new AsyncTaskSimple.OnSimpleTaskReturnListener() {
                @Override
                public void returnResult(String result) {
                    // When parsing gives null, the caller gets the plain bind-failure message from
                    // the last branch.
                    final WebserviceReturnData.DecryptionData mResult = (WebserviceReturnData.DecryptionData) WebserviceReturnData.DecryptionData.jsonStrToObject(result, WebserviceReturnData.DecryptionData.class);
                    if (mResult != null) {
                        // A positive code means the bind succeeded. Zero and negative codes go to
                        // the error switch.
                        if (mResult.getCode() > 0) {
                            // Visitors skip the device-list refresh. The reply fields are copied
                            // into a local Device, and only a Bluetooth type becomes the tourist
                            // print device, with touristPrintFlag set; other types get a toast. In
                            // both cases the activity is finished.
                            if (GlobalInfo.getInstance(mActivity).getCurrentUser().isVisitor()) {
                                //游客模式下只能使用蓝牙打印机
                                final Device device = new Device();
                                device.setGuid(mResult.getDeviceGuid());
                                device.setBluetooth(mResult.getDeviceMacAddress());
                                device.setType(Integer.valueOf(mResult.getDeviceType()));
                                device.setName(mResult.getDeviceName());
                                device.setSpeed(Integer.valueOf(mResult.getDeviceSpeed()));
                                device.setMac(mResult.getDeviceMacAddress());
                                if (CommonAPI.isBleDevice(device.getType())) {
                                    //打开游客打印
                                    GlobalInfo.touristPrintFlag = true;
                                    GlobalInfo.getInstance(mActivity.getApplicationContext()).setTouristPrintDevice(device);
                                } else {
                                    //非蓝牙设备，提示游客不能绑定
                                    Toast.makeText(mActivity, mActivity.getString(R.string.tourist_alert), Toast.LENGTH_SHORT).show();
                                }
                                mActivity.finish();
                            } else {
                                //确定这个设备是不是第一绑定
                                if (DevicesManage.getInstance().getDeviceList() == null ||
                                        DevicesManage.getInstance().getDeviceList().size() == 0) {
                                    GlobalInfo.firstBoundDevice = true;
                                    GlobalInfo.previewFirstBoundDev = true;
                                }
                                // Reloads the account's devices from the server so the new device
                                // can be looked up by the GUID in the reply. If the lookup gives
                                // null, nothing further happens.
                                DevicesManage.getInstance().getServerDeviceInfo(mActivity, false, new DevicesManage.RefreshDeviceInfo() {
                                    @Override
                                    public void refreshSuccess() {
                                        final Device device = DevicesManage.getInstance().getDeviceByGuid(mResult.getDeviceGuid());
                                        if (device != null) {
                                            if (CommonAPI.isBleDevice(device.getType())) {
                                                // 连接的设备是否是第一绑定的设备
                                                if (GlobalInfo.firstBoundDevice) {
                                                    GlobalInfo.firstBoundDevice = false;
                                                    Intent intent2 = new Intent(mActivity, DeviceSettingActivity.class);
                                                    intent2.putExtra("fragmentNumber", 5);
                                                    intent2.putExtra("deviceGuid", mResult.getDeviceGuid());
                                                    intent2.putExtra("type", device.getType());
                                                    mActivity.startActivity(intent2);
                                                    mActivity.finish();
                                                } else {
                                                    // From API 23, location permissions are granted at
                                                    // runtime, so a dialog explains the request first.
                                                    // Older versions finish the screen and connect right
                                                    // away.
                                                    if (Build.VERSION.SDK_INT >= 23) {
                                                        //先请求权限
                                                        CustomDailogFactory.showBlePermissionDialog(mActivity, new CustomDailogFactory.DialogClickCallBack() {
                                                            @Override
                                                            public void oneBtn() {
                                                                PermissionUtil.requestPermission(mActivity, new PermissionUtil.PermissionResult() {
                                                                    @Override
                                                                    public void result(boolean grant) {
                                                                        if (grant) {
                                                                            //位置授权后还要提供系统的定位权限
                                                                            if (PermissionUtil.isLocationServicesAvailable(mActivity.getApplicationContext())) {
                                                                                //定位服务可用时立刻跳转，不然不跳转
                                                                                mActivity.finish();
                                                                                BleDeviceUtil.intoConnectBle(device, mActivity);
                                                                            } else {
                                                                                // When location services are off, or the permission
                                                                                // is refused below, the activity closes with a hint
                                                                                // and no connection is attempted.
                                                                                mActivity.finish();
                                                                                ToastUtils.showCenter(mActivity, mActivity.getString(R.string.location_permission_alert));
                                                                            }
                                                                        } else {
                                                                            mActivity.finish();
                                                                            ToastUtils.showCenter(mActivity, mActivity.getString(R.string.location_permission_alert));
                                                                        }
                                                                    }
                                                                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                                                            }

                                                            @Override
                                                            public void twoBtn() {
                                                                // Declining the permission dialog only closes the
                                                                // screen.
                                                                mActivity.finish();
                                                            }
                                                        });
                                                    } else {
                                                        mActivity.finish();
                                                        BleDeviceUtil.intoConnectBle(device, mActivity);
                                                    }
                                                }
                                            } else {
                                                // Non-Bluetooth printers get a three-way dialog. The
                                                // first button finishes the activity, opening device
                                                // settings on a first bind. The second starts Wi-Fi
                                                // setup for this GUID. Cancel hands control back
                                                // through returnCancelConfigWifi and leaves the
                                                // activity open.
                                                CustomDailogFactory.showWifiConfigDialog(mActivity, new CustomDailogFactory.DialogClickCallBack3() {
                                                    @Override
                                                    public void oneBtn() {
                                                        if (GlobalInfo.firstBoundDevice) {
                                                            GlobalInfo.firstBoundDevice = false;
                                                            Intent intent2 = new Intent(mActivity, DeviceSettingActivity.class);
                                                            intent2.putExtra("fragmentNumber", 5);
                                                            intent2.putExtra("deviceGuid", mResult.getDeviceGuid());
                                                            intent2.putExtra("type", device.getType());
                                                            mActivity.startActivity(intent2);
                                                            mActivity.finish();
                                                        } else {
                                                            mActivity.finish();
                                                        }
                                                    }

                                                    @Override
                                                    public void twoBtn() {
                                                        Intent it = new Intent(mActivity, StartConfigWifiActivity.class);
                                                        it.putExtra("deviceGuid", mResult.getDeviceGuid());
                                                        mActivity.startActivity(it);
                                                        mActivity.finish();
                                                    }

                                                    @Override
                                                    public void cancelBtn() {

                                                        if (bindResult != null) {
                                                            bindResult.returnCancelConfigWifi();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            // Non-positive codes map to messages: -3 and -4 both report a wrong
                            // device, the network-exception code from WebService reports a network
                            // error, and any other value, including 0, gives a generic failure.
                            switch (mResult.getCode()) {
                                // -2 means the printer is already bound; the message joins the
                                // already-bound hint with the remove-binding text.
                                case -2:
                                    final String phoneStr = mActivity.getString(R.string.phone);
                                    String tempName = phoneStr;
                                    String thUserCode = mResult.getUserCode();
                                    switch (mResult.getOpenType()) {
                                        case 4:
                                            tempName = mActivity.getString(R.string.facebook);
                                            break;
                                        case 0:
                                            tempName = mActivity.getString(R.string.phone);
                                            if (mResult.getUserCode().length() > 10) {
                                                String str1 = mResult.getUserCode().substring(0, 3);
                                                String str2 = mResult.getUserCode().substring(7);
                                                thUserCode = str1 + "****" + str2;
                                            }
                                            break;
                                        case 5:
                                            tempName = mActivity.getString(R.string.google);
                                            break;
                                    }
                                    if (bindResult != null) {
                                        bindResult.returnBindResult(mActivity.getString(R.string.bond_device_hint_has_been_bond) + mActivity.getString(R.string.remove_binding));
                                    }
                                    break;
                                case -3:
                                    if (bindResult != null) {
                                        bindResult.returnBindResult(mActivity.getString(R.string.error_device));
                                    }
                                    break;
                                case -4:
                                    if (bindResult != null) {
                                        bindResult.returnBindResult(mActivity.getString(R.string.error_device));
                                    }
                                    break;
                                case WebService.ERROR_NET_EXCEPTION:
                                    if (bindResult != null) {
                                        bindResult.returnBindResult(mActivity.getString(R.string.hint_net_error));
                                    }
                                    break;
                                default:
                                    if (bindResult != null) {
                                        bindResult.returnBindResult(mActivity.getString(R.string.bond_device_fail));
                                    }
                            }
                        }
                    } else {
                        // Reached when the reply could not be parsed into DecryptionData.
                        if (bindResult != null) {
                            bindResult.returnBindResult(mActivity.getString(R.string.bond_device_fail));
                        }
                    }
                }
            });
        }

    }
}
