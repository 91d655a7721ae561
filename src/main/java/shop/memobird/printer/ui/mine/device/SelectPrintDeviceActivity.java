/*
 * Builds the list of devices a print for a given user can go to, lets the user pick one, and hands
 * the pick back to the caller as JSON. The "userId" extra is read in init, and initList then fills
 * selectDevices from one of three sources. checkSelectedStatus marks one entry checked and passes
 * the list to initAdapter. Tapping a row updates selectDevice, and backEvent serialises it into
 * the result. A bind started from a row sets the shared GlobalInfo.selectDevBound flag, and
 * onResume consumes that flag to reload the list.
 */
package shop.memobird.printer.ui.mine.device;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.adpter.SelectPrintDeviceAdapter;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.GlobalKey;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.utils.StringUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.EmptyRecyclerView;
import shop.memobird.printer.widget.view.MyTextView;

public class SelectPrintDeviceActivity extends BaseActivity {
    private final String TAG = SelectPrintDeviceActivity.class.getSimpleName();
    private ImageView iv_back, emptyIv;
    private MyTextView titleView, tv_right, tv_back;
    private TextView emptyTv, emptyTv2;
    private LinearLayout emptyShow;
    private EmptyRecyclerView emptyRecyclerView;

    /**
     * Final and refilled in place with clear and addAll on every load. It is the list passed to
     * the adapter when the adapter is first built, and later loads only call notifyDataSetChanged.
     */
    private final List<Device> selectDevices = new ArrayList<>();
    /**
     * Survives reloads: once set, later checkSelectedStatus calls re-check the entry with its guid
     * instead of using the "deviceGuid" intent extra.
     */
    private Device selectDevice;
    private SelectPrintDeviceAdapter selectPrintDeviceAdapter;
    private Dialog loadingDialog;
    /**
     * Holds 0 when the "userId" extra is absent, in which case initList only closes its loading
     * dialog and builds no list.
     */
    private int sendToUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_print_device);
        CommonAPI.setSysStateBarColor(this, getResources().getColor(R.color.bg_me_page2));
        findViewById();
        init();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 蓝牙绑定过数据处理
        if (GlobalInfo.selectDevBound) {
            GlobalInfo.selectDevBound = false;
            initList();
        }
    }

    @Override
    protected void findViewById() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        tv_back = (MyTextView) findViewById(R.id.tv_left);
        tv_back.setVisibility(View.GONE);
        tv_right = (MyTextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.GONE);
        titleView = (MyTextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.current_device2));

        emptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.empty_recycler_view);
        emptyIv = (ImageView) findViewById(R.id.empty_recycler_view_iv);
        emptyIv.setBackgroundResource(R.drawable.find_ble_null);
        emptyTv = (TextView) findViewById(R.id.empty_recycler_view_tv);
        emptyTv.setText(getString(R.string.no_ble_device));
        emptyTv2 = (TextView) findViewById(R.id.empty_recycler_view_tv2);
        emptyTv2.setText(getString(R.string.no_ble_device2));
        emptyShow = (LinearLayout) findViewById(R.id.empty_recycler_view_null);
    }

    @Override
    protected void init() {
        sendToUserId = getIntent().getIntExtra("userId", 0);
        initList();
    }

    private void initList() {
        // A new non-cancelable loading dialog is shown on each load and is closed by
        // checkSelectedStatus. On the own-device path that happens only inside refreshSuccess,
        // after the server reply.
        loadingDialog = CustomDailogFactory.showLoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        if (sendToUserId != 0) {
            if (!GlobalInfo.getInstance(getApplicationContext()).getCurrentUser().isVisitor()) {
                // The target is the signed-in user. Device info is refreshed from the server,
                // reloaded from shared storage into DevicesManage and copied here, followed by a
                // placeholder entry with an empty guid labelled as another device.
                if (sendToUserId == GlobalInfo.getInstance(this).getCurrentUser().getUserId()) {
                    DevicesManage.getInstance().getServerDeviceInfo(
                            SelectPrintDeviceActivity.this, false, new DevicesManage.RefreshDeviceInfo() {
                                @Override
                                public void refreshSuccess() {
                                    selectDevices.clear();
                                    DevicesManage.getInstance().loadDevicesFromShare(getApplicationContext());
                                    selectDevices.addAll(DevicesManage.getInstance().getDeviceList());
                                    Device device = new Device();
                                    device.setGuid("");
                                    device.setName(getString(R.string.other_device));
                                    selectDevices.add(device);
                                    checkSelectedStatus();
                                }
                            });
                } else {
                    // The target is a friend, so their devices come from FriendsManage and no
                    // placeholder is added.
                    selectDevices.clear();
                    selectDevices.addAll(FriendsManage.getInstance().getDeviceListByUserId(sendToUserId));
                    checkSelectedStatus();
                }
            } else {
                // Visitor: the list holds only the stored tourist device plus the placeholder.
                // When no tourist device is stored, the list keeps its previous contents and still
                // goes through checkSelectedStatus.
                if (GlobalInfo.getInstance(getApplicationContext()).getTouristPrintDevice() != null) {
                    selectDevices.clear();
                    selectDevices.add(GlobalInfo.getInstance(getApplicationContext()).getTouristPrintDevice());
                    Device device = new Device();
                    device.setGuid("");
                    device.setName(getString(R.string.other_device));
                    selectDevices.add(device);
                }
                checkSelectedStatus();
            }

        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * On the first load selectDevice is null, so entries are matched against the "deviceGuid"
     * extra. Once one matches, it becomes selectDevice and later entries are compared with its
     * guid, so a later duplicate guid would also be checked and take over. Example: with [A, B,
     * placeholder] and extra B, B is checked. With no extra nothing matches, because equals(null)
     * is false, and A is checked by the fallback. The fallback never picks a first entry whose
     * guid is empty.
     */
    private void checkSelectedStatus() {
        if (selectDevices != null && selectDevices.size() > 0) {
            boolean check = false;
            for (Device device : selectDevices) {
                // Every entry is unchecked first, so checks left from a previous load are cleared
                // before the new match is applied.
                device.setChecked(false);
                if (selectDevice == null) {
                    if (device.getGuid().equals(getIntent().getStringExtra("deviceGuid"))) {
                        device.setChecked(true);
                        selectDevice = device;
                        check = true;
                    }
                } else if (device.getGuid().equals(selectDevice.getGuid())) {
                    device.setChecked(true);
                    selectDevice = device;
                    check = true;
                }
            }
            if (!check && !StringUtil.isNullOrEmpty(selectDevices.get(0).getGuid())) {
                selectDevices.get(0).setChecked(true);
                selectDevice = selectDevices.get(0);
            }
        }
        initAdapter();
        if (!isFinishing() & loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The layout manager, empty view, adapter and listeners are set up only on the first call;
     * reloads just notify the existing adapter.
     */
    private void initAdapter() {
        if (selectPrintDeviceAdapter == null) {
            selectPrintDeviceAdapter = new SelectPrintDeviceAdapter(this, selectDevices);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            emptyRecyclerView.setLayoutManager(linearLayoutManager);
            emptyRecyclerView.setEmptyView(emptyShow);
            emptyRecyclerView.setAdapter(selectPrintDeviceAdapter);
            selectPrintDeviceAdapter.setClickListener(new SelectPrintDeviceAdapter.ClickListener() {
                @Override
                public void select(int position) {
                    // With a single entry a tap leaves selectDevice as checkSelectedStatus set it.
                    if (selectDevices.size() > 1) {
                        selectDevice = selectDevices.get(position);
                    }
                }
            }, new SelectPrintDeviceAdapter.BindListener() {
                @Override
                public void bind() {
                    GlobalInfo.selectDevBound = true;
                }
            });
        } else {
            selectPrintDeviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backEvent();
            }
        });
    }

    @Override
    protected void reLayout() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through backEvent like the back arrow, so the result is set
        // before finishing. False is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
        }
        return false;
    }

    /**
     * Always finishes with RESULT_OK. The KEY_SELECT_DEVICE extra holds selectDevice as JSON, or
     * an empty string when nothing was selected.
     */
    private void backEvent() {
        Intent intent = new Intent();
        if (null != selectDevice) {
            intent.putExtra(GlobalKey.KEY_SELECT_DEVICE, selectDevice.toJson());
        } else {
            intent.putExtra(GlobalKey.KEY_SELECT_DEVICE, "");
        }
        setResult(RESULT_OK, intent);
        finish();
    }

}
