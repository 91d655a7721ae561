/*
 * Sends one message string through the web service off the UI thread and passes the returned
 * status to the listener. The task never shows the dialog itself. It only cancels the dialog when
 * the work finishes or is cancelled, so the caller must show it.
 */
package shop.memobird.printer.ui.print.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.net.webservice.WebService;

/*
 * Sends a scrip notice message through the web service in the background.
 */
public class SendScripNoticeAsyncTask extends AsyncTask<Void, Void, Integer> {
    private static final String TAG = SendScripNoticeAsyncTask.class.getSimpleName();
    private final Context mContext;
    private final Dialog mDailog;
    String message;
    private OnTaskReturnListener taskReturnListener;

    public SendScripNoticeAsyncTask(Context mContext
            , String message
            , Dialog dialog) {
        this.mContext = mContext;
        this.mDailog = dialog;
        this.message = message;

    }

    /*
     * Sends the message and returns the status reported by the web service.
     */
    private int sendNoticeMsg(String message) {
        // The -1 is replaced by the service result whenever the call returns normally.
        int noticeStatus = -1;

        noticeStatus = (new WebService()).sendNoticeMsg(message);
        CommonAPI.PrintLog(TAG, " sendNoticeMsg=" + noticeStatus);
        return noticeStatus;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int result = -1;
        CommonAPI.PrintLog(TAG, SendScripNoticeAsyncTask.class.getSimpleName() + "doInBackground");
        CommonAPI.PrintLog(TAG, "message=" + message);
        // There is no exception handling here, so a failure thrown by the web service call is not
        // turned into a status.
        result = sendNoticeMsg(message);
        return result;
    }

    @Override
    protected void onPostExecute(final Integer status) {
        if (mDailog != null) {
            mDailog.cancel();
        }

        if (taskReturnListener != null) {
            // The Integer is unboxed into the int parameter. It is never null, since
            // doInBackground returns a plain int.
            taskReturnListener.returnResult(status);
        }
    }

    @Override
    protected void onCancelled() {
        // Cancellation only dismisses the dialog; the listener is not told.
        if (mDailog != null) {
            mDailog.cancel();
        }
    }

    public void setOnTaskReturnListener(OnTaskReturnListener taskReturnListener) {
        this.taskReturnListener = taskReturnListener;
    }

    public interface OnTaskReturnListener {
        public void returnResult(int status);
    }
}
