/*
 * Runs the app's main screen: three bottom tabs, switched by hiding every added fragment and then
 * showing or adding the chosen one, plus a Bluetooth auto-print loop driven by BleAutoPrintThread.
 * When the thread posts REFRESH_START to handlerAutoPrint, the handler takes fresh lists from
 * MessageManage and walks them with cursorScrip. orderPrintBle picks the entry's device, bleCheck
 * checks location and Bluetooth, startFindDevice connects and handshakes, resolveHandRec reads the
 * device state, and printTask prints and advances the cursor before looping back. Where a run
 * stops the code calls finishNext on the thread, except when Bluetooth is off, where it calls
 * setFinishPrint(true). Visitors skip the print thread, receivers and server syncs.
 */
package shop.memobird.printer;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import shop.memobird.printer.bean.data.AppVersion;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.FriendsDevices;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.databinding.ActivityMainBinding;
import shop.memobird.printer.printservice.ble.BleAutoPrintThread;
import shop.memobird.printer.printservice.ble.BleConnectAsyncTask;
import shop.memobird.printer.printservice.ble.BleDeviceUtil;
import shop.memobird.printer.printservice.ble.BleDeviceVersionAsyncTask;
import shop.memobird.printer.printservice.ble.BlePrintScripAsyncTask;
import shop.memobird.printer.printservice.ble.BleUpgradeFwAsyncTask;
import shop.memobird.printer.printservice.ble.BleUpgradeIconAsyncTask;
import shop.memobird.printer.printservice.ble.BleUtil;
import shop.memobird.printer.ui.MaterialFragment;
import shop.memobird.printer.ui.MineFragment;
import shop.memobird.printer.ui.PrintFragment;
import shop.memobird.printer.ui.base.BaseActivity;
import shop.memobird.printer.ui.mine.device.AddDeviceActivity;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.mine.device.MessageManage;
import shop.memobird.printer.ui.mine.device.receiver.ShareBindingAlertActivity;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.user.login.LoginActivity;
import shop.memobird.printer.update.CheckUpdateUtil;
import shop.memobird.printer.utils.ImmersionBarUtil;
import shop.memobird.printer.utils.PermissionUtil;
import shop.memobird.printer.utils.PhoneUtils;
import shop.memobird.printer.utils.SharedPreferenceUtils;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.utils.eventbus.BaseEvent;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.xg.RadicalService;

public class MainActivity extends BaseActivity<ActivityMainBinding> {
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always just warn.
     */
    private long exitTime = 0L;
    public static final String TAG = "MainActivity";
    /**
     * Each tab fragment is created the first time its tab is shown and kept afterwards; null means
     * it was never added to the container.
     */
    private Fragment printFragment;
    private Fragment materialFragment;
    private MineFragment mineFragment;
    /**
     * Selected tab, one of the three constants below; starts on the print tab.
     */
    private int curFragmentIndex = 0;
    private static final int PRINT_FRAGMENT = 0;
    private static final int MATERAL_FRAGMENT = 1;
    private static final int MINE_FRAGMENT = 2;

    //蓝牙打印
    public static BleConnectAsyncTask bleConnectAsyncTask;

    /**
     * Index into both bleScripDat and bleScripMsg, which are read with the same position and so
     * must stay parallel; reset to 0 by REFRESH_START and advanced only after a print result.
     */
    private int cursorScrip = 0;
    private ArrayList<shop.memobird.printer.bean.data.Message> bleScripMsg = new ArrayList<>();
    private ArrayList<CommandData> bleScripDat = new ArrayList<>();
    /**
     * Consecutive failed handshakes (result -3); reset to 0 by a successful handshake, and retries
     * stop once it passes 3.
     */
    int handCount = 0;

    @Override
    protected ViewBinding activityBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }
    public static void startAction(Activity atv) {
        // FLAG_ACTIVITY_CLEAR_TOP reuses a MainActivity already in the task and finishes the
        // activities above it instead of stacking a second copy.
        Intent intent = new Intent(atv, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        atv.startActivity(intent);
    }

    /**
     * Set once the update check reports a version code above the installed one; exposed through
     * isUpdate().
     */
    private boolean isUpdate;

    public boolean isUpdate() {
        return isUpdate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fragments are not restored: showFragment adds them anew, as on a first start.
        super.onCreate(null);
        // Without a login, the cached friends, messages and devices are cleared before the login
        // screen opens in this screen's place.
        if (!GlobalInfo.getInstance(this).hasLogin()) {
            FriendsManage.getInstance().clearData();
            MessageManage.getInstance().clearData();
            DevicesManage.getInstance().clearData();
            getApplication().onTerminate();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        }
        FirebaseApp.initializeApp(getApplicationContext());

        // curFragmentIndex is still 0 here, so the print tab is shown.
        showFragment(curFragmentIndex);

        // 检查更新
        CheckUpdateUtil.checkUpdate(this, new CheckUpdateUtil.ReturnUpdateInfo() {
            @Override
            public void returnUpdateInfo(AppVersion updateInfo) {
                // A null reply does nothing; a dialog appears only for a strictly higher version
                // code, so an equal code counts as current.
                if (updateInfo != null) {
                    CommonAPI.PrintLog("memobird updateInfo.getVersionName()", updateInfo.getVersionName());
                    if (updateInfo.getVersionCode() > PhoneUtils.getVersionCode(getApplicationContext())) {
                        // Posted sticky, so subscribers that register later still receive the
                        // event with code 3.
                        EventBus.getDefault().postSticky(new BaseEvent<Boolean>(3, true));
                        isUpdate = true;
                        CustomDailogFactory.showUpdateDialog(MainActivity.this, updateInfo);
                    }
                }
            }
        });
        // The "command" extra defaults to 0; only value 1 opens the add-device screen right away,
        // with the transition animation turned off.
        int commond = getIntent().getIntExtra("command", 0);
        if (!GlobalInfo.getInstance(getApplicationContext()).getCurrentUser().isVisitor()) {
            // The print thread is a singleton that outlives this activity; every MainActivity
            // re-points it at its own handler with init, and only the first start also starts it
            // and sets its update flag to true.
            if (!BleAutoPrintThread.getInstance().isThreadAlreadyStart()) {
                BleAutoPrintThread.getInstance().init(this, handlerAutoPrint);
                BleAutoPrintThread.getInstance().start();
                BleAutoPrintThread.getInstance().setupdateScripFlag(true);
            } else {
                BleAutoPrintThread.getInstance().init(this, handlerAutoPrint);
            }
            if (commond == 1) {
                startActivity(new Intent(this, AddDeviceActivity.class));
                overridePendingTransition(0, 0);
            }
            // Device and friend caches are loaded from local storage only when they are null or
            // empty, so data already in memory is not overwritten.
            if (DevicesManage.getInstance().getDeviceList() == null || (DevicesManage.getInstance().getDeviceList() != null && DevicesManage.getInstance().getDeviceList().size() < 1)) {
                DevicesManage.getInstance().loadDevicesFromShare(this);
            }
            if (FriendsManage.getInstance().getFriendList() == null || (FriendsManage.getInstance().getFriendList() != null && FriendsManage.getInstance().getFriendList().size() < 1)) {
                FriendsDevices friendsDevices = FriendsDevices.getFriendsDevicesFromSharedPre(getApplicationContext());
                if (friendsDevices != null) {
                    FriendsManage.getInstance().setFriendList(friendsDevices.users);
                    FriendsManage.getInstance().deviceListForFriends = friendsDevices.devices;
                }
            }
            // Bluetooth on/off changes go to mReceiver; the three list-update actions go to
            // MsgReceiver, which passes them to the mine tab.
            registerReceiver(mReceiver, makeFilter());
            updateListViewReceiver = new MsgReceiver();
            IntentFilter i1 = new IntentFilter();
            i1.addAction("shop.memobird.printer.UPDATE_FRIEND_LISTVIEW");
            i1.addAction("shop.memobird.printer.UPDATE_FRIEND_NOTICE_LISTVIEW");
            i1.addAction("shop.memobird.printer.UPDATE_SCRIP_NOTICE_LISTVIEW");
            registerReceiver(updateListViewReceiver, i1);
            // isLoadGlobInfo is an instance field, so the device version read and the two server
            // syncs run once per activity instance.
            if (!isLoadGlobInfo) {
                isLoadGlobInfo = true;
                getBleDeviceVersion();
                FriendsManage.getInstance().sycnWithServer(getApplicationContext());
                DevicesManage.getInstance().getServerDeviceInfo(this, false, null);
            }
            // The service intent is stored in GlobalInfo and then started from that stored copy.
            GlobalInfo.getInstance(getApplicationContext()).setRadicalService(new Intent(this, RadicalService.class));
            startService(GlobalInfo.getInstance(getApplicationContext()).getRadicalService());
        }
        // Runs for visitors too; the visitor case is handled inside.
        goBindDeviceShares();
        // Analytics start only when the permission callback reports true for the requested set.
        PermissionUtil.requestPermission(this, new PermissionUtil.PermissionResult() {
            @Override
            public void result(boolean isPermission) {
                if (isPermission) {
                    UmengUtil.InitUmeng(getApplicationContext());
                }
            }
        }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    @Override
    protected void initView() {
        // showFragment adds a fragment only while its field is null, so calling it again after
        // onCreate shows the existing fragment rather than adding a second one.
        showFragment(curFragmentIndex);
    }

    /**
     * A pending share id opens the binding alert for a non-visitor and is then set to "", so it is
     * handled once; a visitor gets the tourist alert and is logged out, and the id stays as it is.
     */
    private void goBindDeviceShares() {
        // Both null and an empty string mean no share is pending.
        if (GlobalInfo.getInstance(getApplication()).getShareUrl() != null && !"".equalsIgnoreCase(GlobalInfo.getInstance(getApplication()).getShareUrl())) {
            if (!GlobalInfo.getInstance(getApplicationContext()).getCurrentUser().isVisitor()) {
                Intent intent = new Intent(activity, ShareBindingAlertActivity.class);
                intent.putExtra("shareId", GlobalInfo.getInstance(getApplication()).getShareUrl());
                startActivity(intent);
                GlobalInfo.getInstance(getApplication()).setShareUrl("");
            } else {
                ToastUtils.showCenter(activity, getString(R.string.tourist_alert));
                CommonAPI.logout(activity);
            }
        }
    }

    /**
     * Clears all tab selections, hides all added fragments, then shows or adds the chosen one, all
     * in one committed transaction. Example: the first tap on the mine tab adds MineFragment; a
     * later tap on print hides it and shows the existing print fragment. An unknown index leaves
     * every fragment hidden and no tab selected.
     */
    private void showFragment(int index) {
        this.curFragmentIndex = index;
        initBottomTab();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        hideFragment(transaction);
        switch (curFragmentIndex) {
            case PRINT_FRAGMENT:
                // Each tab sets its own status bar colour and flag; the material tab uses a
                // transparent bar with true, the other two the head colour with false.
                ImmersionBarUtil.initStatusBar(this, R.color.bg_common_head_layout2, false);
                binding.printTv.setSelected(true);
                if (printFragment == null) {
                    printFragment = PrintFragment.getInstance();
                    transaction.add(R.id.layout_content, printFragment);
                } else {
                    transaction.show(printFragment);
                }
                UmengUtil.statisticalEventCount(activity, UmengUtil.NAVTAB_HOME);
                break;
            case MATERAL_FRAGMENT:
                ImmersionBarUtil.initStatusBar(this, R.color.transparent, true);
                binding.findTv.setSelected(true);
                if (materialFragment == null) {
                    materialFragment = MaterialFragment.getInstance();
                    transaction.add(R.id.layout_content, materialFragment);
                } else {
                    transaction.show(materialFragment);
                }
                UmengUtil.statisticalEventCount(activity, UmengUtil.NAVTAB_METRIAL);
                break;
            case MINE_FRAGMENT:
                ImmersionBarUtil.initStatusBar(this, R.color.bg_common_head_layout2, false);
                binding.mineTv.setSelected(true);
                if (mineFragment == null) {
                    mineFragment = MineFragment.getInstance();
                    transaction.add(R.id.layout_content, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                UmengUtil.statisticalEventCount(activity, UmengUtil.NAVTAB_MINE);
                break;
            default:
                break;
        }
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction fragmentTransaction) {
        // A null fragment was never added, so there is nothing to hide.
        if (printFragment != null) {
            fragmentTransaction.hide(printFragment);
        }
        if (materialFragment != null) {
            fragmentTransaction.hide(materialFragment);
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }
    }

    private void initBottomTab() {
        binding.printTv.setSelected(false);
        binding.findTv.setSelected(false);
        binding.mineTv.setSelected(false);
    }

    @Override
    protected void initData() {

    }

    /**
     * Guards the one-time version read and server syncs in onCreate.
     */
    private boolean isLoadGlobInfo = false;

    @Override
    protected void initOnClick() {
        // These three listeners are the only way the tab changes after start.
        binding.printLayout.setOnClickListener(v -> showFragment(PRINT_FRAGMENT));
        binding.materialLayout.setOnClickListener(v -> showFragment(MATERAL_FRAGMENT));
        binding.mineLayout.setOnClickListener(v -> showFragment(MINE_FRAGMENT));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches the default handling; exit() alone decides whether the screen
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Two presses within 2000 ms finish. Example: with exitTime 0, a press at 10000 warns and
        // stores 10000; a press at 11500 gives 1500, so the activity finishes; a press at 12500
        // instead gives 2500 and warns again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showCenter(getApplicationContext(), getString(R.string.exit_app));
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }

    }

    private void orderPrintBle() {
        // Example with two entries: cursor 0 and 1 go to bleCheck, and at cursor 2 the run ends
        // with finishNext.
        if (cursorScrip < bleScripDat.size()) {
            LogUtils.iFromhml("\u51c6\u5907\u6253\u5370\u7684\u7eb8\u6761\u7f16\u53f7\uff1a" + cursorScrip);
            // The device is looked up by the current command's smart GUID.
            bleCheck(DevicesManage.getInstance().getDeviceByGuid(bleScripDat.get(cursorScrip).getSmartGuid()));
        } else {
            BleAutoPrintThread.getInstance().finishNext();
        }
    }

    /**
     * Public static flag set when bleCheck starts a fresh connection, cleared when the connect
     * task returns and at each REFRESH_START.
     */
    public static boolean isWaitBle = false;

    private void bleCheck(final Device device) {
        // Both location permissions and enabled location services are needed before any Bluetooth
        // step; a denied permission or disabled location ends the run with a toast.
        PermissionUtil.requestPermission(this, new PermissionUtil.PermissionResult() {
            @Override
            public void result(boolean isPermission) {
                if (isPermission) {
                    boolean isOpenGPS = PermissionUtil.isLocationServicesAvailable(getApplicationContext());
                    if (isOpenGPS) {
                        if (BleUtil.getInstance().getBluetoothAdapter().isEnabled()) {
                            // state 3: a device is already connected
                            if (BleUtil.getInstance().getState() == 3) {
                                BluetoothDevice tempDevice = BleUtil.getInstance().getConnectDevice();
                                // The connected device's MAC without colons is compared with the
                                // device's stored Bluetooth value; a match reuses the link (link
                                // true), anything else disconnects and connects fresh.
                                if (tempDevice != null && tempDevice.getAddress().replace(":", "").equals(device.getBluetooth())) {
                                    startFindDevice(true, device);
                                } else {
                                    BleDeviceUtil.disConnectDevice();
                                    isWaitBle = true;
                                    startFindDevice(false, device);
                                }
                            } else {
                                isWaitBle = true;
                                startFindDevice(false, device);
                            }
                        } else {
                            // Bluetooth is not enable
                            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            // Request code 29; the run is marked finished rather than waiting for
                            // the user, and mReceiver sets the update flag again when Bluetooth
                            // reaches STATE_ON.
                            startActivityForResult(intent, 29);
                            BleAutoPrintThread.getInstance().setFinishPrint(true);
                        }
                    } else {
                        ToastUtils.showBottom(activity, getString(R.string.location_permission_alert));
                        BleAutoPrintThread.getInstance().finishNext();
                    }
                } else {
                    ToastUtils.showBottom(activity, getString(R.string.location_permission_alert));
                    BleAutoPrintThread.getInstance().finishNext();
                }
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

    }

    private void startFindDevice(boolean link, final Device device) {

        bleConnectAsyncTask = new BleConnectAsyncTask(this, this, device, link, null);
        bleConnectAsyncTask.execute();
        bleConnectAsyncTask.setOnTaskReturnListener(new BleConnectAsyncTask.OnTaskReturnListener() {
            @Override
            public void returnResult(byte[] result) {
                isWaitBle = false;
                // 3 is a good handshake and continues the run through resolveHandRec; -3 a failed
                // handshake; -2 a failed connection; 4 starts a firmware upgrade and 5 an icon
                // upgrade. Other values only fall through to the check below.
                switch (result[0]) {
                    case 3:
                        resolveHandRec(result);
                        handCount = 0;
                        break;
                    case -3:
                        ToastUtils.showBottom(activity, R.string.shake_hands_fail);
                        handCount++;
                        // Example: the first three failures make handCount 1, 2 and 3 and each
                        // retries bleCheck for the same entry; the fourth makes it 4 and no retry
                        // starts.
                        if (handCount <= 3) {
                            bleCheck(DevicesManage.getInstance().getDeviceByGuid(bleScripDat.get(cursorScrip).getSmartGuid()));
                        }
                        break;
                    case -2:
                        ToastUtils.showBottom(activity, R.string.connect_fail);
                        break;
                    case 4://fm升级
                        // The upgrade reports -1 when the package download fails and -2 when the
                        // device update fails; other values show nothing.
                        final BleUpgradeFwAsyncTask bleUpgradeFwAsyncTask = new BleUpgradeFwAsyncTask(MainActivity.this, MainActivity.this, null);
                        bleUpgradeFwAsyncTask.execute();
                        bleUpgradeFwAsyncTask.setOnTaskReturnListener(new BleUpgradeFwAsyncTask.OnTaskReturnListener() {
                            @Override
                            public void returnResult(Integer result) {
                                // 下载蓝牙升级包失败
                                if (result == -1) {
                                    ToastUtils.showBottom(activity, R.string.download_fail);
                                } else if (result == -2) {
                                    ToastUtils.showBottom(activity, R.string.ble_device_update_fail);
                                }
                            }
                        });
                        break;
                    case 5://icon升级
                        // The icon upgrade is tied to this device's GUID.
                        final BleUpgradeIconAsyncTask bleUpgradeIconAsyncTask = new BleUpgradeIconAsyncTask(MainActivity.this, MainActivity.this, device.getGuid(), null);
                        bleUpgradeIconAsyncTask.execute();
                        bleUpgradeIconAsyncTask.setOnTaskReturnListener(new BleUpgradeIconAsyncTask.OnTaskReturnListener() {
                            @Override
                            public void returnResult(Integer result) {
                                switch (result) {
                                    case -1:
                                        ToastUtils.showBottom(activity, R.string.icon_download_fail);
                                        break;
                                    case -2:
                                        ToastUtils.showBottom(activity, R.string.icon_send_fail);
                                        break;
                                    case -3:
                                        ToastUtils.showBottom(activity, R.string.icon_save_fail);
                                        break;
                                }
                            }
                        });
                        break;
                }

                // Every code but 3 ends the current run here, including the upgrade and retry
                // cases.
                if (result[0] != 3) {
                    BleAutoPrintThread.getInstance().finishNext();
                }
            }
        });
    }

    private void resolveHandRec(byte[] bytes) {
        // byte 6 of the handshake reply holds the device state
        if (bytes == null || bytes.length < 7) {
            BleAutoPrintThread.getInstance().finishNext();
            return;
        }

        // 1 means out of paper and 2 overheating; both end the run, and any other value goes on to
        // print.
        if (bytes[6] == 1) {
            ToastUtils.showBottom(activity, R.string.hint_device_state_out_of_paper);
            BleAutoPrintThread.getInstance().finishNext();
            return;
        } else if (bytes[6] == 2) {
            ToastUtils.showBottom(activity, R.string.hint_device_state_overheating);
            BleAutoPrintThread.getInstance().finishNext();
            return;
        }
        printTask();
    }

    private void printTask() {
        // Guards against a cursor already past the end, which ends the run instead of printing.
        if (cursorScrip >= bleScripDat.size()) {
            BleAutoPrintThread.getInstance().finishNext();
            return;
        }

        BlePrintScripAsyncTask task = new BlePrintScripAsyncTask(this, bleScripDat.get(cursorScrip), null);
        task.execute();
        task.setOnTaskReturnListener(new BlePrintScripAsyncTask.OnTaskReturnListener() {
            @Override
            public void returnResult(Integer result) {
                if (result == 1) {
                    LogUtils.iFromhml("\u81ea\u52a8\u6253\u5370\u6210\u529f\u7eb8\u6761\u7f16\u53f7\uff1a" + cursorScrip);
                    // The bound is checked again in the callback before bleScripMsg is indexed.
                    if (cursorScrip >= bleScripDat.size()) {
                        BleAutoPrintThread.getInstance().finishNext();
                        return;
                    }
                    // On success the matching message's print state is set to 1; failed entries
                    // keep their state.
                    LogUtils.iFromhml("\u81ea\u52a8\u6253\u5370\u6210\u529f\u6570\u636e\u5e93\u66f4\u65b0\uff1a" + bleScripMsg.get(cursorScrip).updatePrintState(MainActivity.this, 1));
                } else {
                    LogUtils.iFromhml("\u81ea\u52a8\u6253\u5370\u5931\u8d25\u7eb8\u6761\u7f16\u53f7\uff1a" + cursorScrip);
                }

                // The cursor advances on success and failure alike, so one failed entry does not
                // stop the entries after it.
                cursorScrip++;
                orderPrintBle();
            }
        });
    }

    /**
     * The only message code handled; others are ignored.
     */
    private static final int REFRESH_START = 0;

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the activity. Each REFRESH_START restarts from entry 0 with new lists taken from
     * MessageManage.
     */
    private final Handler handlerAutoPrint = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_START:
                    LogUtils.iFromhml("\u81ea\u52a8\u6253\u5370\u6d41\u7a0b\u5f00\u59cb");
                    cursorScrip = 0;
                    isWaitBle = false;
                    bleScripMsg = MessageManage.getInstance().getBleScripMsg();
                    bleScripDat = MessageManage.getInstance().getBleScripDat();
                    orderPrintBle();
                    break;
            }
        }
    };

    /**
     * Passes every received intent to the mine tab; if that tab was never created the broadcast is
     * only logged.
     */
    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            CommonAPI.PrintLog(TAG, TAG + " \u63a5\u6536\u5230\u5e7f\u64ad MsgReceiver" + "------->");
            if (intent != null) {
                CommonAPI.PrintLog(TAG, TAG + " \u63a5\u6536\u5230\u5e7f\u64ad" + "getAction=" + intent.getAction());
                if (mineFragment != null) {
                    mineFragment.msgUpdate(intent);
                }
            }
        }
    }

    MsgReceiver updateListViewReceiver;
    /**
     * STATE_ON sets the thread's update flag to true, and STATE_OFF ends the current run; the
     * turning states are only logged.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra defaults to 0, which matches no case.
                    switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                        case BluetoothAdapter.STATE_ON:
                            LogUtils.iFromhml("onReceive---------STATE_ON");
                            BleAutoPrintThread.getInstance().setupdateScripFlag(true);
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            LogUtils.iFromhml("onReceive---------STATE_TURNING_ON");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            BleAutoPrintThread.getInstance().finishNext();
                            LogUtils.iFromhml("onReceive---------STATE_OFF");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            LogUtils.iFromhml("onReceive---------STATE_TURNING_OFF");
                            break;
                    }
                    break;
            }
        }
    };

    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // Only Bluetooth adapter state changes are received.
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    private void getBleDeviceVersion() {
        // No listener is set, so the version result is not handled here.
        BleDeviceVersionAsyncTask bleDeviceVersionAsyncTask = new BleDeviceVersionAsyncTask(this, null);
        bleDeviceVersionAsyncTask.execute();
    }

    @Override
    protected void onDestroy() {
        // The receivers are registered only on the non-visitor path.
        if (updateListViewReceiver != null) {
            // Both receivers are registered together, so one null check covers both.
            unregisterReceiver(mReceiver);
            unregisterReceiver(updateListViewReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each time the screen stops while the user agreement flag is false, the user is logged
        // out.
        if (!SharedPreferenceUtils.getUserAgreement()) {
            CommonAPI.logout(this);
        }
    }

}
