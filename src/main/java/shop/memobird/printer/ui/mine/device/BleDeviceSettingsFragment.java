/*
 * Shows and changes the settings of one Bluetooth printer, which is looked up through
 * DevicesManage by the GUID in the "deviceGuid" argument. onCreateView reads the arguments, binds
 * the views, attaches the listeners and then asks BleDeviceUtil for a status reply, which
 * updateView stores in bleInfo. Each setting action checks the connection through BleDeviceUtil
 * and refreshes bleInfo before it changes anything. When the device is not connected,
 * BleConnectActivity is opened, and its reply, like those of the depth and guide screens, comes
 * back through onActivityResult under request codes 30, 32 and 36. Unbinding goes to the server
 * and then removes the device from the saved local list.
 */
package shop.memobird.printer.ui.mine.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import shop.memobird.printer.BaseApplication;
import shop.memobird.printer.BaseFragment;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.Devices;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.GlobalKey;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.printservice.ble.BleAutoPrintAsyncTask;
import shop.memobird.printer.printservice.ble.BleAutoPrintThread;
import shop.memobird.printer.printservice.ble.BleConnectActivity;
import shop.memobird.printer.printservice.ble.BleDeviceGuideActivity;
import shop.memobird.printer.printservice.ble.BleDeviceUtil;
import shop.memobird.printer.printservice.ble.BleSettingAsyncTask;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.mine.device.task.UnbindDeviceAsyncTask;
import shop.memobird.printer.utils.TimeUtil;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * 蓝牙设备设置
 */
public class BleDeviceSettingsFragment extends BaseFragment {

    private final String TAG = BleDeviceSettingsFragment.class.getSimpleName();
    /**
     * Set only from the "deviceGuid" argument in onCreateView; it is also the GUID that the unbind
     * task sends.
     */
    private String deviceGuid = null;
    private TextView tvDeviceGuid, tvTitle, tvBack, tvSend, tvDeviceVersion, tvPrintDepth, tvElectricity;
    private ImageView ivBack, ivSetAutoPrint,ivSetLed;
    private Device mDevice = null;
    private RelativeLayout rlDeviceVersion,rlUnbondDevice,rlPrintDepth,rlRenameDevice,rlPaperReplace;
    /**
     * Last status reply from the printer, null until the first successful read. Index 1 holds the
     * firmware version, 2 the print density, 3 the LED flag and 4 the raw battery value.
     */
    private byte[] bleInfo;
    /**
     * True when WifiAdmin reports direct-connect mode; while it is set, the setting actions only
     * show a toast.
     */
    boolean isDerectConnect = false;
    /**
     * Taken from the "showBleGuide" argument (default false); it decides whether the paper-replace
     * row is shown and whether the guide opens after a connect.
     */
    private boolean showBleGuide=false;

    public BleDeviceSettingsFragment() {

    }

    /**
     * Hands the application, activity and context to BaseFragment; RenameDeviceFragment is created
     * the same way when this fragment opens it.
     */
    public BleDeviceSettingsFragment(BaseApplication mApp, Activity mActivity, Context mContext) {
        super(mApp, mActivity, mContext);

    }

    @Override
    public String getFragmentName() {
        return TAG;
    }


    /**
     * Must run after mView is inflated and after mDevice and showBleGuide are set from the
     * arguments, since it reads all three.
     */
    @Override
    protected void findViewById() {
        rlDeviceVersion = (RelativeLayout) findViewById(R.id.rl_device_version);
        tvDeviceVersion = (TextView) findViewById(R.id.tv_device_version);
        ivSetLed=(ImageView)findViewById(R.id.iv_set_led_tag);
        rlUnbondDevice=(RelativeLayout)findViewById(R.id.rl_unbond_device);
        rlRenameDevice=(RelativeLayout)findViewById(R.id.rl_rename_device);
        rlPrintDepth=(RelativeLayout)findViewById(R.id.rl_print_depth);
        rlPaperReplace=(RelativeLayout)findViewById(R.id.rl_paper_replace);
        tvBack = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSend = (TextView) findViewById(R.id.tv_right);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSend.setVisibility(View.GONE);
        tvDeviceGuid = (TextView) findViewById(R.id.tv_device_guid);
        tvDeviceGuid.setText(deviceGuid);
        tvPrintDepth = (TextView) findViewById(R.id.tv_print_depth);
        tvElectricity = (TextView) findViewById(R.id.tv_device_electricity);
        ivSetAutoPrint = (ImageView) findViewById(R.id.iv_set_print_tag);
        // With no device there is nothing to show, so the host activity is closed before the
        // switch images are set from mDevice.
        if (mDevice == null) {
            getActivity().finish();
            return;
        }
        if (mDevice.isAutoPrint()) {
            ivSetAutoPrint.setImageResource(R.drawable.switch_on);
        } else {
            ivSetAutoPrint.setImageResource(R.drawable.switch_off);
        }
        mDevice.getType();
        // The paper-replace row stays visible only when the caller asked for the guide;
        // onActivityResult hides it again once the guide returns RESULT_OK.
        if (!showBleGuide){
            rlPaperReplace.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a raw density code from the printer to one of three labels. For example, 16 or 9 shows
     * "dark", 11 or 7 "moderate" and 5 "light".
     */
    public void showPrintDensity(int speed) {
        // Zero is treated as the lightest level by calling this method again with 5.
        if (speed == 0) {
            showPrintDensity(5);
        } else {
            tvPrintDepth.setVisibility(View.VISIBLE);
            switch (speed){
                case 16:
                case 9:
                    tvPrintDepth.setText(getString(R.string.dark_tv));
                    break;
                case 11:
                case 7:
                    tvPrintDepth.setText(getString(R.string.moderate_tv));
                    break;
                case 5:
                    tvPrintDepth.setText(getString(R.string.light_tv));
                    break;
                // Any other code, such as 3, falls back to light and also writes 5 into mDevice's
                // speed; the zero case does not change mDevice.
                default:
                    showPrintDensity(5);
                    mDevice.setSpeed(5);
                    tvPrintDepth.setText(getString(R.string.light_tv));
                    break;
            }
        }

    }

    @Override
    protected void setListener() {
        // Auto-print is toggled on the server side: the task gets the opposite of the current
        // flag, and the local flag and icon only change once the task reports 1.
        ivSetAutoPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDerectConnect) {
                    Toast.makeText(mContext, getString(R.string.switch_to_network_print), Toast.LENGTH_SHORT).show();
                    return;
                }
                Dialog dialog = CustomDailogFactory.showLoadingDialog(mContext);
                // The loading dialog is passed into the task, so the task owns closing it.
                final BleAutoPrintAsyncTask task = new BleAutoPrintAsyncTask(mContext, mDevice.getGuid(), !mDevice.isAutoPrint(), dialog);
                task.execute();
                task.setOnTaskReturnListener(new BleAutoPrintAsyncTask.OnTaskReturnListener() {
                    @Override
                    public void returnResult(Integer integer) {
                        // 1 means the change was applied, 0 means it was refused, and any other
                        // value is reported as a network problem.
                        switch (integer) {
                            case 1:
                                mDevice.setIsAutoPrint(!mDevice.isAutoPrint());
                                if (mDevice.isAutoPrint()) {
                                    UmengUtil.statisticalEventCount(getActivity(), UmengUtil.EVENT_MY_DEVICE16);
                                    ivSetAutoPrint.setImageResource(R.drawable.switch_on);
                                    // Turning auto-print on also raises the update flag on the
                                    // shared BleAutoPrintThread instance.
                                    BleAutoPrintThread.getInstance().setupdateScripFlag(true);
                                } else {
                                    UmengUtil.statisticalEventCount(getActivity(), UmengUtil.EVENT_MY_DEVICE17);
                                    ivSetAutoPrint.setImageResource(R.drawable.switch_off);
                                }
                                break;
                            case 0:
                                showShortToast(R.string.set_fail);
                                break;
                            default:
                                showShortToast(R.string.error_network_exception);
                                break;
                        }
                    }
                });
            }
        });
        // Opening the density screen needs a status reply that has already been read, because the
        // current level comes from bleInfo[2].
        rlPrintDepth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDerectConnect) {
                    Toast.makeText(mContext, getString(R.string.switch_to_network_print), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bleInfo == null)
                    return;
                if (mDevice != null){
                    // The device is checked or connected first; handSuccess gives fresh status
                    // bytes, and needConnectDevice with true sends the user to the connect screen.
                    BleDeviceUtil.checkBleDeviceAndConnect(mDevice, getActivity(), new BleDeviceUtil.ReturnCanPrintFlag() {
                        @Override
                        public void printFlag(boolean flag, Activity activity) {

                        }

                        @Override
                        public void handSuccess(boolean flag, Activity activity, byte[] returnCommond) {
                            if (flag) {
                                // updateView replaces bleInfo, so the level sent on the next lines
                                // is the one just read from the printer.
                                updateView(returnCommond);
                                Intent intent = new Intent(mActivity, BlePrintDepthActivity.class);
                                intent.putExtra(GlobalKey.KEY_DEVICE_PRINT_DEPTH, (int) bleInfo[2]);
                                intent.putExtra(GlobalKey.KEY_DEVICE_TYPE,mDevice.getType());
                                LogUtils.iFromhml("当前浓度 "+ (int) bleInfo[2]+"---当前设备类型:"+mDevice.getType());
                                // Request code 32; the chosen level comes back in onActivityResult
                                // under KEY_SET_PRINT_DEPTH.
                                startActivityForResult(intent, 32);
                            }
                        }
                    }, new BleDeviceUtil.ReturnToConnectDevice() {
                        @Override
                        public void needConnectDevice(boolean flag) {
                            if (flag) {
                                intoConnectBle(mDevice);
                            }
                        }
                    });
                }
            }
        });
        // The LED switch reads the current state from a fresh status reply and sends the opposite
        // value through setLed.
        ivSetLed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDerectConnect) {
                    Toast.makeText(mContext, getString(R.string.switch_to_network_print), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mDevice != null){
                    BleDeviceUtil.checkBleDeviceAndConnect(mDevice, getActivity(), new BleDeviceUtil.ReturnCanPrintFlag() {
                        @Override
                        public void printFlag(boolean flag, Activity activity) {

                        }

                        @Override
                        public void handSuccess(boolean flag, Activity activity, byte[] returnCommond) {
                            if (flag) {
                                updateView(returnCommond);
                                CommonAPI.reportEvenByMTA(mContext, "Device3", "SetLED", "设置指示灯");
                                if (bleInfo==null){
                                    return;
                                }
                                // Only 0 turns into "on". Any other value, including values other
                                // than 1, sends 0, even though updateView shows "on" only for
                                // exactly 1.
                                if (bleInfo[3] == 0) {
                                    UmengUtil.statisticalEventCount(getActivity(), UmengUtil.EVENT_MY_DEVICE14);
                                    setLed((byte) 1);
                                } else {
                                    UmengUtil.statisticalEventCount(getActivity(), UmengUtil.EVENT_MY_DEVICE15);
                                    setLed((byte) 0);
                                }
                            }
                        }
                    }, new BleDeviceUtil.ReturnToConnectDevice() {
                        @Override
                        public void needConnectDevice(boolean flag) {
                            if (flag) {
                                intoConnectBle(mDevice);
                            }
                        }
                    });
                }
            }
        });
        // The analytics events are sent before the fast-click check, so quick repeated taps are
        // still counted although only one dialog opens.
        rlUnbondDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDerectConnect) {
                    Toast.makeText(mContext, getString(R.string.switch_to_network_print), Toast.LENGTH_SHORT).show();
                    return;
                }
                CommonAPI.reportEvenByMTA(
                        mContext,
                        "Device5",
                        "ReleaseDevice",
                        "解绑设备"
                );
                UmengUtil.statisticalEventCount(getActivity(), UmengUtil.EVENT_MY_DEVICE8);
                if (TimeUtil.isFastClick()){
                    return;
                }
                showUnbindDeviceDialog();

            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        // Renaming is done in a separate fragment that gets the GUID in the same "deviceGuid"
        // argument key and replaces this one with back-stack entry enabled.
        rlRenameDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDerectConnect) {
                    Toast.makeText(mContext, getString(R.string.switch_to_network_print), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mDevice!=null){
                    RenameDeviceFragment fragment = new RenameDeviceFragment(mApplication, mActivity, mContext);
                    Bundle bundle = new Bundle();
                    bundle.putString("deviceGuid", mDevice.getGuid());
                    fragment.setArguments(bundle);
                    ((DeviceSettingActivity) getActivity()).replaceFragment(fragment, "", true);
                }
            }
        });
        // Request code 36; a RESULT_OK answer hides this row for good in this fragment.
        rlPaperReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), BleDeviceGuideActivity.class);
                startActivityForResult(intent,36);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void refreshUI() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The order matters: the arguments set mDevice before findViewById uses it, the views exist
     * before setListener attaches to them, and the first status read runs last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG, " onCreateView");
        LogUtils.iFromhml("   FragmentBleDeviceSettings >>>>>>>>>>>>>>      ");
        // Without arguments, mDevice stays null and the activity is closed further down.
        if (getArguments() != null) {
            deviceGuid = getArguments().getString("deviceGuid");
            showBleGuide=getArguments().getBoolean("showBleGuide",false);
            LogUtils.iFromhml("showBleGuide --------- "+showBleGuide);
            LogUtils.iFromhml(" GuGuUser.getCurrentUser(mContext).isLookVideo "+ GuGuUser.getCurrentUser(mContext).isLookVideo);
            if (deviceGuid != null) {
                mDevice = DevicesManage.getInstance().getDeviceByGuid(deviceGuid);
            }
        }
        mView = inflater.inflate(R.layout.fragment_ble_device_settings, container, false);
        findViewById();
        // The mode is checked once when the view is created; the listeners read the stored flag
        // when they are clicked.
        if (WifiAdmin.getInstance(getActivity()).isDerectConnecMode()) {
            isDerectConnect = true;
        }
        setListener();
        if (mDevice != null) {
            tvTitle.setText(mDevice.getNameForShow());
            // First status read for the screen. On success the version, density, LED and battery
            // views are filled and bleInfo is set, which the density and LED actions need.
            BleDeviceUtil.checkBleDeviceAndConnect(mDevice, getActivity(), new BleDeviceUtil.ReturnCanPrintFlag() {
                @Override
                public void printFlag(boolean flag, Activity activity) {

                }

                @Override
                public void handSuccess(boolean flag, Activity activity, byte[] returnCommond) {
                    if (flag) {
                        updateView(returnCommond);
                    }
                }
            }, new BleDeviceUtil.ReturnToConnectDevice() {
                @Override
                public void needConnectDevice(boolean flag) {
                    if (flag) {
                        intoConnectBle(mDevice);
                    }
                }
            });
        } else {
            // A GUID that is missing or unknown to DevicesManage ends the host activity.
            CommonAPI.PrintLog(TAG + "mDevice= null!!!!!!!!!!!!!");
            getActivity().finish();
        }
        return mView;
    }

    /**
     * Takes a status reply as the current device state and redraws the four status views from
     * bytes 1 to 4.
     */
    private void updateView(byte[] returnCommond) {
        bleInfo = returnCommond;
        // The version byte keeps major and minor as tens and units: 23 gives 23 / 10 = 2 and 23 %
        // 10 = 3, shown as "V2.3".
        tvDeviceVersion.setText(("V" + returnCommond[1] / 10) + "." + (returnCommond[1] % 10));
        showPrintDensity(returnCommond[2]);
        // The LED icon is "on" only for exactly 1; any other value shows "off".
        if (returnCommond[3] == 1) {
            ivSetLed.setImageResource(R.drawable.switch_on);
        } else {
            ivSetLed.setImageResource(R.drawable.switch_off);
        }
        // GlobalInfo.countElectricity turns the raw battery byte into the percentage shown.
        tvElectricity.setText(GlobalInfo.countElectricity(returnCommond[4]) + "%");

    }

    @Override
    public void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        super.onResume();
        // Page tracking is paired: onPageStart here and onPageEnd with the same TAG in onPause.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        CommonAPI.PrintLog(TAG, " onPause");
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        CommonAPI.PrintLog(TAG, " onDestroy");
        super.onDestroy();
    }

    /**
     * Builds a confirm dialog from dialog_hint2. Confirming closes it and starts the server unbind
     * only when a network is available; the close icon just cancels.
     */
    private void showUnbindDeviceDialog() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_hint2, null);
        TextView tvMessage = (TextView) layout.findViewById(R.id.tv_message);
        ImageView ivClose = (ImageView) layout.findViewById(R.id.iv_close);
        tvMessage.setText(mContext.getString(R.string.hint_unbind_device));
        StrokeTextView dialogOk = (StrokeTextView) layout.findViewById(R.id.dialog_ok);
        dialogOk.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        dialogOk.resetText(mContext.getString(R.string.ok));
        final Dialog mDialog = CustomDailogFactory.createDialog(getActivity(), layout, false);
        dialogOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.cancel();

                // Without a network no task is started and only an error toast is shown.
                if (WifiAdmin.IsNetworkAvailable(mActivity)) {

                    Dialog dialog = CustomDailogFactory.showLoadingDialog(mContext);

                    // The unbind request uses the GUID from the arguments and the user currently
                    // stored in GlobalInfo.
                    final UnbindDeviceAsyncTask task = new UnbindDeviceAsyncTask(deviceGuid, GlobalInfo.getInstance(getActivity()).getCurrentUser(), dialog);
                    task.execute();
                    task.setOnTaskReturnListener(new UnbindDeviceAsyncTask.OnTaskReturnListener() {
                        @Override
                        public void returnResult(int integer) {
                            // A positive result means success; WebService.ERROR_NET_EXCEPTION and
                            // other values only show a toast and keep the device.
                            if (integer > 0) {
                                showShortToast(getString(R.string.unbond_device_success));

                                //断开蓝牙连接
                                BleDeviceUtil.disConnectDevice();

                                // After the Bluetooth link is dropped, the device is removed from
                                // the in-memory list and the remaining list is saved, so the
                                // removal persists before the screen closes.
                                DevicesManage.getInstance().removeDeviceByGuid(deviceGuid, getActivity());
                                Devices devices = new Devices();
                                devices.devices = DevicesManage.getInstance().getDeviceList();
                                devices.save(getActivity());
                                getFragmentManager().popBackStack();
                            } else if (integer == WebService.ERROR_NET_EXCEPTION) {
                                showShortToast(getString(R.string.hint_net_error));
                            } else {
                                showShortToast(getString(R.string.unbond_device_fail));
                            }
                        }
                    });
                } else {
                    showShortToast(R.string.error_network_exception);
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        mDialog.show();
    }

    /**
     * Sends setting command 3 with the wanted LED state (0 or 1). bleInfo must already hold a
     * status reply, because a successful answer writes into bleInfo[3].
     */
    public void setLed(final byte operType) {
        Dialog dialog = CustomDailogFactory.showLoadingDialog(mContext);
        // 3: LED setting command
        final BleSettingAsyncTask task = new BleSettingAsyncTask(mContext, (byte) 3, operType, dialog);
        task.execute();
        task.setOnTaskReturnListener(new BleSettingAsyncTask.OnTaskReturnListener() {

            @Override
            public void returnResult(byte[] returnCommond) {
                // Success is taken only when both the first and second reply bytes are 1; in every
                // other case the old state and icon are kept.
                if (returnCommond[0] == 1 && returnCommond[1] == 1) {
                    bleInfo[3] = operType;
                    if (operType == 1) {
                        ivSetLed.setImageResource(R.drawable.switch_on);
                        CommonAPI.reportEvenByMTA(
                                mContext,
                                "Device6",
                                "AutoPrint",
                                "自动打印"
                        );
                    } else {
                        ivSetLed.setImageResource(R.drawable.switch_off);
                    }
                } else {
                    showShortToast(R.string.set_fail);
                }
            }

        });
    }

    /**
     * Collects results from the three screens opened here: 30 connect, 32 print density, 36 paper
     * guide.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The connect screen returns the raw reply under "connect_ble_result"; only a
            // device-info reply is taken as the new state.
            case 30:
                if (data != null) {
                    byte[] ret = data.getByteArrayExtra("connect_ble_result");
                    if (ret != null && ret.length > 1) {
                        // 3: device info reply
                        if (ret[0] == 3) {
                            updateView(ret);
                            // After a successful connect the paper guide opens once more while
                            // showBleGuide is still set.
                            if (showBleGuide){
                                Intent intent=new Intent(getActivity(), BleDeviceGuideActivity.class);
                                startActivityForResult(intent,36);
                            }
                        }
                    }
                }
                break;
            case 32:
                if (data != null) {
                    // If the density screen sends no level, the stored value is kept; bleInfo is
                    // non-null here because that screen can only be opened after a status read.
                    byte level = data.getByteExtra(GlobalKey.KEY_SET_PRINT_DEPTH, bleInfo[2]);
                    bleInfo[2] = level;
                    showPrintDensity(level);
                }
                break;
            // Only RESULT_OK clears showBleGuide, so a cancelled guide opens again after the next
            // connect.
            case 36:
                if (resultCode==Activity.RESULT_OK){
                    showBleGuide=false;
                    rlPaperReplace.setVisibility(View.GONE);
                }
                break;
        }

    }
    /**
     * Makes the device the shared GlobalInfo.connectDevice and opens BleConnectActivity with
     * request code 30, whose reply goes through onActivityResult.
     */
    private void intoConnectBle(Device device) {
        GlobalInfo.getInstance().connectDevice = device;
        Intent intent = new Intent(getActivity(), BleConnectActivity.class);
        startActivityForResult(intent, 30);
    }

}
