/*
 * Fetches font information from the web service on a background thread and passes the returned
 * string to a listener on the main thread. While the request runs, the given dialog is shown; it
 * is cancelled once the request finishes. The listener must be set before the task finishes, or
 * the result is dropped.
 */
package shop.memobird.printer.ui.print.notebook.entity;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import shop.memobird.printer.net.webservice.WebService;

public class GetFontInfo extends AsyncTask<Void, Void, String> {
    private final Context mContext;
    private final Dialog mDailog;
    private OnTaskReturnListener taskReturnListener;

    public GetFontInfo(Context context, Dialog dialog) {
        mContext = context;
        mDailog = dialog;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        // Runs off the main thread; whatever string the service returns, null included, goes to
        // onPostExecute unchanged.
        return new WebService().getFontInfo();
    }

    @Override
    protected void onPreExecute() {
        if (mDailog != null) {
            mDailog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(final String result) {
        // The dialog closes before the listener runs, and a null dialog or listener is skipped.
        if (mDailog != null) {
            mDailog.cancel();
        }
        if (taskReturnListener != null) {
            taskReturnListener.returnResult(result);
        }

    }

    public interface OnTaskReturnListener {
        void returnResult(String stringObject);
    }

    public void setOnTaskReturnListener(
            OnTaskReturnListener onTaskReturnListener) {
        this.taskReturnListener = onTaskReturnListener;
    }
}
