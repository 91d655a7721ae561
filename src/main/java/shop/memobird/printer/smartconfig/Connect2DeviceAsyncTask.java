/*
 * An AsyncTask that searches for the device hotspot named by the prefix plus params[0], joins it,
 * and hands an int result code to a listener. onPreExecute shows the optional dialog, and
 * doInBackground scans up to five times before connecting. Both onPostExecute and onCancelled
 * dismiss the dialog, but only onPostExecute passes RESULT_SUCCESS, RESULT_NO_DIVICE or
 * RESULT_CONNECT_FAIL to the listener set through setOnTaskReturnListener.
 */
package shop.memobird.printer.smartconfig;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.os.AsyncTask;

import java.util.List;

import shop.memobird.printer.bean.data.WifiData;
import shop.memobird.printer.common.CommonAPI;

public class Connect2DeviceAsyncTask extends AsyncTask<String, Void, Integer>{
	private static final String TAG = "Connect2DeviceAsyncTask";

	/**
	 * RESULT_NO_DIVICE means no scan found the SSID; RESULT_CONNECT_FAIL means it was found but
	 * never reached CONNECTED.
	 */
	public static final int RESULT_SUCCESS = 1;
	public static final int RESULT_NO_DIVICE = -1;
	public static final int RESULT_CONNECT_FAIL = -2;

	Context mContext;

	WifiData mWifiData = null;

	/**
	 * May stay null, in which case the result is dropped.
	 */
	private OnTaskReturnListener taskReturnListener;
	private final Dialog mDailog;

	public interface OnTaskReturnListener {
		public abstract void returnResult(int result);
	}

	public Connect2DeviceAsyncTask(Context cx, Dialog dailog){
		mContext = cx;
		mDailog = dailog;
	}

	@Override
	protected void onPreExecute() {
		if(mDailog != null){
			mDailog.show();
		}
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(String... params) {
		CommonAPI.PrintLog(TAG+" running!");
		int i = 0;
		while(mWifiData == null && i++ < 5){
			mWifiData = findDevice(params[0]);
			try {
				Thread.sleep(3*1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if(mWifiData != null){
			boolean connect2Result = connect2Device();
			if(connect2Result){
				return RESULT_SUCCESS;
			}
			return RESULT_CONNECT_FAIL;
		}
		return RESULT_NO_DIVICE;
	}

	boolean connect2Device(){
		boolean result = false;
		mWifiData.setWifiCipherType();//从ScanResult获取加密方式
		mWifiData.passwd="marvellwm";//随意把，暂时不需要密码
		CommonAPI.PrintLog(TAG+" Connect "+mWifiData.ssid+" mWifiData.passwd="+mWifiData.passwd+"mWifiData.getWifiCipherType()="+mWifiData.getWifiCipherType());

		int j =0;
		// Up to 20 Connect calls, 500 ms apart. After success, CONNECTED is polled every 500 ms
		// within the same 20 turns; a link that never connects fails.
		while(!result && j++ < 20){
			result = WifiAdmin.getInstance(mContext).Connect(mWifiData.ssid, mWifiData.passwd,mWifiData.getWifiCipherType());
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(!result){
				continue;
			}
			result = checkWifiState();
			// Worked case: if Connect first succeeds on call 3, j is 3, so at most 17 state checks
			// remain before the task reports failure.
			while(!result && j++ < 20){
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				result = checkWifiState();
			}
			CommonAPI.PrintLog(TAG, "WIFI_CONNECT2Device!!!");
			break;
		}
		return result;
	}

	/**
	 * True whenever the Wi-Fi network is CONNECTED, whatever SSID it is on.
	 */
	boolean checkWifiState(){
		ConnectivityManager conn = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		return wifi == NetworkInfo.State.CONNECTED;
	}

	@Override
	protected void onPostExecute(final Integer result) {
		if(mDailog != null){
			mDailog.cancel();
		}
		if(taskReturnListener != null){
			taskReturnListener.returnResult(result);
		}
	}

	@Override
	protected void onCancelled() {
		if(mDailog != null){
			mDailog.cancel();
		}
	}

	public void setOnTaskReturnListener(OnTaskReturnListener listener){
		taskReturnListener = listener;
	}


	/**
	 * The match is case-insensitive and exact; a null macNum becomes the text "null" through
	 * string concatenation.
	 */
	private WifiData findDevice(String macNum){
		WifiData resultWifiData = null;
		WifiAdmin.getInstance(mContext).openWifi();
		WifiAdmin.getInstance(mContext).startScan();
		List<ScanResult> wifiList = WifiAdmin.getInstance(mContext).getWifiList();
		if(wifiList!=null){
			for (ScanResult a :wifiList) {
				if(a.SSID.equalsIgnoreCase(("memobird-"+macNum))){
					resultWifiData = new WifiData(a.SSID,"");
					resultWifiData.capabilities = a.capabilities;
					resultWifiData.frequency = a.frequency;
					break;
				}
			}
		}
		return resultWifiData;
	}
}
