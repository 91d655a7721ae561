/*
 * Checks the server for a newer app version each time the service is started. When the server's
 * version code is higher than the installed one, it downloads the APK on a worker thread and shows
 * progress in a custom notification. The worker posts progress and finish messages to mainHandler,
 * which updates the notification on the main thread. On finish, the handler removes the
 * notification, opens the installer if the file's signature matches, and stops the service. The
 * worker and the handler share apkFile and currentProgress.
 */
package shop.memobird.printer.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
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
import android.view.View;
import android.widget.RemoteViews;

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
import shop.memobird.printer.StartPageActivity;
import shop.memobird.printer.bean.data.AppVersion;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.ConvertTools;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.utils.PhoneUtils;

public class UpdateSWService extends Service {

    private static final String TAG = "UpdateSWService";

    /**
     * showCustomProgressNotify posts with the literal 1, which is the same id, so clearNotify with
     * this id also removes the download progress notification.
     */
    public static final int UPDATE_SW_NOTIFY_ID = 1;

    private final IBinder binder = new LocalBinder();

    private Notification mNotification;

    private NotificationManager mNotificationManager;
    NotificationCompat.Builder mBuilder;
    /**
     * MSG_DOWNLOADING carries a Progress in msg.obj; MSG_DOWNLOAD_FINISH is handled from apkFile
     * alone.
     */
    public static final int MSG_DOWNLOADING = 1;
    public static final int MSG_DOWNLOAD_FINISH = 2;
    /**
     * Written by the download thread and read by mainHandler when the finish message is handled.
     */
    File apkFile;
    Progress currentProgress;
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * the service, which is the main thread. This moves notification updates and the install step
     * off the download thread.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_DOWNLOADING:
                    Progress progress = (Progress) msg.obj;
                    showCustomProgressNotify(progress.value, progress.strShow);
                    break;
                case MSG_DOWNLOAD_FINISH:// 下载完成
                    installApk(apkFile);

                    break;
                default:
                    break;
            }
        }
    };

    class Progress {
        public int value;
        public String strShow;
    }

    public class LocalBinder extends Binder {
        UpdateSWService getService() {
            // Return this service instance so clients can call public
            // methods
            return UpdateSWService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {

        LogUtils.iFromhml("onCreate");

        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.v(TAG, "onStart");

        LogUtils.iFromhml("onStart");

        super.onStart(intent, startId);
    }

    /**
     * Each start rebuilds the builder and begins a new check-and-download thread. initNotify must
     * run first because the thread's progress notifications use mBuilder and mNotificationManager.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CommonAPI.PrintLog(TAG, "onStartCommand");

        LogUtils.iFromhml("onStartCommand");


        initNotify();// 初始化
        LogUtils.iFromhml("开始下载");
        new DownLoadThread().start();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {

        CommonAPI.PrintLog(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Runs startUpdateSW off the main thread because it does network and file I/O.
     */
    private class DownLoadThread extends Thread {
        @Override
        public void run() {
            super.run();
            startUpdateSW();

        }
    }


    /**
     * Each progress update reuses this builder and swaps only its content view.
     */
    private void initNotify() {
        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setWhen(System.currentTimeMillis()).setContentIntent(
                getDefalutIntent(0)).setPriority(Notification.PRIORITY_DEFAULT).// 设置该通知优先级
                setOngoing(false).// 这个状态栏是否一直显示在通知栏
                setSmallIcon(R.drawable.top_logo);
    }

    public void clearNotify(int notifyId) {
        mNotificationManager.cancel(notifyId);// 删除一个特定的通知ID对应的通知
    }

    public void clearAllNotify() {
        mNotificationManager.cancelAll();// 删除你发的所有通知
    }

    /**
     * Wraps an empty Intent with request code 1 and the given flags; it serves as the progress
     * notification's content intent.
     */
    public PendingIntent getDefalutIntent(int flags) {
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1,
                new Intent(), flags);
        return pendingIntent;
    }

    /**
     * Each call builds a new RemoteViews with the icon, the title, the status text and a bar from
     * 0 to 100 set to the given value. It then reposts under id 1, replacing the previous progress
     * notification.
     */
    private void showCustomProgressNotify(int progerss, String strShow) {
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.view_custom_progress);
        rv.setImageViewResource(R.id.custom_progress_icon, R.drawable.top_logo);
        rv.setTextViewText(R.id.tv_custom_progress_title, this.getString(R.string.app_name) + "软件更新");
        rv.setTextViewText(R.id.tv_custom_progress_status, strShow);
        rv.setProgressBar(R.id.custom_progressbar, 100, progerss, false);
        rv.setViewVisibility(R.id.custom_progressbar, View.VISIBLE);


        mBuilder.setContent(rv).setContentIntent(
                getDefalutIntent(0)).setTicker("MemoBird软件更新");
        Notification notification = mBuilder.build();
        notification.contentView = rv;
        mNotificationManager.notify(1, notification);

    }

    /**
     * Posts a title-only layout whose tap opens StartPageActivity. It fetches mNotificationManager
     * itself, so it works without initNotify.
     */
    public void showNotify() {

        PendingIntent pending = PendingIntent.getActivity(this, 0, new Intent(
                this, StartPageActivity.class), 0);

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotification = new Notification();
        // 图标
        mNotification.icon = R.drawable.top_logo;
        mNotification.tickerText = "MemoBird软件更新";
        mNotification.contentView = new RemoteViews(getPackageName(),
                R.layout.update_sw_layout);
        mNotification.contentIntent = pending;

        mNotification.contentView.setTextViewText(R.id.tv_title, this.getString(R.string.app_name) + "软件更新"
        );

        mNotificationManager.notify(UPDATE_SW_NOTIFY_ID, mNotification);

    }

    public void cancelNotify() {

        mNotificationManager.cancel(UPDATE_SW_NOTIFY_ID);

    }

    /**
     * Has an effect only after showNotify has created mNotification. Each call inflates a fresh
     * layout, appends strShow to the title, sets the bar and reposts under the same id.
     */
    public void updateProgressBar(int process, String strShow) {

        if (mNotification != null && mNotificationManager != null) {
            mNotification.contentView = new RemoteViews(getPackageName(),
                    R.layout.update_sw_layout);

            mNotification.contentView.setTextViewText(R.id.tv_title,
                    this.getString(R.string.app_name)
                            + "软件更新" + strShow);

            mNotification.contentView.setProgressBar(R.id.pb_update_sw, 100,
                    process, false);

            mNotificationManager
                    .notify(UPDATE_SW_NOTIFY_ID, mNotification);
        }

    }


    /**
     * Runs on the download thread. Nothing happens when the reply does not parse or the server's
     * version code is not greater. For example, server 25 against installed 24 downloads, while 24
     * against 24 does not.
     */
    public void startUpdateSW() {

        WebService mWebService = new WebService();
        String memobirdGetSoftVersion = mWebService.getSoftVersionNEW(getPackageName());

        CommonAPI.PrintLog("memobirdGetSoftVersion="
                + memobirdGetSoftVersion);
        AppVersion updateInfo = AppVersion.jsonStrToObject(memobirdGetSoftVersion,
                AppVersion.class);
        if (updateInfo != null) {
            CommonAPI.PrintLog("memobird updateInfo.getVersionName()",
                    updateInfo.getVersionName());

            if (updateInfo.getVersionCode() > PhoneUtils.getVersionCode(this)) {
                LogUtils.iFromhml("进入升级");
                CommonAPI.PrintLog(TAG, "进入升级 ");

                // 升级
                try {
                    // 升级，下载完成后，开启应用，安装并升级应用
                    showCustomProgressNotify(0, "开始下载");
                    // A download exception is caught and printed here, so no finish message is
                    // posted and the notification keeps its last value.
                    apkFile = downloadFileFromServer(
                            updateInfo.getDownLoadUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                CommonAPI.PrintLog(TAG, "已经是最新版本");
                LogUtils.iFromhml("已经是最新版本");
            }
        }
    }

    /**
     * Runs on the main thread. The notification is removed before the file check, so it disappears
     * even when the file is null or fails the signature check. Only a passing file opens the
     * installer, after which the service stops itself.
     */
    protected void installApk(File file) {
        clearNotify(UPDATE_SW_NOTIFY_ID);
        if (file == null || !hasAppSignature(file)) {
            return;
        }
        Intent intent = new Intent();
        // 执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        this.startActivity(intent);
        BaseApplication.ClientFlag = 0;
        this.stopSelf();

    }

    /**
     * Accepts the file only if it parses as an APK with signatures, declares this app's package,
     * and has a signature array equal, in order, to the installed app's. Every other case,
     * including a missing installed package, returns false.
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
     * 从服务器下载APK
     *
     * @param apkUrl
     * @return
     * @throws Exception
     */
    public File downloadFileFromServer(String apkUrl) throws Exception {

        // Returns null without downloading when external storage is not mounted or the server
        // reports no usable length. Otherwise the download overwrites memobird.apk under
        // GlobalInfo.rootPath.
        File file = null;

        CommonAPI.PrintLog(TAG, "开始加载APK apkUrl=" + apkUrl);
        LogUtils.iFromhml("开始升级apkUrl：" + apkUrl);
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            CommonAPI
                    .PrintLog(TAG,
                            "Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)");
            URL url = new URL(apkUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            long contentLenth = conn.getContentLength();
            // getContentLength gives -1 when the length is unknown. Requiring more than 1 ensures
            // the percentage below never divides by zero or by a negative number.
            if (contentLenth > 1) {
                InputStream input = null;
                FileOutputStream output = null;
                BufferedInputStream in = null;
                String value2 = null;
                // The finally block closes the streams and disconnects even when a read throws;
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
                        String value1 = ConvertTools.setByteUnitConvert(readLenth,
                                "#0.00");
                        value2 = ConvertTools.setByteUnitConvert(contentLenth,
                                "#0.00");

                        String value = value1 + "/" + value2;
                        currentProgress = new Progress();
                        currentProgress.strShow = value;
                        // Multiplying by the long 100l avoids int overflow: past about 21 MB,
                        // readLenth * 100 would exceed Integer.MAX_VALUE. Example: 3,500,000 of
                        // 10,000,000 bytes gives 35.
                        currentProgress.value = (int) (readLenth * 100l / contentLenth);

                        // report only every 10 percent
                        if (currentProgress.value - permillBefore >= 10) {
                            // With 1 KB chunks of a 10,000,000-byte file, reports go out at 10, 20
                            // and so on up to 100. The steps in between only replace
                            // currentProgress.
                            permillBefore = currentProgress.value;
                            CommonAPI.PrintLog("currentProgress "
                                    + currentProgress.value + currentProgress.strShow);
                            sendMsgToHandler(mainHandler, MSG_DOWNLOADING,
                                    currentProgress);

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
                // The handler's finish case ignores msg.obj and reads apkFile instead.
                currentProgress = new Progress();
                currentProgress.strShow = "/" + value2;
                currentProgress.value = 100;
                // Assigned before the message is sent, so the handler already sees the file when
                // it handles the message.
                apkFile = file;
                sendMsgToHandler(mainHandler, MSG_DOWNLOAD_FINISH, currentProgress);
            } else {
                conn.disconnect();
                CommonAPI.PrintLog(TAG, "contentLenth=" + contentLenth);
            }
        } else {
            CommonAPI.PrintLog(TAG, "不等于(Environment.MEDIA_MOUNTED)");
        }

        return file;

    }

    /**
     * msg.obj carries the progress object that the handler reads.
     */
    private void sendMsgToHandler(Handler mHandler, int msgWhat, Object msgObj) {
        // Every caller passes mainHandler, so messages are handled on the main thread in the order
        // they were sent.
        Message msg = new Message();
        msg.what = msgWhat;
        msg.obj = msgObj;
        mHandler.sendMessage(msg);
    }
}
