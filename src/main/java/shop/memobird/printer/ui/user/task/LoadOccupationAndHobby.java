/*
 * Loads the occupation data and the hobby JSON from the web service in one background step while
 * the shared LoadingDialog is shown. It then dismisses the dialog and hands both raw strings to
 * the callback, if one is set.
 */
package shop.memobird.printer.ui.user.task;

import android.app.Activity;
import android.os.AsyncTask;

import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.widget.dialog.LoadingDialog;

public class LoadOccupationAndHobby extends AsyncTask<String, Integer, String[]> {
    private Activity activity;
    public CallBackResult callBackResult;
    public LoadOccupationAndHobby(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        LoadingDialog.showDialog(activity);
    }

    @Override
    protected String[] doInBackground(String... strings) {
        WebService webService = new WebService();
        // Index 0 holds the occupation reply and index 1 the hobby reply. The two requests run one
        // after the other on the same background thread.
        return new String[]{
                webService.getOccupation(),
                webService.getHobbyJson()
        };
    }

    @Override
    protected void onPostExecute(String[] strings) {
        super.onPostExecute(strings);
        LoadingDialog.dismissDialog();
        if (callBackResult != null)
            callBackResult.result(strings);
    }

    public interface CallBackResult {
        void result(String[] result);
    }

    public void setCallback(CallBackResult callback) {
        this.callBackResult = callback;
    }
}
