/*
 * Hosts the Wi-Fi setup steps as fragments, starting with FragmentStartConfigWifi; steps move on
 * by calling startFragment on this activity. It keeps the values the steps share: the device
 * looked up from the "deviceGuid" extra, the chosen ssid and password, and the list of networks
 * already known to work. init loads that list through WifiAdmin and saveVerificatedWifi writes it
 * back. The title-bar arrow and the back key are both blocked while the fragment back stack holds
 * two or three entries. Otherwise they pop one step, or close the activity when there is nothing
 * to pop.
 */
package shop.memobird.printer.smartconfig;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.BaseFragment;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.WifiData;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.ui.mine.device.DevicesManage;

/*
 * Title:StartConfigWifiActivity.java
 * Description: 配网等相关Activity界面
 */
public class StartConfigWifiActivity extends BaseActivity {
    ArrayList<BaseFragment> fragmentList;
    TextView tvBack, tvTitle, tvSend;
    ImageView ivBack;
    boolean finishEnable = false;
    Device mDevice;
    String deviceType;
    String ssid;
    String password;
    ArrayList<WifiData> rightWifiList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The step fragments are not restored: the first step is added anew, as on a first start.
        super.onCreate(null);
        setContentView(R.layout.activity_common_wifi);
        fragmentList = new ArrayList<>();
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void reLayout() {

    }

    @Override
    protected void findViewById() {
        String deviceGuid = getIntent().getStringExtra("deviceGuid");
        mDevice = DevicesManage.getInstance().getDeviceByGuid(deviceGuid);
        // The device type is kept as text; for example, type 2 becomes "2".
        deviceType = mDevice.getType() + "";
        tvBack = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSend = (TextView) findViewById(R.id.tv_right);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle.setText(getString(R.string.set_wifi));
        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSend.setVisibility(View.GONE);
        if (isWifiFor5G()){
            // The 5G hint is started with request code 27 before the first step is added.
            // onActivityResult checks only the result code and its extra.
            startActivityForResult(new Intent(StartConfigWifiActivity.this, Wifi5GHintActivity.class), 27);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The first step is added without addToBackStack, so the back stack is empty while it
        // shows and popping stops there.
        currentFragment = new FragmentStartConfigWifi();
        fragmentTransaction.add(R.id.layout_content, currentFragment);
        fragmentTransaction.commit();

    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
        LogUtils.iFromhml("setSsid:" + this.ssid);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void startFragment(BaseFragment baseFragment) {
        // Fragment classes are compared by simple name. The back arrow is hidden for
        // FragmentConfigMemobird and FragmentConnectSuccess and shown for every other step.
        if (FragmentConfigMemobird.class.getSimpleName().equals(baseFragment.getClass().getSimpleName()) || FragmentConnectSuccess.class.getSimpleName().equals(baseFragment.getClass().getSimpleName())) {
            ivBack.setVisibility(View.GONE);
        }else {
            ivBack.setVisibility(View.VISIBLE);
        }
        // currentFragment is set before replaceFragment, so the tag passed is the new step's class
        // name. fragmentList records every started step in order, repeats included.
        currentFragment = baseFragment;
        fragmentList.add(baseFragment);
        replaceFragment(baseFragment, currentFragment.getClass().getName(), true);
    }

    @Override
    protected void init() {
        rightWifiList = new ArrayList<>();
        // The stored JSON is parsed into a WifiLocalList. When nothing is stored, the list keeps
        // the empty ArrayList created above.
        if (WifiAdmin.getVerificatedWifi(context) != null) {
            WifiLocalList wifiLocalList = (WifiLocalList) WifiLocalList.jsonStrToObject(WifiAdmin.getVerificatedWifi(context), WifiLocalList.class);
            rightWifiList = wifiLocalList.getWifiList();
        }

    }

    public void saveVerificatedWifi(WifiData data) {
        // Entries are matched by SSID. The same SSID with the same password returns without
        // saving; the same SSID with another password is removed, and the loop stops. For example,
        // with stored [A/p1, B/p2], saving B/p3 leads to [A/p1, B/p3], which is written out, while
        // saving A/p1 writes nothing.
        for (int i = 0; i < rightWifiList.size(); i++) {
            if (!data.ssid.equals(rightWifiList.get(i).getSsid())) {
                //不同SSID，继续查找
            } else {
                //绝对相同，直接跳出
                if (data.passwd.equals(rightWifiList.get(i).getPasswd())) {
                    return;
                } else {
                    //相同SSID，不同密码,删除重新添加
                    rightWifiList.remove(i);
                    break;
                }
            }
        }
        rightWifiList.add(data);
        WifiLocalList wifiLocalList = new WifiLocalList();
        wifiLocalList.setWifiList(rightWifiList);
        // The whole list is serialized and handed to WifiAdmin after each change.
        WifiAdmin.savaVerificatedWifi(context, wifiLocalList.toJson());
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentManager fragmentManager = getSupportFragmentManager();
                int backStackEntryCount = fragmentManager.getBackStackEntryCount();
                LogUtils.iFromhml("fragment count is " + backStackEntryCount);
                // These are the same counts dispatchKeyEvent uses, so the arrow and the back key
                // behave alike. With zero entries popBackStack returns false and the activity
                // closes.
                if (fragmentManager.getBackStackEntryCount() == 2 || fragmentManager.getBackStackEntryCount() == 3) {
                    //配网过程中不允许返回
                } else if (!popBackStack()) {
                    finish();
                }
            }
        });
    }

    public boolean popBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            // FragmentManager.popBackStack is asynchronous: it queues the pop, so the entry count
            // has not yet dropped when this method returns true.
            fm.popBackStack();
            return true;
        }
        return false;
    }

    /**
     * 判断当前连接的网络是否为5g
     * return true 为5g
     */
    public boolean isWifiFor5G() {
        boolean result = false;
        WifiAdmin admin = WifiAdmin.getInstance(getContext());
        WifiInfo wifi = admin.getCurrentWifi();
        if (wifi != null) {
            String frequency = "";
            LogUtils.iFromhml("当前Wifi:" + wifi.toString());

            // WifiInfo.getFrequency exists only from API 21, so older devices look up the current
            // BSSID and unquoted SSID in the last scan results. With no match, frequency stays ""
            // and the result is false.
            if (Build.VERSION.SDK_INT < 21) {
                List<ScanResult> scanResults = WifiAdmin.getInstance(getContext()).GetWifiManager().getScanResults();
                for (ScanResult sResult : scanResults) {
                    // getSSID wraps the name in double quotes, and substring(1, length - 1) strips
                    // them before the comparison.
                    if (sResult.BSSID.equalsIgnoreCase(wifi.getBSSID()) && sResult.SSID.equalsIgnoreCase(wifi.getSSID().substring(1, wifi.getSSID().length() - 1))) {
                        frequency = sResult.frequency + "";
                        break;
                    }
                }
            } else {
                frequency = wifi.getFrequency() + "";
            }
            // Frequencies are in MHz, so 5 GHz channels such as 5180 start with "5", while 2.4 GHz
            // ones such as 2412 do not.
            if (frequency.startsWith("5") && wifi != null) {
                String SSID = wifi.getSSID();
                // Both the band and the name must match. For example, "\"Home_5G\"" becomes
                // Home_5G, then home_5g; it ends in "5g", so the result is true. A 5 GHz network
                // named "Home" gives false.
                if (SSID != null && SSID.length() >= 3) {
                    SSID = SSID.substring(1, SSID.length() - 1);
                    if (SSID.length() >= 3) {
                        SSID = SSID.toLowerCase();
                        String endSSID = SSID.substring(SSID.length() - 2);
                        if (endSSID != null && endSSID.equals("5g")) {
                            result = true;
                        }
                    }
                }
            }
        }
        return  result;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode()==KeyEvent.KEYCODE_BACK){
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Returning true consumes back-key events at these depths, so neither the activity nor
            // the fragments see them. Other keys, and back at other depths, go to the default
            // dispatch.
            if (fragmentManager.getBackStackEntryCount() == 2 || fragmentManager.getBackStackEntryCount() ==3){
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flow closes only on RESULT_OK carrying finish_wifi_config set to true. The request
        // code is not checked, so any started activity that returns that extra ends the flow.
        switch (resultCode){
            case RESULT_OK:
                if (data != null){
                    if (data.getBooleanExtra("finish_wifi_config",false)){
                        finish();
                    }
                }
                break;
        }
    }
}
