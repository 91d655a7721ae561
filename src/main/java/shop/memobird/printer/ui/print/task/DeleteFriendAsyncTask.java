/*
 * Background task that asks the web service to delete one friend for a user and hands the
 * service's integer result to a listener on the main thread. The optional dialog is shown for the
 * duration and cancelled on completion or cancellation.
 */
package shop.memobird.printer.ui.print.task;

import android.app.Dialog;
import android.os.AsyncTask;

import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.net.webservice.WebService;

public class DeleteFriendAsyncTask extends AsyncTask<Void, Void, Integer> {

    private final Dialog mDailog;
    int userId;
    int friendId;

    private OnTaskReturnListener taskReturnListener;

    public DeleteFriendAsyncTask(int userId,int friendId, Dialog dailog) {
        mDailog = dailog;
        this.userId=userId;
        this.friendId=friendId;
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

        // Runs on the worker thread; the value reaches the listener unchanged, so its meaning is
        // whatever WebService.deleteFriend returns.
        Integer result = new WebService().deleteFriend(userId,friendId);
        CommonAPI.PrintLog("deleteFriend result= "+result);

        return result;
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
        void returnResult(int result);
    }
}
