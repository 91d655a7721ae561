/*
 * Fetches printer firmware information from the web service on a background thread and, on
 * success, stores it in GlobalInfo.bleDeviceFw for other code to read. The optional dialog is
 * shown before the request and cancelled afterwards. The listener then gets 1 on success, or -1
 * when the request returned null, in which case the global is left unchanged.
 */
package shop.memobird.printer.printservice.ble;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import shop.memobird.printer.bean.data.BleDeviceFw;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.net.webservice.HttpService;

/**
 * 获取蓝牙设备固件信息
 */
public class BleDeviceVersionAsyncTask extends AsyncTask<Void, Void, Integer> {

    private final Context mContext;
    private final Dialog mDailog;

    public BleDeviceVersionAsyncTask(Context context, Dialog dialog) {
        mContext = context;
        mDailog = dialog;
    }

    @Override
    protected void onPreExecute() {
        if (null != mDailog) {
            mDailog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        //获取web返回值
        BleDeviceFw bleDeviceFw = new HttpService().reqBleDeviceFw();
        if (bleDeviceFw != null) {
            GlobalInfo.getInstance().bleDeviceFw = bleDeviceFw;
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    protected void onPostExecute(final Integer isConnect) {

        if (null != mDailog) {
            mDailog.cancel();
        }

        if (taskReturnListener != null) {
            taskReturnListener.returnResult(isConnect);
        }
    }

    /**
     * A cancelled task only closes the dialog; the listener is not called.
     */
    @Override
    protected void onCancelled() {
        if (null != mDailog) {
            mDailog.cancel();
        }
    }

    private OnTaskReturnListener taskReturnListener;

    public void setOnTaskReturnListener(OnTaskReturnListener onTaskReturnListener) {
        this.taskReturnListener = onTaskReturnListener;
    }

    public interface OnTaskReturnListener {
        void returnResult(Integer isConnect);
    }
}
