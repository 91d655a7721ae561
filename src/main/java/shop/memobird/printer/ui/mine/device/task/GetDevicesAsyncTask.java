/*
 * Refreshes the user's device list from the web service on a background thread, with an optional
 * progress dialog shown around the work. doInBackground makes up to three attempts through
 * getUserDevices, which saves a parsed list and reloads DevicesManage. If no attempt succeeds,
 * DevicesManage is reloaded from local storage instead. MessageManage is then loaded from the
 * local database in either case, and the final result code reaches the listener on the UI thread.
 */
package shop.memobird.printer.ui.mine.device.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.Devices;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.mine.device.MessageManage;

public class GetDevicesAsyncTask extends AsyncTask<Void, Void,Integer> {

	private final Context mContext;
	private final int userId;
	private Dialog mDailog;
	private OnTaskReturnListener taskReturnListener;
	private static final String TAG = GetDevicesAsyncTask.class.getSimpleName();

	public GetDevicesAsyncTask(Context context, int id, Dialog mDailog) {
		this.mContext = context;
		this.userId = id;
		this.mDailog = mDailog;
	}
	/**
	 * Variant without a progress dialog. mDailog stays null, so every dialog call is skipped.
	 */
	public GetDevicesAsyncTask(Context context, int id) {
		this.mContext = context;
		this.userId = id;
	}
	@Override
	protected void onPreExecute() {
		if (mDailog != null) {
			mDailog.show();
		}
		super.onPreExecute();
	}


	WebService webService;
	
	
	
	/**
	 * Returns 1 when a list was parsed and saved, -2 when the reply could not be parsed, and
	 * WebService.ERROR_NET_EXCEPTION when no reply came back.
	 */
	private int getUserDevices() {
				
		String getDevices = new WebService().getDevicesByUserID(userId);
		LogUtils.iFromhml("获取用户自己的设备信息:" + getDevices);
		CommonAPI.PrintLog(TAG, "getFriendsDevices getDevices=" + getDevices );
		if (getDevices == null) {
			return  WebService.ERROR_NET_EXCEPTION;
		} else {
			Devices devices = (Devices) Devices.jsonStrToObject(getDevices, Devices.class) ;
			if (devices != null) {
				// The list is saved before DevicesManage reloads, and the loop below reads devices
				// from the manager rather than from this reply.
				devices.save(mContext);
				DevicesManage.getInstance().loadDevicesFromShare(mContext);

				CommonAPI.PrintLog(TAG, "GetDevicesAsyncTask 获取设备信息成功！");
				LogUtils.iFromhml("   DevicesManage.getInstance() " + DevicesManage.getInstance().getDeviceList());
				for (Device device : DevicesManage.getInstance().getDeviceList()) {
					if (CommonAPI.isBleDevice(device.getType()) && device.isAutoPrint()) {
						// This code only ever sets the flag to true, so a single auto-printing BLE
						// device turns it on.
						GlobalInfo.getInstance().hasBleAuto = true;
					}
				}
				return  1;
			} else {
				return  - 2;
			}
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {
		CommonAPI.PrintLog(TAG, "GetDevicesAsyncTask doInBackground");
        int result = 0;
        int i = 0;
        // i++ < 3 runs the body for i = 0, 1 and 2, giving at most three requests. A positive
        // result stops the retries early.
        while (i++ < 3){ 
            result = getUserDevices();
            LogUtils.iFromhml(" getUserDevice  result " + result);
            if(result > 0) break;
        }
		//网络获取设备失败 从本地获取guid
		if (result < 1){
			// Any result below 1, including -2, falls back to the locally stored device list.
			DevicesManage.getInstance().loadDevicesFromShare(mContext);
		}

		//	本地获取所有消息
			MessageManage.getInstance().loadDataFromDB(mContext);
		return result;
	}

	@Override
	protected void onPostExecute(final Integer result) {
		if (mDailog != null) {
			
			// The dialog is closed before the listener runs, whether or not a listener is set.
			mDailog.cancel();
		}
	
		if (taskReturnListener != null) {
			taskReturnListener.returnResult(result);

			return;
		}

	}

	
	
	@Override
	protected void onCancelled() {
		// On cancellation only the dialog is closed. onPostExecute does not run, so the listener
		// gets nothing.
		if (mDailog != null) {
			
			mDailog.cancel();
		}
	}
	public void setOnTaskReturnListener (
			OnTaskReturnListener tReturnListener) {
		this.taskReturnListener = tReturnListener;
	}

	public interface OnTaskReturnListener {
		public void returnResult(int result);
	}


}
