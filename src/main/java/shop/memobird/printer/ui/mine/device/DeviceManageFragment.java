/*
 * Shows the user's bound devices in a list backed by the DevicesManage singleton and opens a
 * Bluetooth or Wi-Fi settings fragment for one device. It opens that fragment directly during
 * onCreate when a deviceGuid argument is present, or when a row is tapped. onCreateView builds the
 * views and a local deviceList copy for the adapter. Each onResume calls getDevice, which fetches
 * device info from the server and refills that copy. The fragment must be hosted by
 * DeviceSettingActivity, because it casts its activity to call replaceFragment. The bind row
 * starts AddDeviceActivity.
 */
package shop.memobird.printer.ui.mine.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.BaseApplication;
import shop.memobird.printer.BaseFragment;
import shop.memobird.printer.R;
import shop.memobird.printer.adpter.DeviceListAdapter;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.utils.UmengUtil;

public class DeviceManageFragment extends BaseFragment {

    private final String TAG = DeviceManageFragment.class.getSimpleName();
    ListView lvDeviceList;
    RelativeLayout rlBondNewDevice;
    DeviceListAdapter deviceListAdapter;
    private ImageView ivBack;
    private TextView tvBack, tvTitle, tvSend;
    /**
     * Local list given to the adapter; it must keep the same order as DevicesManage's list,
     * because row clicks index the singleton's list by position.
     */
    private List<Device> deviceList;
    String deviceGuid = null;
    private View lineTop;
    private boolean showGuide;

    public DeviceManageFragment() {
        super();
    }

    public DeviceManageFragment(BaseApplication application, Activity activity, Context context) {
        super(application, activity, context);
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonAPI.PrintLog(TAG, "____onCreate");
        LogUtils.iFromhml("FragmentDeviceManage onCReate " );

        // When the host passes a non-empty deviceGuid, the list is skipped and the matching
        // settings fragment replaces this one at once, carrying the guid and the guide flag on.
        if (getArguments() != null) {
            deviceGuid = getArguments().getString("deviceGuid");
            String guid = getArguments().getString("deviceGuid");
            // getInt gives 0 when no type was put, and that value then decides between the
            // Bluetooth and Wi-Fi settings fragments.
            int type = getArguments().getInt("type");
            showGuide = getArguments().getBoolean("showBleGuide");
            if (guid != null && guid.length() > 0) {
                BaseFragment settingFragment;

                if (CommonAPI.isBleDevice(type)) {
                    settingFragment = new BleDeviceSettingsFragment(mApplication, mActivity, mContext);
                } else {
                    settingFragment = new WifiDeviceSettingsFragment(mApplication, mActivity, mContext);
                }
                Bundle bundle = new Bundle();
                bundle.putString("deviceGuid", guid);
                bundle.putBoolean("showBleGuide", showGuide);
                LogUtils.iFromhml("show   Guide    " );
                settingFragment.setArguments(bundle);
                ((DeviceSettingActivity) getActivity()).replaceFragment(settingFragment, "", true);
            }
        }

    }

    /**
     * Two guards stop the refresh with a toast: no network, or direct-connection mode, where the
     * user is asked to switch to network printing. Otherwise the server result arrives in
     * refreshSuccess.
     */
    public void getDevice() {
        if (!WifiAdmin.IsNetworkAvailable(mContext)) {
            Toast.makeText(mContext, R.string.error_network_exception, Toast.LENGTH_SHORT).show();
            return;
        }
        if(WifiAdmin.getInstance(mContext).isDerectConnecMode()){
            Toast.makeText(mContext,R.string.switch_to_network_print,Toast.LENGTH_SHORT).show();
            return;
        }
        DevicesManage.getInstance()
                .getServerDeviceInfo(getActivity(), false, new DevicesManage.RefreshDeviceInfo() {
                    @Override
                    public void refreshSuccess() {
                        // The adapter exists only after onCreateView, so a callback arriving
                        // earlier leaves the list alone.
                        if (deviceListAdapter != null) {
                            // Refilled in place because this list instance is the one handed to
                            // the adapter; notifyDataSetChanged then redraws the rows.
                            deviceList.clear();
                            deviceList.addAll(DevicesManage.getInstance().getDeviceList());
                            deviceListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void findViewById() {
        lvDeviceList = (ListView) findViewById(R.id.listview_device_list);
        rlBondNewDevice = (RelativeLayout) findViewById(R.id.rl_bond_new_device);

        tvBack = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSend = (TextView) findViewById(R.id.tv_right);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle.setText(getString(R.string.mydevice));
        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);

        lineTop = findViewById(R.id.line_top);

        tvSend.setVisibility(View.GONE);

        // The divider under the title bar is hidden when there are no devices to list.
        if (DevicesManage.getInstance().getDeviceList().size() <= 0) {
            lineTop.setVisibility(View.GONE);
        }

        deviceList = new ArrayList<>();
        deviceList.addAll(DevicesManage.getInstance().getDeviceList());
        deviceListAdapter = new DeviceListAdapter(getActivity(), deviceList);
        lvDeviceList.setAdapter(deviceListAdapter);

    }

    @Override
    protected void setListener() {

        lvDeviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.iFromhml("  position  " + position);
                LogUtils.iFromhml("   size " + DevicesManage.getInstance().getDeviceList());
                BaseFragment settingFragment;
                // Looks up the tapped row in the singleton's list. This is correct only while
                // deviceList mirrors it, which refreshSuccess keeps by copying the whole list.
                int type = DevicesManage.getInstance().getDeviceList().get(position).getType();
                if (CommonAPI.isBleDevice(type)) {
                    settingFragment = new BleDeviceSettingsFragment(mApplication, mActivity, mContext);
                } else {
                    settingFragment = new WifiDeviceSettingsFragment(mApplication, mActivity, mContext);
                }

                Bundle bundle = new Bundle();
                bundle.putString("deviceGuid", DevicesManage.getInstance().getDeviceList().get(position).getGuid());
                settingFragment.setArguments(bundle);
                // The guide flag is true only when the current user's isLookVideo is 0 and the
                // tapped device is a GT1 device.
                bundle.putBoolean("showBleGuide", (GlobalInfo.getInstance().getCurrentUser().isLookVideo == 0) && (Device.isGT1Device(DevicesManage.getInstance().getDeviceList().get(position).getType())));
                ((DeviceSettingActivity) getActivity()).replaceFragment(settingFragment, "", true);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the activity only when the host marked itself with fromActivity
                // equal to DeviceSettingActivity.TAG; in any other case the tap does nothing.
                String ac = (String) getArguments().get("fromActivity");
                if(DeviceSettingActivity.TAG.equals(ac)){
                    getActivity().finish();
                }
            }
        });

        rlBondNewDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both analytics events are recorded before the direct-mode check, so a blocked
                // attempt is still counted.
                UmengUtil.statisticalEventCount(getActivity(), UmengUtil.EVENT_MY_DEVICE2);
                CommonAPI.reportEvenByMTA(mContext,"BindDevice3","BindNewDevice","绑定新设备");

                if(WifiAdmin.getInstance(mContext).isDerectConnecMode()){
                    Toast.makeText(mContext,getString(R.string.switch_to_network_print),Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(getActivity(), AddDeviceActivity.class);
                getActivity().startActivity(intent);
                // Passing 0 for both animations opens AddDeviceActivity with no transition.
                getActivity().overridePendingTransition(0,0);
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshUI() {

    }


//-------------------------------------fragment生命周期------------------------------------------------------------

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommonAPI.PrintLog(TAG, " onCreateView");
        LogUtils.iFromhml(" 设备列表 页面 ");
        mView = inflater.inflate(R.layout.fragment_device_list, container, false);

        if (getArguments() != null) {
            deviceGuid = getArguments().getString("deviceGuid");
        }

        // Views are looked up before listeners are attached, because setListener uses the fields
        // that findViewById fills.
        findViewById();
        setListener();
        return mView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.iFromhml("onActivityResult  ----");
        // A non-OK result is only logged; an OK result leads to no action here either.
        if (resultCode != Activity.RESULT_OK) {
            LogUtils.iFromhml("返回的resultCode出错");
            return;
        }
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
        // Refreshing on every resume updates the list after returning from binding a device or
        // from a settings screen.
        getDevice();
        //友盟统计
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        CommonAPI.PrintLog(TAG, " onPause");
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(TAG);
    }


    @Override
    public void onDestroy() {
        CommonAPI.PrintLog(TAG, " onDestroy");

        super.onDestroy();
    }

}
