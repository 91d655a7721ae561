/*
 * Asks the user to join the device's own Wi-Fi network by hand and closes itself once the phone is
 * on that network. init registers a NetworkConnectChangedReceiver that posts to mHandler. mHandler
 * runs checkWifi when Wi-Fi turns off (what 1) or connects (what 4). checkWifi reads the current
 * SSID through WifiAdmin and compares it with the deviceWifiName passed in the starting intent.
 * The next button only opens the system Wi-Fi settings; the broadcasts drive everything else. The
 * receiver is unregistered in onDestroy, matching its registration in init.
 */
package shop.memobird.printer.smartconfig;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.widget.view.StrokeTextView;

/*
 * Title:ManualConfigMemobirdActivity.java
 * Description: 未连接上Memobird需要手动连接WiFi界面
 */
public class ManualConfigMemobirdActivity extends BaseActivity {
    TextView tvBack, tvTitle, tvSend;
    private TextView tvStepTitle;
    private LinearLayout llCurrentWifi;
    private StrokeTextView btnNext;
    private TextView tvCurrentWifi;
    String currentSSID;
    String deviceWifiName;
    private TextView tvHint;
    private ImageView ivRun;
    ImageView ivBack;

    private Connect2DeviceAsyncTask mConnect2DeviceAsyncTask;
    private NetworkConnectChangedReceiver wifiReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_info);
        findViewById();
        setListener();
        // init runs after findViewById because checkWifi writes to tvHint and tvCurrentWifi, and
        // those views must already be looked up when the first broadcast reaches the handler.
        init();
    }

    @Override
    protected void reLayout() {

    }

    @Override
    protected void findViewById() {
        tvBack = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSend = (TextView) findViewById(R.id.tv_right);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle.setText(getString(R.string.set_wifi));
        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSend.setVisibility(View.GONE);

        tvStepTitle = (TextView) findViewById(R.id.tv_step_title);
        llCurrentWifi = (LinearLayout) findViewById(R.id.ll_current_wifi);
        btnNext = (StrokeTextView) findViewById(R.id.btn_next);
        btnNext.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck, R.drawable.btn_bg_max_unable);
        // The button is enabled from the start so the user can go to the Wi-Fi settings at once;
        // its label is replaced with the connect hint.
        btnNext.setBtnAble();
        btnNext.resetText(getString(R.string.guid_connect_hint));
        tvCurrentWifi = (TextView) findViewById(R.id.tv_current_wifi);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        ivRun = (ImageView) findViewById(R.id.iv_current_state);


        ivRun.setImageResource(R.drawable.search_device);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivRun.getDrawable();
        animationDrawable.start();
        // This screen hides the status image, the step title and the current-Wi-Fi row, leaving
        // the hint and the settings button.
        ivRun.setVisibility(View.GONE);
        tvStepTitle.setVisibility(View.GONE);
        llCurrentWifi.setVisibility(View.GONE);
    }

    @Override
    protected void init() {
        wifiReceiver = new NetworkConnectChangedReceiver(mHandler);
        IntentFilter filter = new IntentFilter();
        // NetworkConnectChangedReceiver acts on the Wi-Fi-state and connectivity actions
        // registered here. The connectivity action leads to what 4 only after the receiver has
        // seen Wi-Fi enabled.
        filter.addAction("android.net.wifi.STATE_CHANGE");//wifi连接上与否
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");//wifi打开与否
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiReceiver, filter);

        Intent intent = getIntent();
        if (intent != null) {
            // deviceWifiName comes only from this extra. checkWifi uses it both in the hint text
            // and as the SSID that closes the screen.
            deviceWifiName = intent.getStringExtra("deviceWifiName");

        }
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the app for the system Wi-Fi settings. The receiver stays registered
                // until onDestroy, so a switch of network made there can still reach checkWifi.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });


    }

    /**
     * what 3 (Wi-Fi turned on) falls to default, so turning Wi-Fi on changes nothing by itself;
     * the screen updates on disable and on connect.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://wifi disable
                    checkWifi();
                    break;
                case 4://wifi connected
                    checkWifi();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in init, so broadcasts stop reaching mHandler once the
        // activity is destroyed.
        unregisterReceiver(wifiReceiver);
        LogUtils.iFromhml("FragmentConfigMemobird unregisterReceiver");
        if (mConnect2DeviceAsyncTask != null) {
            mConnect2DeviceAsyncTask.cancel(true);
        }

    }

    private void checkWifi() {

        currentSSID = WifiAdmin.getInstance(getContext()).getCurrentConnectSSID();
        tvHint.setText(getString(R.string.pls_connect_xxx_head) + deviceWifiName + getString(R.string.pls_connect_xxx_bottom));
        LogUtils.iFromhml("当前连接的WiFi:" + currentSSID + "deviceWifiName:" + deviceWifiName);
        // finish() only schedules the close, so on a match the method still goes on to set the
        // label below.
        if (deviceWifiName.equals(currentSSID)) {
            finish();
        }
        // Null, "<unknown ssid>", "0x" and an empty name all show the "none" text. For the last
        // three, currentSSID is also reset to null, so afterwards the field holds either null or a
        // real network name. For example, "HomeNet" is shown as is, while "0x" becomes none.
        if (currentSSID == null) {
            tvCurrentWifi.setText(getString(R.string.none));
        } else if (("<unknown ssid>".compareTo(currentSSID) == 0) ||
                ("0x".compareTo(currentSSID) == 0) ||
                (currentSSID.length() < 1)) {
            currentSSID = null;
            //无WiFi UI等待状态
            tvCurrentWifi.setText(getString(R.string.none));
        } else {
            tvCurrentWifi.setText(currentSSID);
        }

    }


}
