/*
 * Sends a friend-request verification message to the server in one background call and reports the
 * integer reply to a listener. Unlike accepting a request, it does not retry. The dialog is shown
 * before the call and cancelled once it finishes or the task is cancelled.
 */
package shop.memobird.printer.ui.mine.friend.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.net.webservice.WebService;

public class SendFriendVerifyAsyncTask extends AsyncTask<Void, Void, Integer> {

    private static final String TAG = "SendFriendVerifyAsyncTask";
    private final Dialog mDailog;
    String message;
    public SendFriendVerifyAsyncTask(Context context, String message,  Dialog dialog) {
        mDailog = dialog;
        this.message = message;
    }

    @Override
    protected void onPreExecute() {
        if (mDailog != null) {
            mDailog.show();
        }
        super.onPreExecute();
    }

    /**
     * 发送添加好友验证消息
     */
    private int sendAddFriendMsg(String message) {
        // Returns the server's value unchanged, so the listener decides what counts as success.
        WebService webService = new WebService();
        int result = webService.sendAddFriendMsg(message);
        Log.d("Test", "  message " + message);
        CommonAPI.PrintLog(TAG, " sendAddFriendMsg=" + result);
        return result;
    }

    @Override
    protected Integer doInBackground(Void... voids) {

        CommonAPI.PrintLog(TAG, SendFriendVerifyAsyncTask.class.getSimpleName() + "doInBackground");
        CommonAPI.PrintLog(TAG, "message=" + message);
        // A single attempt: a failure value reaches the listener without another try.
        return sendAddFriendMsg(message);
    }


    @Override
    protected void onPostExecute(final Integer result) {
        if (mDailog != null) {
            mDailog.cancel();
        }

        // Runs only when the task was not cancelled; the listener must be set before completion.
        if (taskReturnListener != null) {
            taskReturnListener.returnResult(result);
        }

    }

    @Override
    protected void onCancelled() {
        if (mDailog != null)
            mDailog.cancel();
    }

    public void setOnTaskReturnListener(OnTaskReturnListener onTaskReturnListener) {
        this.taskReturnListener = onTaskReturnListener;
    }

    /**
     * Null until setOnTaskReturnListener is called; the result is then dropped.
     */
    private OnTaskReturnListener taskReturnListener;


    /**
     * 任务返回数据接口
     */

    public interface OnTaskReturnListener {

        void returnResult(int result);
    }
}
