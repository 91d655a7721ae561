/*
 * Background task that sends script content for a device, with sysDate, through
 * HttpService.printScrip and passes the returned string to a listener. The optional dialog is
 * shown before the request and cancelled afterwards, each only while the activity is not
 * finishing.
 */
package shop.memobird.printer.ui.print.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;

import shop.memobird.printer.net.webservice.HttpService;

public class PrintScripAsyncTask extends AsyncTask<Void, Void, String> {

    private final Activity mContext;
    private final Dialog mDailog;
    String scripContent;
    String deviceGuid;
    String sysDate;

    private OnTaskReturnListener taskReturnListener;

    public static final int RESULT_FAIL_VERIFY_CODE_TIME_OUT = -3;

    public PrintScripAsyncTask(Activity context, String scripContent, String deviceGuid, String sysDate, Dialog dailog) {
        mContext = context;
        this.scripContent = scripContent;
        mDailog = dailog;
        this.deviceGuid = deviceGuid;
        this.sysDate = sysDate;

    }

    @Override
    protected void onPreExecute() {
        // Skipped while the activity is finishing, since its window may be going away.
        if (mDailog != null && !mContext.isFinishing()) {
            mDailog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {

        // Runs on the worker thread; the raw reply string goes to the listener unchanged, and its
        // format is set by HttpService.
        String result = new HttpService().printScrip(scripContent, deviceGuid, sysDate);

        return result;
    }

    @Override
    protected void onPostExecute(final String result) {

        if (mDailog != null && !mContext.isFinishing()) {
            mDailog.cancel();
        }
        if (taskReturnListener != null) {
            taskReturnListener.returnResult(result);
        }
    }

    @Override
    protected void onCancelled() {
        // Unlike onPostExecute, this path cancels the dialog without checking the activity.
        if (mDailog != null) {
            mDailog.cancel();
        }
    }

    public void setOnTaskReturnListener(OnTaskReturnListener taskReturnListener) {
        this.taskReturnListener = taskReturnListener;
    }

    public interface OnTaskReturnListener {
        void returnResult(String result);
    }
}
