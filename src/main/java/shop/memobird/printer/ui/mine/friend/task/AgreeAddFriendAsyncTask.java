/*
 * Accepts a friend request on the server off the UI thread and passes the integer result to a
 * registered listener. The work retries up to three times. The optional dialog is shown in
 * onPreExecute and cancelled in onPostExecute or onCancelled, so it is closed on the main thread
 * once the work ends. The listener is read only when the task finishes, so it must be set before
 * then; if none is set, the result is dropped.
 */
package shop.memobird.printer.ui.mine.friend.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.net.webservice.WebService;

public class AgreeAddFriendAsyncTask extends AsyncTask<Void, Void, Integer> {

    private static final String TAG = "AgreeAddFriendAsyncTask";
    private final Context mContext;
    private final Dialog mDailog;
    String message;

    public AgreeAddFriendAsyncTask(Context context, String message, Dialog dialog) {
        mContext = context;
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
     * 同意添加好友
     */
    private int sendAddFriendMsg(String message) {
        // Each attempt builds a fresh WebService, so no state carries over between retries.
        WebService webService = new WebService();
        int result = webService.addFriend(message);
        CommonAPI.PrintLog(TAG, " AgreeAddFriend=" + result);
        return result;
    }

    @Override
    protected Integer doInBackground(Void... voids) {

        CommonAPI.PrintLog(TAG, AgreeAddFriendAsyncTask.class.getSimpleName() + "doInBackground");
        CommonAPI.PrintLog(TAG, "message=" + message);
        // 最多尝试 3 次，直到返回值大于 0
        int result = -1;
        // The loop stops at the first positive value, and result starts at -1 so the first call
        // always runs. For example, replies of 0, -2, 5 return 5 after three calls; three
        // non-positive replies return the last one.
        for (int i = 0; i < 3 && result <= 0; i++) {
            result = sendAddFriendMsg(message);
        }
        return result;
    }


    @Override
    protected void onPostExecute(final Integer result) {
        if (mDailog != null) {
            mDailog.cancel();
        }

        // A cancelled task never reaches this point, because AsyncTask calls onCancelled instead,
        // so the listener gets no callback on cancellation.
        if(taskReturnListener != null) {
            taskReturnListener.returnResult(result);
        }
    }

    @Override
    protected void onCancelled() {
        if (mDailog != null)
            mDailog.cancel();
    }

    public void setOnTaskReturnListener(OnTaskReturnListener onTaskReturnListener) {
        this.taskReturnListener =  onTaskReturnListener;
    }

    /**
     * Stays null unless setOnTaskReturnListener is called.
     */
    private OnTaskReturnListener taskReturnListener;


    /**
     * 任务返回数据接口
     */
    public interface OnTaskReturnListener  {
        /**
         * 大于 0 代表成功
         */
        void returnResult(int result);
    }
}
