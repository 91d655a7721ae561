/*
 * Scans for nearby BLE printers and lets the user bind one by tapping it. initScanBle shows a
 * permission explanation and requests location access on Android 6.0 and later, then makes sure
 * Bluetooth is on. startScanBle configures BleManager to look for devices named "MEMOBIRD" for up
 * to ten seconds. The scan callbacks fill bleDeviceInfos and create or refresh the list adapter.
 * The initScanBle flag records an active scan, so stopScanBle, called on pause and on item tap,
 * cancels and destroys BleManager only once per scan. A tapped entry's MAC goes to BindDeviceUtil,
 * and the returned text is shown in a dialog.
 */
package shop.memobird.printer.ui.mine.device;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.BaseFragment;
import shop.memobird.printer.R;
import shop.memobird.printer.adpter.ScanBleDeviceAdapter;
import shop.memobird.printer.bean.data.BleDeviceInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.printservice.ble.BleDeviceUtil;
import shop.memobird.printer.printservice.ble.BleUtil;
import shop.memobird.printer.utils.PermissionUtil;
import shop.memobird.printer.utils.StringUtil;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.EmptyRecyclerView;
import shop.memobird.printer.widget.view.StrokeTextView;

public class ScanBleDeviceFragment extends BaseFragment {

    public static String TAG= "ScanBleDeviceFragment";

    private StrokeTextView btnRefind;
    private ScanBleDeviceAdapter scanBleDeviceAdapter;
    private EmptyRecyclerView emptyRecyclerView;
    private ImageView emptyIv;
    private TextView emptyTv,emptyTv2;
    private LinearLayout emptyShow;
    /**
     * Scan timeout in milliseconds: 10 * 1000 = 10000 ms, so one scan lasts at most ten seconds.
     */
    private final int scanBleTime = 10 * 1000;
    /**
     * True from startScanBle until stopScanBle. It shares its name with the initScanBle() method
     * but only tracks whether a scan is active.
     */
    private boolean initScanBle = false;
    /**
     * One list shared with the adapter. It is created on the first successful scan start and
     * cleared on later ones, so the adapter keeps the same instance.
     */
    private List<BleDeviceInfo> bleDeviceInfos;
    public ScanBleDeviceFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_scan_ble_device, container, false);
        findViewById();
        initData();
        setListener();
        return this.mView;
    }

    @Override
    protected void findViewById() {
        emptyRecyclerView = mView.findViewById(R.id.empty_recycler_view);
        emptyIv = mView.findViewById(R.id.empty_recycler_view_iv);
        emptyIv.setBackgroundResource(R.drawable.find_ble_null);
        emptyTv = mView.findViewById(R.id.empty_recycler_view_tv);
        emptyTv.setText(getString(R.string.no_ble_device));
        emptyTv2 = mView.findViewById(R.id.empty_recycler_view_tv2);
        emptyTv2.setText(getString(R.string.no_ble_device2));
        emptyShow = mView.findViewById(R.id.empty_recycler_view_null);
        btnRefind = mView.findViewById(R.id.fragment_ble_device_refind_btn);
        btnRefind.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
    }

    /**
     * Returns early while no scan has started. The first call builds the adapter, its layout
     * manager and the empty view around bleDeviceInfos; every later call only refreshes it.
     */
    private void initAdapter(){
        if(bleDeviceInfos == null){
            return;
        }
        if(scanBleDeviceAdapter == null){
            scanBleDeviceAdapter = new ScanBleDeviceAdapter(getActivity(),bleDeviceInfos);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            emptyRecyclerView.setLayoutManager(manager);
            emptyRecyclerView.setEmptyView(emptyShow);
            emptyRecyclerView.setAdapter(scanBleDeviceAdapter);
            scanBleDeviceAdapter.setClickListener(position -> {
                // The scan is stopped, and BleManager cancelled and destroyed, before binding
                // begins.
                stopScanBle();

                // The stored MAC is passed through StringUtil.handleBleMac before it is logged and
                // used for binding.
                String mac = StringUtil.handleBleMac(bleDeviceInfos.get(position).getMac());
                LogUtils.iFromhml("connect--"+mac);
                // Only the bind result is acted on, by showing its text; the Wi-Fi cancel callback
                // does nothing here.
                BindDeviceUtil.bindAndActiveDevice(2, getActivity(), mac,"", new  BindDeviceUtil.BindResult(){

                    @Override
                    public void returnBindResult(String result) {
                        showBindResult(getActivity(),result);
                    }

                    @Override
                    public void returnCancelConfigWifi() {

                    }
                });
            });
        }else{
            scanBleDeviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        // A scan, or the permission flow before it, starts as soon as the view is created.
        initScanBle();
    }

    @Override
    protected void refreshUI() {

    }

    @Override
    protected void setListener() {
        // Records an analytics event and reruns the whole permission and Bluetooth flow before a
        // new scan. The button is hidden while a scan is running.
        btnRefind.setOnClickListener((view)->{
            UmengUtil.statisticalEventCount(getActivity(),UmengUtil.EVENT_ADD_DEVICE4);
            initScanBle();
        });
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        // Stops any running scan when the fragment is paused so scanning does not continue off
        // screen.
        stopScanBle();
    }

    private void initScanBle(){
        // From Android 6.0 (API 23), BLE scanning needs runtime location permission, so an
        // explanation dialog comes first. Its first button requests permission; its second closes
        // the whole activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CustomDailogFactory.showBlePermissionDialog(getActivity(), new CustomDailogFactory.DialogClickCallBack() {
                @Override
                public void oneBtn() {
                    PermissionUtil.requestPermission(
                            ScanBleDeviceFragment.this.getActivity(),
                            granted -> {
                                if (granted) {
                                    // Even with permission granted, a scan starts only if location
                                    // services are on; otherwise the same location toast is shown.
                                    if (PermissionUtil.isLocationServicesAvailable(ScanBleDeviceFragment.this.getActivity())) {//支持 gps 定位
                                        if (BleUtil.getInstance().getBluetoothAdapter().isEnabled()) {
                                            startScanBle();
                                        } else {
                                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                            // Asks the system to turn Bluetooth on.
                                            // onActivityResult uses the same request code to start
                                            // the scan when the user agrees.
                                            startActivityForResult(enableBtIntent, 0x1D);
                                        }

                                    } else {
                                        showShortToast(getString(R.string.location_permission_alert));
                                    }
                                } else {
                                    showShortToast(getString(R.string.location_permission_alert));
                                }
                            },
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION);
                }
                @Override
                public void twoBtn() {
                    ScanBleDeviceFragment.this.getActivity().finish();
                }
            });

        } else {
            if (BleUtil.getInstance().getBluetoothAdapter().isEnabled()) {
                startScanBle();
            } else {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 0x1D);
            }
        }
    }

    private void startScanBle(){

        initScanBle = true;

        // Disconnects the current BLE device before a new scan starts.
        BleDeviceUtil.disConnectDevice();

        Dialog loading = CustomDailogFactory.showLoadingDialog(getActivity());
        // The loading dialog cannot be cancelled by the user. It closes when the first device is
        // found or when the scan finishes.
        loading.setCancelable(false);
        // BleManager is initialised again for every scan because stopScanBle destroys it.
        BleManager.getInstance().init(getActivity().getApplication());
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, "MEMOBIRD")
                .setScanTimeOut(scanBleTime)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);

        BleManager.getInstance().scan(new BleScanCallback(){

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                LogUtils.iFromhml("finish scan ble---");
                // When the scan ends, the Refind button is shown again, loading is dismissed and
                // the list is built or refreshed. With no results, the empty view shows.
                btnRefind.setVisibility(View.VISIBLE);
                if(loading.isShowing()){
                    loading.dismiss();
                }
                initAdapter();
            }

            @Override
            public void onScanStarted(boolean success) {
                // Loading is shown and old results cleared only when the scan really started. If
                // the first scan fails to start, the list stays null and initAdapter does nothing.
                if(success){
                    LogUtils.iFromhml("start scan ble---");
                    btnRefind.setVisibility(View.GONE);
                    loading.show();
                    if(bleDeviceInfos == null){
                        bleDeviceInfos = new ArrayList<>();
                    }else{
                        bleDeviceInfos.clear();
                        if(scanBleDeviceAdapter != null){
                            scanBleDeviceAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                btnRefind.setVisibility(View.GONE);
                // Each found device is appended to the list; the first one also closes the loading
                // dialog so results are visible at once.
                if(bleDevice != null){
                    if(loading.isShowing()){
                        loading.dismiss();
                    }
                    LogUtils.iFromhml("scanning ble--"+bleDevice.getName()+"--"+bleDevice.getMac());
                    bleDeviceInfos.add(new BleDeviceInfo(bleDevice.getName(),bleDevice.getMac()));
                    initAdapter();
                }
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }
        });

    }

    private void stopScanBle(){
        // Cancel and destroy run only after a started scan, so repeated calls from pause and item
        // taps are harmless no-ops.
        if(initScanBle){
            initScanBle = false;
            BleManager.getInstance().cancelScan();
            BleManager.getInstance().destroy();
        }
    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 0x1D:
                // Only an accepted Bluetooth-enable request starts a scan; a refusal leaves the
                // screen as it is.
                if (resultCode == getActivity().RESULT_OK) {
                    startScanBle();
                }
                break;
        }
    }

    /**
     * Shows the bind result text. The OK button is hidden, so the close icon is the only control
     * that dismisses the dialog.
     */
    final void showBindResult(final Activity activity, final String showText) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View clickView = inflater.inflate(R.layout.dialog_hint2, null);
        TextView tvMessage = clickView.findViewById(R.id.tv_message);
        ImageView ivClose = clickView.findViewById(R.id.iv_close);
        StrokeTextView btnOk = clickView.findViewById(R.id.dialog_ok);
        btnOk.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        tvMessage.setText(showText);
        btnOk.resetText(mContext.getString(R.string.back));
        btnOk.setVisibility(View.GONE);
        Dialog dialog = CustomDailogFactory.createDialog(activity, clickView, false);

        ivClose.setOnClickListener((View view) -> {
            dialog.cancel();
        });
        dialog.show();
    }
}
