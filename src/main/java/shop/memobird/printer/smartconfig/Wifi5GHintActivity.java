/*
 * Screen that waits for the phone to leave a 5 GHz Wi-Fi network. init registers a
 * NetworkConnectChangedReceiver that posts to mHandler, and for messages 1 and 4 checkWifi reads
 * the current network. If it is a 5 GHz network whose name ends in 5G, updateHint shows that name
 * and the name without its 5G suffix; any other connected network closes the screen. The next
 * button opens the system Wi-Fi settings, and the back icon or back key asks before leaving with a
 * result that ends the whole configuration. The receiver stays registered from init until
 * onDestroy.
 */
package shop.memobird.printer.smartconfig;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import shop.memobird.printer.BaseActivity;
import shop.memobird.printer.R;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.MyTextView;
import shop.memobird.printer.widget.view.StrokeTextView;

public class Wifi5GHintActivity extends BaseActivity {

    TextView tvBack;
    TextView tvTitle;
    TextView tvSend;
    ImageView ivBack;
    private StrokeTextView btnNext;
    /**
     * Set by checkWifi, and null when no usable network name is known.
     */
    String currentSSID = null;
    private NetworkConnectChangedReceiver wifiReceiver;
    private TextView tvWifiName5G;
    private TextView tvWifiName;
    /**
     * isWifiFor5G writes the current SSID here without quotes whenever the frequency starts with
     * 5, and updateHint then trims it in place.
     */
    String current5gWifiName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_hint);
        findViewById();
        setListener();
        // findViewById must run first, since setListener and the handler path use the views it
        // assigns.
        init();

    }


    @Override
    protected void findViewById() {
        tvBack = findViewById(R.id.tv_left);
        tvTitle = findViewById(R.id.tv_title);
        tvSend = findViewById(R.id.tv_right);
        ivBack = findViewById(R.id.iv_back);
        tvTitle.setText(getString(R.string.set_wifi));
        tvBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSend.setVisibility(View.GONE);
        btnNext = findViewById(R.id.btn_next);
        btnNext.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck, R.drawable.btn_bg_max_unable);
        btnNext.setBtnAble();
        btnNext.resetText(getString(R.string.guid_connect_hint));

        tvWifiName5G = findViewById(R.id.tv_hint_2_2);
        tvWifiName = findViewById(R.id.tv_hint_4_2);

    }

    @Override
    protected void init() {
        // The receiver gets mHandler so its messages reach handleMessage; this registration is
        // undone in onDestroy.
        wifiReceiver = new NetworkConnectChangedReceiver(mHandler);
        IntentFilter mFilter = new IntentFilter();
        // This literal is the value of WifiManager.NETWORK_STATE_CHANGED_ACTION.
        mFilter.addAction("android.net.wifi.STATE_CHANGE");
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiReceiver, mFilter);


    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitHint();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system Wi-Fi list and leaves this screen open, so a later network
                // change can still reach checkWifi.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wifiReceiver);
        LogUtils.iFromhml("FragmentConfigWifiInfo unregisterReceiver");

    }


    /**
     * Created during construction, so it is bound to the main thread's Looper and handleMessage
     * runs on the UI thread. Codes other than 1 and 4 are ignored.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // messages sent by NetworkConnectChangedReceiver
            switch (msg.what) {
                case 1:
                case 4:
                    checkWifi();
                    break;
            }
        }
    };

    /**
     * A null SSID, "<unknown ssid>", "0x" or an empty name all count as not connected and only
     * show a toast. A 5 GHz network ending in 5G refreshes the hint, and any other network ends
     * the screen.
     */
    private void checkWifi() {
        currentSSID = WifiAdmin.getInstance(getContext()).getCurrentConnectSSID();
        if (currentSSID == null) {
            showShortToast(R.string.wifi_connect_hint);
        } else if ("<unknown ssid>".compareTo(currentSSID) == 0 ||
                "0x".compareTo(currentSSID) == 0 || currentSSID.length() < 1) {
            currentSSID = null;
            showShortToast(R.string.wifi_connect_hint);

        } else {
            boolean isForwar5g = isWifiFor5G();//判断是不是5g
            if (isForwar5g) {
                updateHint();
            } else {
                // Finishing without setResult gives the caller the default canceled result, unlike
                // the exit dialog's OK button.
                finish();
            }
        }
    }

    /**
     * Shows the full 5G name, then drops its last two characters and one trailing - or _ to show
     * what remains, so Home-5G becomes Home- and then Home. A three-character name such as a5g
     * shrinks to one character and leaves the second view unchanged.
     */
    private void updateHint() {
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.black_comomon));
        ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.bg_me_page2));

        tvWifiName5G.setText(current5gWifiName);
        if (current5gWifiName != null && current5gWifiName.length() >= 3) {
            // This changes the field itself, so it depends on isWifiFor5G having just refilled it,
            // which checkWifi makes sure of.
            current5gWifiName = current5gWifiName.substring(0, current5gWifiName.length() - 2);
            if (current5gWifiName.length() >= 2) {
                String s = current5gWifiName.substring(current5gWifiName.length() - 1, current5gWifiName.length() - 0);
                if (s.equals("-") || s.equals("_")) {
                    current5gWifiName = current5gWifiName.substring(0, current5gWifiName.length() - 1);
                }
                tvWifiName.setText(current5gWifiName);
            }
        }

    }

    /**
     * True only when the frequency in MHz starts with 5 (5180 does, 2412 does not) and the
     * unquoted SSID has at least three characters and ends in 5g in any case. A 5 GHz network
     * named Home returns false.
     */
    public boolean isWifiFor5G() {
        WifiInfo mWifiInfoGuid = WifiAdmin.getInstance(getContext()).getCurrentWifi();
        if (mWifiInfoGuid == null) {
            return false;
        }
        LogUtils.iFromhml("当前Wifi:" + mWifiInfoGuid.toString());

        String frequencey = "";
        // WifiInfo.getFrequency exists only from API 21, so older versions look for the scan
        // result with the same BSSID and SSID. If none matches, the frequency stays empty and the
        // method returns false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<ScanResult> scanResultList = WifiAdmin.getInstance(getContext()).GetWifiManager().getScanResults();
            for (ScanResult scanResult : scanResultList) {
                //此处获取到的SSID是带双引号 不规范的 所以取出去掉双引号
                if (scanResult.BSSID.equalsIgnoreCase(mWifiInfoGuid.getBSSID()) && scanResult.SSID.equalsIgnoreCase(mWifiInfoGuid.getSSID().substring(1, mWifiInfoGuid.getSSID().length() - 1))) {
                    frequencey = scanResult.frequency + "";
                    break;
                }
            }
        } else {
            frequencey = mWifiInfoGuid.getFrequency() + "";
        }

        if (frequencey.startsWith("5")) {//判断是否是5G
            if (mWifiInfoGuid != null) {
                String currentGUidSsid = mWifiInfoGuid.getSSID();
                if (currentGUidSsid != null && currentGUidSsid.length() >= 3) {
                    current5gWifiName = currentGUidSsid.substring(1, currentGUidSsid.length() - 1);//去掉wifi的双引号
                    if (current5gWifiName.length() >= 3) {

                        String lowerWifiName = current5gWifiName.toLowerCase();


                        // The length check above keeps this substring in range.
                        String last2Letter = lowerWifiName.substring(lowerWifiName.length() - 2);
                        if ((last2Letter != null && last2Letter.equals("5g"))) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }

                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    protected void reLayout() {

    }


    /**
     * Returns true to consume the back key so it opens the exit dialog instead of closing the
     * screen; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            showExitHint();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Builds a new dialog on each call. The close icon and cancel only dismiss it, while OK
     * returns RESULT_OK with finish_wifi_config set to true and closes this screen.
     */
    public void showExitHint() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_warn_prompt1,
                null);
        MyTextView tvMessage = view.findViewById(R.id.tv_message);
        StrokeTextView btnOk = view
                .findViewById(R.id.dialog_ok);
        StrokeTextView btnCancel = view
                .findViewById(R.id.dialog_cancel);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        tvMessage.setText(getString(R.string.exit_wifi_config_hint));
        btnCancel.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btnOk.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btnOk.resetText(getString(R.string.ok));
        btnCancel.resetText(getString(R.string.cancel));
        final Dialog myDialog = CustomDailogFactory.createDialog(this,
                view, true);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                Intent intent = new Intent();
                intent.putExtra("finish_wifi_config", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
            }
        });
        myDialog.show();
    }

}
