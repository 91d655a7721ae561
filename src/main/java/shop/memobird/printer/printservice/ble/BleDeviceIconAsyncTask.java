/*
 * Fetches BLE device icon data for a timestamp from the server and caches it in
 * GlobalInfo.bleDeviceIcons under the given device id. The result is 1 when a non-empty image list
 * was stored and -1 otherwise. The optional dialog stays up while the request runs, and the
 * listener gets the result on the main thread.
 */
package shop.memobird.printer.printservice.ble;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import shop.memobird.printer.bean.data.BleDeviceIcon;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.net.webservice.HttpService;

public class BleDeviceIconAsyncTask extends AsyncTask<Void, Void, Integer> {

    private final Context mContext;
    private final Dialog mDailog;
    private final String timestamp;
    private final String deviceId;
    private OnTaskReturnListener taskReturnListener;


    public BleDeviceIconAsyncTask(Context mContext, String deviceId, String timestamp, Dialog mDailog) {
        this.mContext = mContext;
        this.mDailog = mDailog;
        this.timestamp = timestamp;
        this.deviceId = deviceId;
    }


    @Override
    protected void onPreExecute() {
        if (mDailog != null) {
            mDailog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        HttpService httpService = new HttpService();
        // Blocking call off the main thread. A null reply or an empty image list leaves the cache
        // unchanged, so BleConnectAsyncTask requests it again on the next handshake.
        BleDeviceIcon bleDeviceIcon = httpService.reqBleDeviceIcon(timestamp);
        if (bleDeviceIcon != null&&bleDeviceIcon.getImgs()!=null&&bleDeviceIcon.getImgs().size()>0) {
            LogUtils.iFromhml("服务器获得的时间戳："+bleDeviceIcon.getUpdateTime());
            GlobalInfo.getInstance().bleDeviceIcons.put(deviceId,bleDeviceIcon);
            return 1;
        }
        return -1;
    }

    @Override
    protected void onPostExecute(final Integer result) {
        if (mDailog != null) {
            mDailog.cancel();
        }
        if (taskReturnListener != null) {
            taskReturnListener.returnResult(result);
        }
    }

    @Override
    protected void onCancelled() {
        if (mDailog != null) {
            mDailog.cancel();
        }
    }

    public void setOnTaskReturnListener(OnTaskReturnListener taskReturnListener) {
        this.taskReturnListener = taskReturnListener;
    }

    public interface OnTaskReturnListener {
        void returnResult(Integer result);
    }
}
