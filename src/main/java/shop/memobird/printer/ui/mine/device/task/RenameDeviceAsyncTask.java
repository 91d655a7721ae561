/*
 * Renames a device on the server by sending its guid and name from a background thread, with an
 * optional dialog shown meanwhile. The integer reply code is passed to the listener on the UI
 * thread.
 */
package shop.memobird.printer.ui.mine.device.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.net.webservice.WebService;

public class RenameDeviceAsyncTask extends AsyncTask<Void, Void, Integer> {

    private final Context mContext;
    private final Dialog mDailog;
    private OnTaskReturnListener taskReturnListener;

    public RenameDeviceAsyncTask(Context context, Device device, Dialog dailog) {
        mContext = context;
        mDevice = device;
        mDailog = dailog;
    }

    Device mDevice;

    @Override
    protected void onPreExecute() {
        if (mDailog != null) {
            mDailog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Void... params) {

        // The new name must already be set on mDevice, because both the guid and the name are read
        // from it at this point.
        int ret  = new WebService().modifyXGName(mDevice.getGuid(), mDevice.getName());
        return ret;
    }

    @Override
    protected void onPostExecute(final Integer result) {
        if (mDailog != null) {

            mDailog.cancel();
        }

        if (taskReturnListener != null) {
            // The Integer is unboxed to int here. It cannot be null, because doInBackground always
            // returns a boxed int.
            taskReturnListener.returnResult(result);
            return;
        }

    }



    @Override
    protected void onCancelled() {
        // On cancel the dialog closes and no result is reported.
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
