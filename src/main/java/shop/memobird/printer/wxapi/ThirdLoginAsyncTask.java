/*
 * Runs a third-party login request in the background and reports a numeric outcome to a listener
 * on the UI thread. onPreExecute shows the optional dialog. doInBackground sends the login JSON
 * through WebService.openLogin, parses the reply with Gson into OpenResultData and, on success,
 * saves the returned user with saveUser and makes it GlobalInfo's current user. onPostExecute and
 * onCancelled both close the dialog, but only onPostExecute notifies the listener, so
 * setOnTaskReturnListener must be called before the task finishes.
 */
package shop.memobird.printer.wxapi;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.net.webservice.WebService;

/**
 * 第三方登录
 */

public class ThirdLoginAsyncTask extends AsyncTask<Void, Void, Integer> {
    private final Context mContext;
    String msgJson;
    private Dialog mDailog;

    private OnThirdTaskReturnListener taskReturnListener;

    /**
     * Receives 1 on success, -13 for that server reply or none, 0 for every other outcome.
     */
    public interface OnThirdTaskReturnListener {
        void returnResult(int ret);
    }

    public ThirdLoginAsyncTask(Context context, String msgJson, Dialog dialog) {
        mContext = context;
        this.msgJson = msgJson;
        mDailog = dialog;
    }

    /**
     * With this constructor mDailog stays null, so the show and cancel steps are skipped.
     */
    public ThirdLoginAsyncTask(Context context, String msgJson) {
        mContext = context;
        this.msgJson = msgJson;
    }

    @Override
    protected void onPreExecute() {
        if (mContext != null && mDailog != null) {

            mDailog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        WebService webService = new WebService();
        String loginResult = webService.openLogin(msgJson);

        // A raw response equal to "-13", or none, is passed on as -13; all other failures end as 0.
        if (loginResult != null && loginResult.compareTo(WebService.ERROR_NET_EXCEPTION_STR) == 0){
            return WebService.ERROR_NET_EXCEPTION;

        }
        else if (loginResult == null) {
            return WebService.ERROR_NET_EXCEPTION;

        }

        Gson gson = new Gson();
        OpenResultData mResultData;
        // Malformed JSON becomes null, which falls through to a result of 0.
        try {
            mResultData = gson.fromJson(loginResult, OpenResultData.class);
        } catch (JsonSyntaxException e) {
            mResultData = null;
        }

        // Success needs both code 1 and a non-null user; a code-1 reply without a user still
        // returns 0.
        if (mResultData != null && mResultData.getCode() == 1) {//Web返回登陆成功
            GuGuUser mUser = mResultData.getUser();
            if (mResultData.getCode() != 0) {
                if (mUser != null) {
                    mUser.saveUser(mContext);
                    GlobalInfo mInfo = GlobalInfo.getInstance(mContext);
                    mInfo.setCurrentUser(mUser);
                    return 1;

                }
            }

        }

        return 0;
    }

    @Override
    protected void onPostExecute(final Integer reslut) {
        if (mContext != null && mDailog != null && mDailog.isShowing()) {
            mDailog.cancel();
        }

        // If no listener is set, the result is dropped.
        if (taskReturnListener != null) {
            taskReturnListener.returnResult(reslut);
        }
    }

    @Override
    protected void onCancelled() {
        if (mContext != null && mDailog != null && mDailog.isShowing()) {
            mDailog.cancel();
        }
    }

    public void setOnTaskReturnListener(OnThirdTaskReturnListener myTaskReturnListener) {
        taskReturnListener = myTaskReturnListener;
    }
}
