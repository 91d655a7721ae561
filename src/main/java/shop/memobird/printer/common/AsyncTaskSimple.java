/*
 * Runs one WebService call off the UI thread and passes the raw String result to a listener,
 * optionally showing a loading dialog while it waits. A constructor builds the dialog,
 * onPreExecute shows it, doInBackground calls webServiceSimple with the stored method name and
 * data, and onPostExecute or onCancelled dismisses it. The listener is read only in onPostExecute,
 * so it must be set before the task completes. A network-error result also shows a centred toast,
 * after the listener has run.
 */
package shop.memobird.printer.common;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;

import shop.memobird.printer.R;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.widget.CustomDailogFactory;

/**
 * 异步调用 WebService，可选显示加载对话框
 */
public class AsyncTaskSimple extends AsyncTask<Void, Void, String> {

    /**
     * Receives whatever webServiceSimple returned, unparsed.
     */
    public interface OnSimpleTaskReturnListener {
        void returnResult(String result);
    }

    private final Activity mContext;
    private final String methodName;
    private final String mData;
    private Dialog mDialog;
    /**
     * Boxed flag that only the four-argument constructor reads.
     */
    private Boolean noLoading;
    private OnSimpleTaskReturnListener onSimpleTaskReturnListener;

    public AsyncTaskSimple(Activity context, String methodName, String data) {
        this.mContext = context;
        this.methodName = methodName;
        this.mData = data;
        // The three-argument form always requests a loading dialog.
        mDialog = CustomDailogFactory.showLoadingDialog(mContext);
    }

    public AsyncTaskSimple(Activity context, String methodName, String data, Boolean noLoading) {
        this.mContext = context;
        this.methodName = methodName;
        this.mData = data;
        this.noLoading = noLoading;
        // The dialog is skipped when noLoading is true or when the activity is null or finishing;
        // mDialog then stays null, so the later callbacks leave it alone.
        if (!noLoading) {
            if (mContext !=null&&!mContext.isFinishing()){
                mDialog = CustomDailogFactory.showLoadingDialog(mContext);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        if (mDialog != null) {
            if (mContext != null && !mContext.isFinishing())
                mDialog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... arg0) {
        // Runs on the background thread, and each task creates its own WebService instance, so
        // none is shared between tasks.
        WebService ws = new WebService();
        return ws.webServiceSimple(methodName, mData);
    }

    @Override
    protected void onPostExecute(final String result) {
        // The dialog is dismissed before the listener runs, so a listener that starts another task
        // or dialog already sees this one gone.
        if (mDialog != null && mDialog.isShowing()) {
            if (mContext != null && !mContext.isFinishing())
                mDialog.cancel();
        }
        if (onSimpleTaskReturnListener != null) {
            onSimpleTaskReturnListener.returnResult(result);
        }

        // "-13" 表示网络异常
        if (result != null && result.compareTo(WebService.ERROR_NET_EXCEPTION_STR) == 0) {
            // The toast appears after the listener has run, so it shows even when the listener has
            // already handled the error result.
            ToastUtils.showCenter(mContext, mContext.getString(R.string.error_network_exception));
        }
    }

    @Override
    protected void onCancelled() {
        // A cancelled task reaches this method instead of onPostExecute, so the listener is never
        // called and only the dialog is cleared.
        if (mDialog != null && mDialog.isShowing()) {
            if (mContext != null && !mContext.isFinishing())
                mDialog.cancel();
        }
    }

    /**
     * Call this before the task finishes; a listener set afterwards never receives the result.
     */
    public void setOnTaskReturnListener(OnSimpleTaskReturnListener onSimpleTaskReturnListener) {
        this.onSimpleTaskReturnListener = onSimpleTaskReturnListener;
    }
}
