/*
 * Sends edited friend details, given by the caller as a JSON string, to the server in a single
 * background call with no retry, then hands the integer result to the listener. The dialog is
 * shown before the call and cancelled afterwards or on cancellation.
 */
package shop.memobird.printer.ui.mine.friend.task;

import android.app.Dialog;
import android.os.AsyncTask;

import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.net.webservice.WebService;

public class RenameFriendAsyncTask extends AsyncTask<Void, Void, Integer> {

    private final Dialog mDailog;
    String friendJsonInfo;

    public RenameFriendAsyncTask(String friendJsonInfo, Dialog dialog) {
        mDailog = dialog;
        this.friendJsonInfo = friendJsonInfo;
    }

    @Override
    protected void onPreExecute() {
        if (mDailog != null) {
            mDailog.show();
        }
        super.onPreExecute();
    }


    @Override
    protected Integer doInBackground(Void... voids) {
        WebService webservice = new WebService();
        // Whatever modifyFriendInfo returns, including a failure value, goes straight to the
        // listener without another attempt.
        int result = webservice.modifyFriendInfo(friendJsonInfo);
        CommonAPI.PrintLog("modifyFriendInfo" + friendJsonInfo + " result= " + result);
        return result;
    }


    @Override
    protected void onPostExecute(final Integer result) {
        if (mDailog != null) {
            mDailog.cancel();
        }

        // Skipped when the task is cancelled; onCancelled only closes the dialog.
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
     * Null until setOnTaskReturnListener is called; without it the result is discarded.
     */
    private OnTaskReturnListener taskReturnListener;


    /**
     * 任务返回数据接口
     */

    public interface OnTaskReturnListener  {

        void returnResult(int result);
    }
}
