/*
 * Checks the server for a newer version and, when the version code is higher, downloads the APK on
 * a worker thread, reporting progress through a dialog. The dialog and its bar sit in static
 * fields set by showUpgradeDialog when it is called with an activity. Progress messages posted to
 * mainHandler then move only that bar. On the finish message, the file is installed if its
 * signature matches the installed app, and the service stops itself.
 */
package shop.memobird.printer.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.app.NotificationCompat;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import shop.memobird.printer.BaseApplication;
import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.AppVersion;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.ConvertTools;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.utils.PhoneUtils;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.StrokeTextView;

public class UpgradeSWService extends Service {

    private static final String TAG = "UpdateSWService";

    public static final int UPDATE_SW_NOTIFY_ID = 1;

    private final IBinder binder = new LocalBinder();

    public static final int MSG_DOWNLOADING = 1;
    public static final int MSG_DOWNLOAD_FINISH = 2;

    /**
     * These are static so the caller that opens the dialog and the service that updates it share
     * them. showUpgradeDialog with an activity must run before any progress message arrives.
     */
    static Activity upgradeActivity;

    NotificationCompat.Builder mBuilder;
    static Dialog mDialog;
    static ProgressBar prograssbar;
    File apkFile;

    Progress currentProgress;

    /**
     * Bound to the main looper because the service is created on the main thread, so dialog
     * updates and installApk run there.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_DOWNLOADING:
                    Progress progress = (Progress) msg.obj;
                    LogUtils.iFromhml("下载进度：" + progress.value);
                    // Passing null makes showUpgradeDialog move only the existing bar.
                    showUpgradeDialog(null, progress.value);

                    break;
                case MSG_DOWNLOAD_FINISH:// 下载完成
                    installApk(apkFile);

                    break;
                default:
                    break;
            }
        }
    };

    public class LocalBinder extends Binder {
        UpgradeSWService getService() {
            // Return this service instance so clients can call public
            // methods
            return UpgradeSWService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {

        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.v(TAG, "onStart");
        super.onStart(intent, startId);
    }

    /**
     * Each start launches a new check-and-download thread; no notification is prepared here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CommonAPI.PrintLog(TAG, "onStartCommand");

        LogUtils.iFromhml("onStartCommand开始下载");
        new DownLoadThread().start();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {

        CommonAPI.PrintLog(TAG, "onDestroy");
        super.onDestroy();
    }

    private class DownLoadThread extends Thread {
        @Override
        public void run() {
            super.run();
            startUpdateSW();

        }
    }

    /**
     * Runs on the download thread and downloads only when the server's version code is strictly
     * greater, for example 31 against an installed 30. A download exception is printed and no
     * finish message follows.
     */
    public void startUpdateSW() {

        WebService mWebService = new WebService();
        String memobirdGetSoftVersion = mWebService.getSoftVersionNEW(getPackageName());

        CommonAPI.PrintLog("memobirdGetSoftVersion="
                + memobirdGetSoftVersion);
        AppVersion updateInfo = AppVersion.jsonStrToObject(memobirdGetSoftVersion,
                AppVersion.class);

        if (updateInfo != null) {
            LogUtils.iFromhml("更新时 mAppVersion：" + updateInfo.toJson());
            CommonAPI.PrintLog("memobird updateInfo.getVersionName()",
                    updateInfo.getVersionName());

            if (updateInfo.getVersionCode() > PhoneUtils.getVersionCode(this)) {
                CommonAPI.PrintLog(TAG, "进入升级 ");

                // 升级
                try {
                    // 升级，下载完成后，开启应用，安装并升级应用
                    apkFile = downloadFileFromServer(
                            updateInfo.getDownLoadUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                CommonAPI.PrintLog(TAG, "已经是最新版本");
            }
        }
    }

    /**
     * Runs on the main thread and ignores a null or failing file. A passing file opens the
     * installer, then ClientFlag is reset to 0 and the service stops.
     */
    protected void installApk(File file) {
        if (file == null || !hasAppSignature(file)) {
            return;
        }
        Intent intent = new Intent();
        // 执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        this.startActivity(intent);
        BaseApplication.ClientFlag = 0;
        this.stopSelf();

    }

    /**
     * Same rule as in UpdateSWService: a parsed archive with signatures, the same package name,
     * and a signature array equal in order to the installed one; anything else is false.
     */
    private boolean hasAppSignature(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows the upgrade dialog when an activity is given, otherwise only
     * updates the progress bar of the dialog already shown.
     */
    public static void showUpgradeDialog(final Activity activity, final int value) {

        // Each call with an activity creates and shows a new dialog and replaces the stored bar,
        // so later progress goes to the newest one. The value is a percent from 0 to 100.
        if (activity != null) {
            upgradeActivity = activity;
            View upgrade_view = ((LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_updata, null);

            prograssbar = (ProgressBar) upgrade_view
                    .findViewById(R.id.progress_updata);
            StrokeTextView tvOk = (StrokeTextView) upgrade_view.findViewById(R.id.dialog_ok);
            tvOk.resetText(upgradeActivity.getString(R.string.yes));
            ImageView tvCancel = (ImageView) upgrade_view
                    .findViewById(R.id.dialog_cancel);

            prograssbar.setProgress(value);

            mDialog = CustomDailogFactory
                    .createDialog(upgradeActivity, upgrade_view, false);

            mDialog.show();

        } else {
            prograssbar.setProgress(value);
        }
    }

    /**
     * 从服务器下载APK
     *
     * @param apkUrl
     * @return
     * @throws Exception
     */
    public File downloadFileFromServer(String apkUrl) throws Exception {

        // Returns null without downloading when external storage is not mounted; otherwise
        // memobird.apk under GlobalInfo.rootPath is overwritten.
        File file = null;

        CommonAPI.PrintLog(TAG, "开始加载APK apkUrl=" + apkUrl);

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            CommonAPI
                    .PrintLog(TAG,
                            "Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)");
            URL url = new URL(apkUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            long contentLenth = conn.getContentLength();

            InputStream input = null;
            FileOutputStream output = null;
            BufferedInputStream in = null;
            String value2 = null;
            // Streams are closed and the connection dropped in finally even when a read throws;
            // the exception then propagates to startUpdateSW.
            try {
                input = conn.getInputStream();
                file = new File(GlobalInfo.rootPath, "memobird.apk");
                output = new FileOutputStream(file);
                in = new BufferedInputStream(input);

                int readLenth = 0;
                int permillBefore = 0;

                byte buffer[] = new byte[1024];
                int length = -1;

                while ((length = in.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                    readLenth = readLenth + length;

                    String value1 = ConvertTools.setByteUnitConvert(readLenth, "#0.00");
                    value2 = ConvertTools.setByteUnitConvert(contentLenth, "#0.00");

                    String value = value1 + "/" + value2;

                    currentProgress = new Progress();
                    currentProgress.strShow = value;
                    // 100L makes the multiplication long so large files do not overflow int.
                    // Example: 4,000,000 of 8,000,000 bytes gives 50.
                    currentProgress.value = (int) (readLenth * 100L / contentLenth);

                    LogUtils.iFromhml("currentProgress value=" + currentProgress.value + currentProgress.strShow);
                    // report only every 10 percent
                    if (currentProgress.value - permillBefore >= 10) {
                        // Only rises of 10 points or more since the last report are posted, so the
                        // dialog gets about ten updates while every chunk is still logged.
                        permillBefore = currentProgress.value;
                        CommonAPI.PrintLog("upgrade currentProgress " + currentProgress.value + currentProgress.strShow);
                        sendMsgToHandler(mainHandler, MSG_DOWNLOADING, currentProgress);


                    }

                }
            } finally {
                if (output != null) {
                    output.close();
                }
                if (in != null) {
                    in.close();
                }
                if (input != null) {
                    input.close();
                }
                conn.disconnect();
            }
            CommonAPI.PrintLog(TAG, "下载APK完成 ");

            // The handler does not read this Progress; it installs from apkFile, which is set
            // first so the file is ready when the message is handled.
            currentProgress = new Progress();
            currentProgress.strShow = "/" + value2;
            currentProgress.value = 100;
            apkFile = file;
            sendMsgToHandler(mainHandler, MSG_DOWNLOAD_FINISH, currentProgress);

        } else {
            CommonAPI.PrintLog(TAG, "不等于(Environment.MEDIA_MOUNTED)");
        }

        return file;

    }

    /**
     * Every caller passes mainHandler, so messages are processed on the main thread in the order
     * they were sent.
     */
    private void sendMsgToHandler(Handler mHandler, int msgWhat, Object msgObj) {
        Message msg = new Message();
        msg.what = msgWhat;
        msg.obj = msgObj;
        mHandler.sendMessage(msg);
    }

    /**
     * One report: a percent for the bar and a downloaded/total size text.
     */
    class Progress {
        public int value;
        public String strShow;
    }

}
