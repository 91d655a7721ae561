/*
 * Runs one encrypted webservice request on an AsyncTask. onPreExecute shows the optional dialog on
 * the main thread. doInBackground hands the input to a new HttpService's reqKeyPrintInfo off the
 * main thread. onPostExecute then cancels the dialog and passes the decrypted result to the
 * listener. A listener set after the task finishes never receives that result.
 */
package shop.memobird.printer.net.webservice;

import android.app.Dialog;
import android.os.AsyncTask;

import shop.memobird.printer.bean.data.WebserviceInputData;
import shop.memobird.printer.bean.data.WebserviceReturnData;

/**
 * Description:Send a webservice request and receive a return corresponding to a task
 */
public class HttpRequsetTask extends AsyncTask<Void, Void, WebserviceReturnData.DecryptionData> {
    private final WebserviceInputData.InputParameter data;
    private OnTaskReturnListener taskReturnListener;
    private final Dialog mDailog;

    public interface OnTaskReturnListener {
        void returnResult(WebserviceReturnData.DecryptionData responses);
    }

    public HttpRequsetTask(WebserviceInputData.InputParameter data, Dialog mDailog) {
        this.data = data;
        this.mDailog = mDailog;
    }

    @Override
    protected WebserviceReturnData.DecryptionData doInBackground(Void... params) {
        // Creating a new HttpService per run is cheap because the class keeps no instance state.
        HttpService httpService = new HttpService();
        return httpService.reqKeyPrintInfo(data);
    }

    @Override
    protected void onPreExecute() {

        if (mDailog != null) {
            mDailog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(WebserviceReturnData.DecryptionData result) {
        // This runs on the main thread, so the dialog and the listener can touch the UI. The
        // result may be null when the request or the decryption produced nothing.
        if (mDailog != null) mDailog.cancel();

        if (taskReturnListener != null) taskReturnListener.returnResult(result);
    }

    public void setOnTaskReturnListener(OnTaskReturnListener taskReturnListener) {
        this.taskReturnListener = taskReturnListener;
    }
}
