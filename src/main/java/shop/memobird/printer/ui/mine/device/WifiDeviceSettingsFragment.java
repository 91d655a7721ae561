/*
 * Shows and edits the settings of one Wi-Fi printer, found by the "deviceGuid" argument.
 * onCreateView first looks up the Device in DevicesManage, then inflates the layout, binds the
 * views, reads the direct-connect mode and attaches the click handlers, so the view binding and
 * listeners all depend on mDevice being set before they run. Buzzer, LED and unbind changes go
 * through async tasks; a confirmed result updates the shared DevicesManage entry and the switch
 * images. Print depth and Wi-Fi setup are handled in other activities, and rename and standby in
 * fragments swapped in by DeviceSettingActivity.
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

import java.util.List;

import shop.memobird.printer.BaseApplication;
import shop.memobird.printer.BaseFragment;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.Devices;
import shop.memobird.printer.bean.data.WebserviceReturnData;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.GlobalKey;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.net.http.NetWorkUtil;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.smartconfig.StartConfigWifiActivity;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.mine.device.sharer.WiFiDeviceSettingActivity;
import shop.memobird.printer.ui.mine.device.task.ModifyLedBuzStatAsyncTask;
import shop.memobird.printer.ui.mine.device.task.UnbindDeviceAsyncTask;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.StrokeTextView;

public class WifiDeviceSettingsFragment extends BaseFragment {
    private final String TAG=WifiDeviceSettingsFragment.class.getSimpleName();
    
    /**
     * Read from the fragment arguments in onCreateView; it is passed on as the "deviceGuid" extra
     * to the Wi-Fi setup and sharing screens and used as the key for unbinding.
     */
    private String deviceGuid=null;
    /**
     * Looked up from DevicesManage by deviceGuid; stays null when the arguments or the GUID are
     * missing, and then the host activity is finished.
     */
    private Device mDevice=null;
    private RelativeLayout rlDeviceVersion,rlUnbondDevice,rlSetWifi,rlRenameDevice,rlPrintDepth, rlSetBuz, rlSetLed,rlStandbySet;
    private ImageView ivSetBuz;
    private ImageView ivSetLed;
    private TextView tvBack, tvTitle,tvSend,tvShareManagement,tvPrintDepth;
    private TextView tvDeviceVersion;
    private ImageView ivBack;
    private RelativeLayout rlShareManagement;
    private StrokeTextView btnUnbound;
    
    private TextView tvDeviceGuid;
    /**
     * Request code for PrintDepthActivity, matched again in onActivityResult to read back the
     * chosen depth.
     */
    public static int RQ_PRINT_DEPTH = 21;
    
    public WifiDeviceSettingsFragment() {
    }
    
    public WifiDeviceSettingsFragment(BaseApplication baseApplication, Activity activity, Context context) {
        super(baseApplication, activity, context);
    }
    
    @Override
    public String getFragmentName() {
        return TAG;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonAPI.PrintLog(TAG,"____onCreate");
    }
    
    @Override
    protected void findViewById() {
        tvDeviceVersion= (TextView) findViewById(R.id.tv_device_version);
        rlDeviceVersion= (RelativeLayout) findViewById(R.id.rl_device_version);
        ivSetLed = (ImageView) findViewById(R.id.iv_set_led);
        ivSetBuz= (ImageView) findViewById(R.id.iv_set_buz);
        rlUnbondDevice= (RelativeLayout) findViewById(R.id.rl_unbond_device);
        rlSetWifi= (RelativeLayout) findViewById(R.id.rl_set_wifi);
        rlRenameDevice= (RelativeLayout) findViewById(R.id.rl_rename_device);
        rlPrintDepth= (RelativeLayout) findViewById(R.id.rl_print_depth);
        this.rlStandbySet = (RelativeLayout)findViewById(R.id.rl_standby_set);
        tvBack= (TextView) findViewById(R.id.tv_left);
        tvTitle= (TextView) findViewById(R.id.tv_title);
        tvSend= (TextView) findViewById(R.id.tv_right);
        ivBack= (ImageView) findViewById(R.id.iv_back);
        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSend.setVisibility(View.GONE);
        tvDeviceGuid = (TextView) findViewById(R.id.tv_device_guid);
        // deviceGuid has already been read from the arguments by onCreateView, which calls this
        // method after doing so.
        tvDeviceGuid.setText(deviceGuid);
        tvPrintDepth= (TextView) findViewById(R.id.tv_print_depth);
        tvShareManagement= (TextView) findViewById(R.id.tv_share_management);
        btnUnbound = (StrokeTextView)findViewById(R.id.btn_unbound);
        rlSetBuz= (RelativeLayout) findViewById(R.id.rl_set_buz);
        rlSetLed= (RelativeLayout) findViewById(R.id.rl_set_led);
        rlShareManagement= (RelativeLayout) findViewById(R.id.rl_share_management);
        btnUnbound.setSelectDraw(true , R.drawable.btn_bg_max_check , R.drawable.btn_bg_max_uncheck);
        // A missing device finishes the host activity and skips the device-specific setup below,
        // because every later step reads mDevice.
        if(mDevice==null){
            CommonAPI.PrintLog(TAG+"mDevice= null!!!!!!!!!!!!!");
            getActivity().finish();
            return ;
        }
        // An ownership of 1 shows the owner-only rows; any other value hides them, so shared users
        // see only the rows that isUserShow leaves visible.
        if(mDevice.getOwnership()==1){
            isOwnerShow();
        }else{
            isUserShow();
        }
        
        // A switch shows "on" only for the exact value 1; 0 or any other value shows "off".
        if(mDevice.getBuz()==1){
            ivSetBuz.setImageResource(R.drawable.switch_on);
        }else{
            ivSetBuz.setImageResource(R.drawable.switch_off);
        }
        if (mDevice.getLed() == 1) {
            ivSetLed.setImageResource(R.drawable.switch_on);
        } else {
            ivSetLed.setImageResource(R.drawable.switch_off);
        }
        setSpeed(mDevice.getSpeed());
        tvDeviceVersion.setText(mDevice.getWiFiDeviceVersion());
    }
    
    /**
     * Makes visible the Wi-Fi, rename, print-depth, buzzer, LED and sharing rows, together with
     * their inner views.
     */
    private void isOwnerShow() {
        rlSetWifi.setVisibility(View.VISIBLE);
        rlRenameDevice.setVisibility(View.VISIBLE);
        rlPrintDepth.setVisibility(View.VISIBLE);
        tvPrintDepth.setVisibility(View.VISIBLE);
        rlSetBuz.setVisibility(View.VISIBLE);
        ivSetBuz.setVisibility(View.VISIBLE);
        rlSetLed.setVisibility(View.VISIBLE);
        ivSetLed.setVisibility(View.VISIBLE);
        rlShareManagement.setVisibility(View.VISIBLE);
        tvShareManagement.setVisibility(View.VISIBLE);
    }
    /**
     * Hides exactly the rows that isOwnerShow shows, so the two methods must be kept in step when
     * a row is added.
     */
    private void isUserShow() {
        rlSetWifi.setVisibility(View.GONE);
        rlRenameDevice.setVisibility(View.GONE);
        rlPrintDepth.setVisibility(View.GONE);
        tvPrintDepth.setVisibility(View.GONE);
        rlSetBuz.setVisibility(View.GONE);
        ivSetBuz.setVisibility(View.GONE);
        rlSetLed.setVisibility(View.GONE);
        ivSetLed.setVisibility(View.GONE);
        rlShareManagement.setVisibility(View.GONE);
        tvShareManagement.setVisibility(View.GONE);
    }
    /**
     * Maps the stored speed to a light, moderate or dark label, and the values differ by device
     * type: toasters use 4, 6 and 8, other devices use 13, 15 and 17. A value that matches no case
     * leaves the label text as it was.
     */
    public void setSpeed(int speed) {
        // A speed of 0 recurses once with 15; for a non-toaster device this shows the moderate
        // label, while for a toaster 15 matches no case.
        if (speed != 0) {
            tvPrintDepth.setVisibility(View.VISIBLE);
            // Speed values are read against the toaster table only when Device.isToasterDevice
            // accepts the device type.
            if (Device.isToasterDevice(mDevice.getType())) {
                LogUtils.iFromhml(" speed ---------------- "+speed);
                switch (speed) {
                    case 4:
                        tvPrintDepth.setText(getString(R.string.light_tv));
                        break;
                    case 6:
                        tvPrintDepth.setText(getString(R.string.moderate_tv));
                        break;
                    case 8:
                        tvPrintDepth.setText(getString(R.string.dark_tv));
                        break;
                }
            } else {
                // For example, a speed of 17 on a non-toaster device sets the dark label.
                switch (speed) {
                    case 13:
                        tvPrintDepth.setText(getString(R.string.light_tv));
                        break;
                    case 15:
                        tvPrintDepth.setText(getString(R.string.moderate_tv));
                        break;
                    case 17:
                        tvPrintDepth.setText(getString(R.string.dark_tv));
                        break;
                }
            }
        }else{
            setSpeed(15);
        }
        
    }
    @Override
    protected void initData() {
    
    }

    @Override
    protected void setListener() {
        ivSetBuz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isDerectConnect is read when the click happens, not when the listener is
                // attached, so the value set in onCreateView after findViewById still applies.
                if(isDerectConnect){
                    Toast.makeText(mContext, getString(R.string.switch_to_network_print), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(mDevice!=null){
                    // Only the GUID and the current buzzer and LED states are copied into a new
                    // Device, so mDevice itself is not changed until the server confirms.
                    Device device=new Device();
                    device.setGuid(mDevice.getGuid());
                    device.setBuz(mDevice.getBuz());
                    device.setLed(mDevice.getLed());
                    // The tapped switch is flipped (0 becomes 1, anything else becomes 0), and the
                    // other state is sent unchanged.
                    if(mDevice.getBuz()==0){
                        UmengUtil.statisticalEventCount(getActivity(),UmengUtil.EVENT_MY_DEVICE11);
                        device.setBuz(1);
                        setBuzAndLed(device);
                    }else{
                        UmengUtil.statisticalEventCount(getActivity(),UmengUtil.EVENT_MY_DEVICE12);
                        device.setBuz(0);
                        setBuzAndLed(device);
                    }
                }
                
            }
        });
        rlPrintDepth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isDerectConnect){
                    Toast.makeText(mContext, getString(R.string.switch_to_network_print), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The device is passed as JSON, and the chosen depth comes back through
                // onActivityResult with RQ_PRINT_DEPTH.
                Intent intent = new Intent(mActivity, PrintDepthActivity.class);
                intent.putExtra(GlobalKey.KEY_DEVICE_JSON, mDevice.toJson());
                startActivityForResult(intent, RQ_PRINT_DEPTH);
            }
        });
        ivSetLed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isDerectConnect){
                    Toast.makeText(mContext, getString(R.string.switch_to_network_print), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(mDevice!=null){
                    Device device=new Device();
                    device.setGuid(mDevice.getGuid());
                    device.setBuz(mDevice.getBuz());
                    device.setLed(mDevice.getLed());
                    // Same flip as for the buzzer, applied to the LED, with the buzzer state
                    // copied unchanged.
                    if(mDevice.getLed()==0){
                        UmengUtil.statisticalEventCount(getActivity(),UmengUtil.EVENT_MY_DEVICE14);
                        device.setLed(1);
                        setBuzAndLed(device);
                    }else{
                        UmengUtil.statisticalEventCount(getActivity(),UmengUtil.EVENT_MY_DEVICE15);
                        device.setLed(0);
                        setBuzAndLed(device);
                    }
                }
                
            }
        });
        // This row and btnUnbound both unbind the device, but through different dialogs: this one
        // always shows the fixed hint_unbind_device text.
        rlUnbondDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isDerectConnect){
                    Toast.makeText(mContext, getString(R.string.switch_to_network_print), Toast.LENGTH_SHORT).show();
                    return;
                }
                UmengUtil.statisticalEventCount(getActivity(),UmengUtil.EVENT_MY_DEVICE8);
                showUnbindDeviceDialog();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
        rlSetWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isDerectConnect){
                    Toast.makeText(mContext, getString(R.string.switch_to_network_print), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Goes straight to Wi-Fi setup; onActivityResult opens the same screen for request
                // code 33 once CommonAPI.isOPenGps reports true.
                Intent intent = new Intent(mContext, StartConfigWifiActivity.class);
                intent.putExtra("deviceGuid", deviceGuid);
                startActivity(intent);
            }
        });
        rlRenameDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isDerectConnect){
                    Toast.makeText(mContext, getString(R.string.switch_to_network_print), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The rename screen replaces this fragment in DeviceSettingActivity and is added
                // to the back stack, so back returns here.
                if (mDevice != null) {
                    RenameDeviceFragment renameDeviceFragment = new RenameDeviceFragment(mApplication, mActivity, mContext);
                    Bundle bundle = new Bundle();
                    bundle.putString("deviceGuid", mDevice.getGuid());
                    renameDeviceFragment.setArguments(bundle);
                    ((DeviceSettingActivity) getActivity()).replaceFragment(renameDeviceFragment, "", true);
                }
            }
        });
        // Unlike the other handlers, this one neither checks direct-connect mode nor tests mDevice
        // for null before reading its GUID.
        rlStandbySet.setOnClickListener(v -> {
            SetStandbyFragment setStandbyFragment=new SetStandbyFragment(mApplication, mActivity, mContext);
            Bundle bundle=new Bundle();
            bundle.putString("deviceGuid", mDevice.getGuid());
            setStandbyFragment.setArguments(bundle);
            ((DeviceSettingActivity) getActivity()).replaceFragment(setStandbyFragment, "", true);
        });
        // The text and its row both open sharing, but only a tap on the text is counted as a
        // statistics event.
        tvShareManagement.setOnClickListener(v -> {
            UmengUtil.statisticalEventCount(getContext(),UmengUtil.MYDEVICE_SHAREWIFI);
            shareIntents();
        });
        rlShareManagement.setOnClickListener(v -> shareIntents());
        btnUnbound.setOnClickListener(v -> {
            if(isDerectConnect){
                Toast.makeText(mContext, getString(R.string.switch_to_network_print), Toast.LENGTH_SHORT).show();
                return;
            }
            UmengUtil.statisticalEventCount(getActivity(),UmengUtil.EVENT_MY_DEVICE8);
            // The confirmation text depends on ownership: owners get tips_release_content and
            // shared users get tips_unbinding_unused.
            if(mDevice.getOwnership()==1){
                differentContentDialog(R.string.tips_release_content);
            }else{
                differentContentDialog(R.string.tips_unbinding_unused);
            }
        });
    }
    
    /**
     * Sharing opens WiFiDeviceSettingActivity only when the phone has a network connection and the
     * device reports getIsOnline() equal to 1; otherwise a centered toast explains which check
     * failed.
     */
    private void shareIntents() {
        if(NetWorkUtil.isNetworkConnected(getContext())){
            if(mDevice.getIsOnline()==1){
                Intent intent=new Intent(mContext, WiFiDeviceSettingActivity.class);
                intent.putExtra("deviceGuid",deviceGuid);
                startActivity(intent);
            }else{
                ToastUtils.showCenter(getContext(),getContext().getString(R.string.tips_only_online_share));
            }
        }else{
            ToastUtils.showCenter(getContext(), getActivity().getString(R.string.error_network_exception));
        }
    }
    
    @Override
    protected void refreshUI() {
    
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.iFromhml(" FragmentWiFiDeviceSettings    onCreateView ---");
        // Without arguments, or without a "deviceGuid" in them, mDevice stays null and
        // findViewById finishes the host activity.
        if (getArguments() != null) {
            deviceGuid = getArguments().getString("deviceGuid");
            if (deviceGuid != null) {
                mDevice = DevicesManage.getInstance().getDeviceByGuid(deviceGuid);
            }
        }
        // The view must be inflated before findViewById, which binds its views from mView and
        // fills them from mDevice.
        mView = inflater.inflate(R.layout.fragment_device_settings, container, false);
        findViewById();
        // Once direct-connect mode is detected, the network-only handlers show
        // switch_to_network_print and return early.
        if (WifiAdmin.getInstance(getActivity()).isDerectConnecMode()) {
            isDerectConnect = true;
        }
        setListener();
        // The title uses the device's display name; when mDevice is null the activity is finished
        // a second time, here as well as in findViewById.
        if(mDevice!=null){
            tvTitle.setText(mDevice.getNameForShow());
        }else{
            CommonAPI.PrintLog(TAG+"mDevice= null!!!!!!!!!!!!!");
            getActivity().finish();
        }
        return mView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG, " onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        CommonAPI.PrintLog(TAG, " onHiddenChanged" + hidden);
        super.onHiddenChanged(hidden);
    }
    
    @Override
    public void onResume() {
        CommonAPI.PrintLog(TAG, " onResume");
        super.onResume();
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
     * Shows a yes/no dialog with the given message; only the first button acts, and the second
     * button leaves the device bound.
     */
    private void differentContentDialog(int therocontent) {
        CustomDailogFactory.createAskDialog(getActivity(), R.string.tips_title_unbound_device,
                therocontent, new CustomDailogFactory.DialogClickCallBack() {
                    @Override
                    public void oneBtn() {
                        // The availability check comes before the loading dialog is created, so an
                        // offline tap shows a toast and no spinner.
                        if (!WifiAdmin.IsNetworkAvailable(mActivity)) {
                            showShortToast(R.string.error_network_exception);
                            return;
                        }
                        Dialog mDialog=CustomDailogFactory.showLoadingDialog(mContext);
                        // The task receives the loading dialog along with the GUID and the current
                        // user from GlobalInfo.
                        UnbindDeviceAsyncTask asyncTask = new UnbindDeviceAsyncTask(deviceGuid,
                                GlobalInfo.getInstance(getActivity()).getCurrentUser(),mDialog);
                        asyncTask.execute();
                        asyncTask.setOnTaskReturnListener(new UnbindDeviceAsyncTask.OnTaskReturnListener() {
                            @Override
                            public void returnResult(int result) {
                                // A positive result is success: the device is removed from
                                // DevicesManage, the remaining list is wrapped in Devices and
                                // saved, and this fragment is popped.
                                if (result > 0) {
                                    showShortToast(getString(R.string.unbond_device_success));
                                    DevicesManage.getInstance().removeDeviceByGuid(deviceGuid, getActivity());
                                    Devices devices = new Devices();
                                    devices.devices = DevicesManage.getInstance().getDeviceList();
                                    devices.save(getActivity());
                                    getFragmentManager().popBackStack();
                                } else {
                                    // On failure the raw result code is shown first, followed by
                                    // either the network-error toast or the generic failure toast.
                                    ToastUtils.showCenter(getContext(),String.valueOf( result));
                                    if (result == WebService.ERROR_NET_EXCEPTION) {
                                        showShortToast(getString(R.string.hint_net_error));
                                        return ;
                                    }
                                    showShortToast(getString(R.string.unbond_device_fail));
                                }
                            }
                        });
                    }
                    
                    @Override
                    public void twoBtn() {
                    
                    }
                });
    }
    
    /**
     * Builds the confirmation from dialog_hint2; the OK button unbinds and the close icon only
     * dismisses the dialog.
     */
    private void showUnbindDeviceDialog(){
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_hint2, null);
        TextView messageTextView= (TextView) view.findViewById(R.id.tv_message);
        ImageView ivClose= (ImageView) view.findViewById(R.id.iv_close);
        messageTextView.setText(mContext.getString(R.string.hint_unbind_device));
        StrokeTextView btnOk = (StrokeTextView)view.findViewById(R.id.dialog_ok);
        btnOk.setSelectDraw(true , R.drawable.btn_bg_max_check , R.drawable.btn_bg_max_uncheck);
        btnOk.resetText(mContext.getString(R.string.ok));
        final Dialog mDialog = CustomDailogFactory.createDialog(getActivity(),view,false);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation is dismissed first, so it is gone even when the network check
                // fails.
                mDialog.cancel();
                if (!WifiAdmin.IsNetworkAvailable(mActivity)) {
                    showShortToast(R.string.error_network_exception);
                    return;
                }
                // This local mDialog hides the outer confirmation dialog; from here on it refers
                // to the loading dialog handed to the task.
                Dialog mDialog=CustomDailogFactory.showLoadingDialog(mContext);
                UnbindDeviceAsyncTask asyncTask = new UnbindDeviceAsyncTask(deviceGuid,
                        GlobalInfo.getInstance(getActivity()).getCurrentUser(),mDialog);
                asyncTask.execute();
                asyncTask.setOnTaskReturnListener(new UnbindDeviceAsyncTask.OnTaskReturnListener() {
                    @Override
                    public void returnResult(int result) {
                        if (result > 0) {
                            showShortToast(getString(R.string.unbond_device_success));
                            DevicesManage.getInstance().removeDeviceByGuid(deviceGuid, getActivity());
                            Devices devices = new Devices();
                            devices.devices = DevicesManage.getInstance().getDeviceList();
                            devices.save(getActivity());
                            getFragmentManager().popBackStack();
                        } else {
                            // Here the network error and the generic failure are shown as
                            // alternatives, and no raw code is shown.
                            if (result == WebService.ERROR_NET_EXCEPTION) {
                                showShortToast(getString(R.string.hint_net_error));
                            }else {
                                showShortToast(getString(R.string.unbond_device_fail));
                            }
                        }
                    }
                });
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
            }
        });
        mDialog.show();
    }
    /**
     * Sends the buzzer and LED states in deviceIn to the device through ModifyLedBuzStatAsyncTask,
     * and on success copies them into the shared DevicesManage entry and the switch images.
     */
    public void setBuzAndLed(final Device deviceIn) {
        Dialog mDialog=CustomDailogFactory.showLoadingDialog(mContext);
        if (13 > deviceIn.getSpeed() && deviceIn.getSpeed() > 17) {
            deviceIn.setSpeed(15);
        }
        // The loading dialog is created before the network check, and the task takes it as an
        // argument.
        ModifyLedBuzStatAsyncTask modifyLedBuzStatAsyncTask = new ModifyLedBuzStatAsyncTask(deviceIn,mDialog);
        // When offline, the method returns before execute(), so the task never runs.
        if (!WifiAdmin.IsNetworkAvailable(getActivity())) {
            showShortToast(R.string.error_network_exception);
            return;
        }
        modifyLedBuzStatAsyncTask.execute();
        modifyLedBuzStatAsyncTask.setOnTaskReturnListener(new ModifyLedBuzStatAsyncTask.OnTaskReturnListener() {
            @Override
            public void returnResult(String result) {
                // A positive code means the change was accepted. Anything else, and the null that
                // a refusal returns, keeps the old switch images and shows the failure toast.
                if (null == result) {
                    showShortToast(getString(R.string.set_fail));
                    return;
                }
                // The reply string is parsed as WebserviceReturnData.DecryptionData, and its code
                // field decides success.
                WebserviceReturnData.DecryptionData decryptionData = (WebserviceReturnData.DecryptionData) WebserviceReturnData.DecryptionData.jsonStrToObject(result, WebserviceReturnData.DecryptionData.class);
                if (decryptionData.code > 0) {
                    // mDevice is looked up again from DevicesManage by its GUID, so later reads
                    // use the managed entry.
                    mDevice = DevicesManage.getInstance().getDeviceByGuid(mDevice.getGuid());
                    // The images and stored states follow deviceIn, the values that were sent, not
                    // the values held before the tap.
                    if (deviceIn.getBuz() == 1) {
                        ivSetBuz.setImageResource(R.drawable.switch_on);
                        DevicesManage.getInstance().getDeviceByGuid(mDevice.getGuid()).setBuz(1);
                    } else {
                        DevicesManage.getInstance().getDeviceByGuid(mDevice.getGuid()).setBuz(0);
                        ivSetBuz.setImageResource(R.drawable.switch_off);
                    }
                    if (deviceIn.getLed() == 1) {
                        ivSetLed.setImageResource(R.drawable.switch_on);
                        DevicesManage.getInstance().getDeviceByGuid(mDevice.getGuid()).setLed(1);
                    } else {
                        ivSetLed.setImageResource(R.drawable.switch_off);
                        DevicesManage.getInstance().getDeviceByGuid(mDevice.getGuid()).setLed(0);
                    }
                    // Redraws the print-depth label from the current speed of the device.
                    setSpeed(mDevice.getSpeed());
                } else {
                    showShortToast(getString(R.string.set_fail));
                }
                
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty return (data null) changes nothing.
        if (requestCode == RQ_PRINT_DEPTH && data != null) {
            // When the extra is missing the depth defaults to 15, which is the moderate value for
            // non-toaster devices.
            int speed = data.getIntExtra(PrintDepthActivity.KEY_PRINT_DEPTH, 15);
            setSpeed(speed);
           // mDevice is updated along with the label, so a later setSpeed or toJson call sees the
           // new depth.
           mDevice.setSpeed(speed);
            // Every managed device whose getBluetooth() value equals that of mDevice gets the new
            // speed, so duplicate entries for the same device stay in step.
            List<Device> devices = DevicesManage.getInstance().getDeviceList();
            if (devices != null) {
                for (int i = 0; i < devices.size(); i++) {
                    Device dev = devices.get(i);
                    if(dev.getBluetooth().equals(mDevice.getBluetooth())){
                        dev.setSpeed(speed);
                        LogUtils.iFromhml("reset speed");
                    }
                    
                }
            }
            LogUtils.iFromhml("onActivityResult  ------ " + speed+"  mDevice.getSpeed "+mDevice.getSpeed());
        }
        // A request code of 33 opens Wi-Fi setup only if CommonAPI.isOPenGps reports true when the
        // result arrives.
        if (requestCode == 33 && CommonAPI.isOPenGps(mContext)) {
            Intent intent = new Intent(mContext, StartConfigWifiActivity.class);
            intent.putExtra("deviceGuid", deviceGuid);
            startActivity(intent);
            
        }
    }
    
    /**
     * Set to true in onCreateView when WifiAdmin reports direct-connect mode, and never set back
     * to false in this class.
     */
    boolean isDerectConnect =false;
    private void requestSharedDeviceList() {
    }
}
