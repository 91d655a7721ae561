/*
 * Unbinds a device from a user on the server from a background thread, showing an optional dialog
 * meanwhile. The integer reply code goes to the listener on the UI thread.
 */
package shop.memobird.printer.ui.mine.device.task;

import android.app.Dialog;
import android.os.AsyncTask;

import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.net.webservice.WebService;

public class UnbindDeviceAsyncTask extends AsyncTask<Void, Void, Integer> {

    private final Dialog mDailog;
    private OnTaskReturnListener taskReturnListener;

    public UnbindDeviceAsyncTask(String deviceGuid, GuGuUser guGuUser, Dialog dailog) {
        mUser = guGuUser;
        mDailog = dailog;
        deviceID = deviceGuid;
    }

    GuGuUser mUser;
    String deviceID;

    @Override
    protected void onPreExecute() {
        if (mDailog != null) {
            mDailog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Void... params) {

        // The user must be non-null, because its id is read here on the background thread together
        // with the device guid given to the constructor.
        int ret  = new WebService().unbindDevice(mUser.getUserId(), deviceID);
        return ret;
    }

    @Override
    protected void onPostExecute(final Integer result) {
        if (mDailog != null) {

            mDailog.cancel();
        }

        if (taskReturnListener != null) {
            // The Integer unboxes to int here and cannot be null, because doInBackground always
            // returns a boxed int.
            taskReturnListener.returnResult(result);
            return;
        }

    }

    @Override
    protected void onCancelled() {
        // On cancel the dialog closes and no result reaches the listener.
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
