/*
 * Turns system Wi-Fi broadcasts into Handler messages: what 1 when Wi-Fi is turned off, what 3
 * when it is turned on, and what 4 when the Wi-Fi network reports connected. The wifiIsOpen flag
 * carries state from one broadcast to the next, so a connected report counts only after this
 * instance has seen an enabled state. With the no-argument constructor mHandler stays null and no
 * messages are sent.
 */
package shop.memobird.printer.smartconfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 
 * Description  监听WIFI状态改变事件的广播
 *
 */

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    private boolean wifiIsOpen = false;
    private Handler mHandler;

    public NetworkConnectChangedReceiver() {
        super();
    }

    public NetworkConnectChangedReceiver(Handler handler) {
        super();
        mHandler = handler;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            //这个监听wifi的打开与关闭，与wifi的连接无关
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e("wifi","wifiState"+wifiState);
            // Any other state, such as enabling, disabling or unknown, leaves wifiIsOpen and the
            // handler untouched.
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    wifiIsOpen = false;
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage(1);
                        mHandler.sendMessage(msg);
                    }
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    wifiIsOpen = true;
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage(3);
                        mHandler.sendMessage(msg);
                    }
                    break;
            }
        }

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo != null) {
                Log.i("wifi", "网络状态改变:" + wifiNetworkInfo.isConnected());
                // Because wifiIsOpen is required, a connected report that arrives before any
                // enabled broadcast sends nothing. For example, connected is true but the flag is
                // still false, so no what 4 is sent.
                if ((wifiNetworkInfo.isConnected()) && wifiIsOpen) {
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage(4);
                        mHandler.sendMessage(msg);
                    }
                }

            }
        }
    }
}
