/*
 * Runs hotspot-based Wi-Fi provisioning on a background thread: it scans for the device's own
 * access point, joins it, sends the router's SSID, password, security type and channel through
 * WiFiConfig, then rejoins the router. Each stage posts one of the MASSAG_WHAT codes to the
 * caller's Handler, and a failed stage ends the run right after its fail code. The constructor
 * flags choose the path: toConnectWifi only rejoins the router, while jumpToStep3 skips scanning
 * and joining but still posts their success codes. Each waiting loop except the final router
 * rejoin checks stopThread so it can give up early.
 */
package shop.memobird.printer.smartconfig;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import shop.memobird.printer.bean.data.WifiData;

public class ConifgWiFiViaHotspotThread extends Thread
{
	private static final String TAG = "ConifgWiFiViaHotspotThread";

	/**
	 * Values 1 to 15 go into Message.what; every call in this class passes a null obj.
	 */
	public static final int MASSAG_WHAT_SCANNING = 1;
	public static final int MASSAG_WHAT_SCAN_FAIL = 2;
	public static final int MASSAG_WHAT_SCAN_SUCCESS = 3;
	public static final int MASSAG_WHAT_CONNECTING = 4;
	public static final int MASSAG_WHAT_CONNECT_FAIL = 5;
	public static final int MASSAG_WHAT_CONNECT_SUCCESS = 6;
	public static final int MASSAG_WHAT_SENDING_DATA = 7;
	public static final int MASSAG_WHAT_SENDING_DATA_FALL = 8;
	public static final int MASSAG_WHAT_SENDING_DATA_SUCCESS = 9;
	public static final int MASSAG_WHAT_DISCOVER_SERVICE = 10;
	public static final int MASSAG_WHAT_SERVICE_FAIL = 11;
	public static final int MASSAG_WHAT_WIFI_SEETING_SUCCESS = 12;
	public static final int MASSAG_WHAT_WIFI_SEETING_FAIL = 13;
	public static final int MASSAG_WHAT_NO_STATE = 14;
	public static final int MASSAG_WHAT_NO_CONFIG_MODE = 15;

	/**
	 * Filled by scanDevice; connect2Device dereferences it, so connect2Device must only run after
	 * scanDevice returns true.
	 */
	WifiData deviceWiFiData = null;

	Context mContext;

	String mac;

	boolean jumpToStep3 = false;

	/**
	 * Read after each sleep in scanDevice and connect2Device and after each send attempt; once
	 * true, those steps return false.
	 */
	boolean stopThread = false;

	Handler mHandler;

	/** 路由器WiFi信息*/
	WifiData routerWiFiData;

	boolean toConnectWifi = false;

	public ConifgWiFiViaHotspotThread(Context cx, Handler mHandler, String mac, WifiData wifiData, boolean jumpToStep3) {
		mContext = cx;
		this.mac = mac;
		this.mHandler = mHandler;
		this.routerWiFiData = wifiData;
		this.jumpToStep3 = jumpToStep3;
	}

	/**
	 * Leaves mHandler null, so it suits only the toConnectWifi path, which posts no messages.
	 */
	public ConifgWiFiViaHotspotThread(Context cx, WifiData wifiData, boolean to_wifi){
		mContext = cx;
		this.routerWiFiData = wifiData;
		this.toConnectWifi = to_wifi;
	}

	private void sendMsgToHandler(int what, String content){
		Message msg = new Message();
		msg.what = what;
		msg.obj = content;
		mHandler.sendMessage(msg);
	}

	@Override
	public void run() {

		if(toConnectWifi){
			connect2Router(routerWiFiData);
			return;
		}

		if(!jumpToStep3){
			if(scanDevice()){
				sendMsgToHandler(MASSAG_WHAT_SCAN_SUCCESS, null);
			}else{//扫描不到设备，就退出
				sendMsgToHandler(MASSAG_WHAT_SCAN_FAIL, null);
				return;
			}
			sendMsgToHandler(MASSAG_WHAT_CONNECTING, null);

			if(connect2Device()){
				sendMsgToHandler(MASSAG_WHAT_CONNECT_SUCCESS, null);
			}else{
				sendMsgToHandler(MASSAG_WHAT_CONNECT_FAIL, null);
				return;
			}
		}else{//跳过了步骤2
			// Posts the same codes a full scan and join would, so the receiver sees an unbroken
			// sequence before sending starts.
			sendMsgToHandler(MASSAG_WHAT_SCANNING, null);
			sendMsgToHandler(MASSAG_WHAT_SCAN_SUCCESS, null);
			sendMsgToHandler(MASSAG_WHAT_CONNECT_SUCCESS, null);
		}

		sendMsgToHandler(MASSAG_WHAT_SENDING_DATA, null);
		if(sendRouterInfoToDevice()){
			sendMsgToHandler(MASSAG_WHAT_SENDING_DATA_SUCCESS, null);
		}else{
			sendMsgToHandler(MASSAG_WHAT_SENDING_DATA_FALL, null);
			return;
		}

		// The router connection result is not posted to the Handler.
		connect2Router(routerWiFiData);
	}
	private void finishConfig(){
	}

	/**
	 * Makes up to 5 scans, each followed by a 3 s sleep, so it gives up after about 15 s; a hit is
	 * only returned once that scan's sleep is over. An interrupt is logged and the loop goes on.
	 */
	private boolean scanDevice() {
		sendMsgToHandler(MASSAG_WHAT_SCANNING, null);
		int i = 0;
		while(deviceWiFiData == null && i++ < 5){
			deviceWiFiData = findDevice();
			try {
				Thread.sleep(3*1000);
				if(stopThread){
					return false;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(deviceWiFiData != null){
				return true;
			}
		}
		return false;
	}

	/**
	 * Makes at most 3 attempts with no delay between them; a status of 1 counts as success.
	 */
	private boolean sendRouterInfoToDevice(){
		int status = 0;
		int i = 0;
		while(status != 1 && i++ < 3){
			status = WiFiConfig.sendRouterInfoToDevice(routerWiFiData.ssid,
					routerWiFiData.passwd, routerWiFiData.getSecurityByCapabilities(), 1, routerWiFiData.getChannelFromFrequency());
			if(stopThread){
				return false;
			}
		}
		return status == 1;
	}

	/**
	 * With mac null, it takes the first SSID that contains the prefix. Otherwise it needs a
	 * case-insensitive exact match: mac "A1B2" matches the prefix followed by "a1b2". Capabilities
	 * and frequency are copied so the cipher type and channel can be worked out later.
	 */
	private WifiData findDevice(){
		String mac = this.mac;
		if(mac == null){
			mac = "";
		}
		WifiData resultWifiData = null;
		WifiAdmin.getInstance(mContext).openWifi();
		WifiAdmin.getInstance(mContext).startScan();
		List<ScanResult> wifiList = WifiAdmin.getInstance(mContext).getWifiList();
		if(wifiList!=null){
			for (ScanResult a :wifiList) {
				if(this.mac == null &&  a.SSID.contains("memobird-")){
					resultWifiData = new WifiData(a.SSID,"");
					resultWifiData.capabilities = a.capabilities;
					resultWifiData.frequency = a.frequency;
					break;
				}else if(this.mac != null && a.SSID.equalsIgnoreCase(("memobird-"+mac))){
					resultWifiData = new WifiData(a.SSID,"");
					resultWifiData.capabilities = a.capabilities;
					resultWifiData.frequency = a.frequency;
					break;
				}
			}
		}
		return resultWifiData;
	}
	private boolean connect2Device(){
		boolean result = false;
		deviceWiFiData.setWifiCipherType();//从ScanResult获取加密方式
		deviceWiFiData.passwd="marvellwm";//随意把，暂时不需要密码
		int j =0;
		// Up to 20 Connect calls, 500 ms apart. Once one succeeds, the inner loop polls every 500
		// ms, at most 20 times (about 10 s). It ends on CONNECTED, stopThread or that limit.
		while(!result && j++ < 20){
			result = WifiAdmin.getInstance(mContext).Connect(deviceWiFiData.ssid, deviceWiFiData.passwd, deviceWiFiData.getWifiCipherType());
			try {
				Thread.sleep(500);
				if(stopThread){
					return false;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(!result){
				continue;
			}
			// Connect returning true is not enough; the loop waits until the Wi-Fi network reports
			// CONNECTED.
			result = checkWifiState();
			int n = 0;
			while(!result && n++ < 20){
				try {
					Thread.sleep(500);
					if(stopThread){
						return false;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				result = checkWifiState();
			}
			break;
		}
		return result;
	}

	/**
	 * Checks only that some Wi-Fi network is CONNECTED, not which SSID it belongs to.
	 */
	private boolean checkWifiState(){
		ConnectivityManager conn = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		return wifi == NetworkInfo.State.CONNECTED;
	}

	/**
	 * First removes entries matching the hotspot prefix, then makes up to 20 Connect2RouterBySSID
	 * calls 500 ms apart, polling CONNECTED up to 20 more times after the first accepted call.
	 * stopThread is not checked here.
	 */
	boolean connect2Router(WifiData routerWiFiData){
		WifiAdmin.getInstance(mContext).removeWifiBySSID("memobird-");//去掉本地用于配置的虚拟热点
		boolean result = false;
		int i = 0;
		while(!result && i++ < 20 ){
			result = WifiAdmin.getInstance(mContext).Connect2RouterBySSID(routerWiFiData.ssid);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(result){
				result = checkWifiState();
				int n = 0;
				while(!result && n++ < 20){
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					result = checkWifiState();
				}
				break;
			}
		}
		return result;
	}
}
