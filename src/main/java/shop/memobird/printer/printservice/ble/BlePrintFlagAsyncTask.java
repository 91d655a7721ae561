/*
 * Sends printTableID to WebService.updateBlePrintFlag on a background thread and hands the
 * returned Integer unchanged to the listener on the main thread. The optional dialog is shown
 * before the call and cancelled when it finishes or the task is cancelled. On cancellation the
 * listener is not called.
 */
package shop.memobird.printer.printservice.ble;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import shop.memobird.printer.net.webservice.WebService;

/**
 * 更新蓝牙设备打印状态
 */
public class BlePrintFlagAsyncTask extends AsyncTask<Void, Void, Integer> {

    private final Context mContext;
    private final Dialog mDailog;
    private final int printTableID;

    /**
     * The id is fixed at construction, and an AsyncTask runs only once, so each update needs a new
     * instance.
     */
    public BlePrintFlagAsyncTask(Context context, int printTableID, Dialog dialog) {
        mContext = context;
        this.printTableID = printTableID;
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
        return new WebService().updateBlePrintFlag(printTableID);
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
