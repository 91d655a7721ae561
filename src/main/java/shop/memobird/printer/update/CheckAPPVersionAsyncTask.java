/*
 * Fetches the app's latest version record on a background thread and hands it back as JSON.
 * onPreExecute shows the optional dialog, doInBackground queries the web service by package name,
 * parses the reply into AppVersion and serializes it again, and onPostExecute closes the dialog
 * and passes the string, or null, to the listener. A separate installApk path opens the system
 * installer for a file whose signature matches the installed app.
 */
package shop.memobird.printer.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.util.Arrays;

import shop.memobird.printer.bean.data.AppVersion;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.net.webservice.WebService;

public class CheckAPPVersionAsyncTask extends AsyncTask<Void, Void, String> {

    private static final String TAG = "CheckAPPVersionAsyncTask";

    private final Context mContext;

    private final Dialog mDailog;

    /**
     * Read only on the main thread in onPostExecute, so it may be set after execute() as long as
     * that happens before the result is delivered.
     */
    private OnTaskReturnListener taskReturnListener;

    public CheckAPPVersionAsyncTask(Context context, Dialog dailog) {
        super();
        this.mContext = context;
        this.mDailog = dailog;
    }

    @Override
    protected void onPreExecute() {
        if (mContext != null && mDailog != null) {
            mDailog.show();
        }
        super.onPreExecute();
    }

    /**
     * Needs a non-null context for the package name. Returns null when the service gives nothing
     * or the reply does not parse; otherwise it returns the parsed record turned back into JSON.
     */
    @Override
    protected String doInBackground(Void... params) {
        WebService mWebService = new WebService();
        String memobirdGetSoftVersion = mWebService.getSoftVersionNEW(mContext
                .getPackageName());

        CommonAPI.PrintLog("mWebService.getSoftVersionNEW="
                + memobirdGetSoftVersion);
        AppVersion mAppVersion = null;
        if (memobirdGetSoftVersion != null) {
            mAppVersion = AppVersion.jsonStrToObject(memobirdGetSoftVersion,
                    AppVersion.class);
            if (mAppVersion != null) {
                return mAppVersion.toJson();
            }
        }
        LogUtils.iFromhml("mAppVersion" + mAppVersion);
        return null;
    }

    /**
     * Runs on the main thread. The dialog is closed whether or not a result arrived, and a null
     * result is still passed on.
     */
    @Override
    protected void onPostExecute(final String jsonStrAppVersion) {
        if (mContext != null && mDailog != null) {
            mDailog.cancel();
        }
        if (taskReturnListener != null) {
            taskReturnListener.returnResult(jsonStrAppVersion);
        }

    }

    /**
     * The new-task flag is required because mContext may be a non-activity context, such as the
     * application context.
     */
    protected void installApk(File file) {
        if (!hasAppSignature(file)) {
            return;
        }
        Intent intent = new Intent();
        // 执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * True only when the archive parses with signatures, declares this app's package name, and has
     * a signature array equal, in the same order, to the installed app's. An unreadable file or a
     * missing installed package gives false.
     */
    private boolean hasAppSignature(File file) {
        PackageManager pm = mContext.getPackageManager();
        String packageName = mContext.getPackageName();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !packageName.equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * On cancellation only the dialog is closed; the listener is not called.
     */
    @Override
    protected void onCancelled() {
        if (mContext != null && mDailog != null) {
            mDailog.cancel();
        }
    }

    public void setOnTaskReturnListener(
            OnTaskReturnListener taskReturnListener) {
        this.taskReturnListener = taskReturnListener;
    }

    public interface OnTaskReturnListener {
        void returnResult(String jsonStrAppVersion);
    }
}
