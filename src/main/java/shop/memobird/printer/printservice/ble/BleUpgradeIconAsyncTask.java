/*
 * Downloads a device's icon bitmaps over HTTP and streams them to a BLE printer packet by packet,
 * showing a progress dialog and returning a status code. doInBackground looks up the BleDeviceIcon
 * for deviceId, downloads every listed icon into iconDats, sends the first packet, then sleeps in
 * a loop until finishThread is called or timeCount reaches its limit. Later packets are driven by
 * replies: BleUtil posts reads to mBleHandler, which passes them to BlePrintRecUtil, whose decoded
 * commands reach mBleRecHandler; that handler sends the next packet, moves to the next icon or
 * ends the task. The worker thread and the handlers share the progress, cursor, packet and status
 * fields. The Handlers bind to the Looper of the thread that constructs the task, so dialog and
 * BLE callbacks run there.
 */
package shop.memobird.printer.printservice.ble;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BleDeviceIcon;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * The Integer result is one of the status constants below, or updateStatus's starting -1 if
 * nothing changed it before the wait loop timed out.
 */
public class BleUpgradeIconAsyncTask extends AsyncTask<Void, Void, Integer> {
    private final Context mContext;
    private final Activity mActivity;
    private OnTaskReturnListener taskReturnListener;
    private Dialog mUpDialog;
    private final Dialog mDailog;

    public interface OnTaskReturnListener {
        public void returnResult(Integer result);
    }

    /**
     * Negative codes mark failures and positive codes mark stages reached; -1 is shared with
     * updateStatus's starting value.
     */
    final int DOWNLOAD_FIAL = -1;
    final int DOWNLOAD_SUCCESS = 1;
    final int ICON_SEND_FAIL = -2;
    final int ICON_SEND_SUCCESS = 2;
    final int ICON_SAVE_FAIL = -3;
    final int ICON_SAVE_SUCCESS = 3;
    String deviceId;
    BleDeviceIcon bleDeviceIcon;
    ProgressBar prograssbar;
    ImageView ivCancel;
    TextView tvMemory;
    StrokeTextView tvOk;

    public BleUpgradeIconAsyncTask(
            Context context, Activity mActivity, String deviceId, Dialog mDailog) {
        this.mContext = context;
        this.mActivity = mActivity;
        this.mDailog = mDailog;
        this.deviceId = deviceId;
    }

    @Override
    protected void onPreExecute() {
        if (mDailog != null) {
            mDailog.show();
        }
        super.onPreExecute();
    }

    /**
     * Content length reported by the last HTTP response, or -1 when the server sends none;
     * loadIconFile compares the downloaded file against it.
     */
    int urlFileLeng;

    /**
     * Volatile because it is set from the handler thread while doInBackground polls it on the
     * worker thread.
     */
    volatile boolean finishThread = false;
    /**
     * Counts 10 ms sleeps since the last BLE read or download chunk; reaching 1000 means about ten
     * seconds of silence.
     */
    int timeCount = 0;
    /**
     * Percentage shown by the progress bar: 0 to 50 while downloading, 50 to 100 while sending.
     */
    int updateProgress = 0;
    int updateStatus = -1;

    @Override
    protected Integer doInBackground(Void... params) {

        // With no icon entry for this device the task ends at once with DOWNLOAD_FIAL.
        bleDeviceIcon = GlobalInfo.getInstance().bleDeviceIcons.get(deviceId);
        if (null != bleDeviceIcon) {
            loadIconFile(bleDeviceIcon.getImgs());
            // Only starts sending; the remaining packets follow from replies handled by
            // mBleRecHandler while this thread waits below.
            updateIcon(bleDeviceIcon.getImgs());
        } else {
            finishThread(DOWNLOAD_FIAL);
        }

        while (!finishThread) {
            try {
                Thread.sleep(10);
                timeCount++;
                // Ends the wait with whatever stage was last reached; for example, if all icons
                // were sent but no save reply came, the result is ICON_SEND_SUCCESS.
                if (timeCount == 1000) {
                    finishThread(updateStatus);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // On save success the progress dialog stays up so the user can close it with the
        // now-enabled OK button.
        if (updateStatus != ICON_SAVE_SUCCESS && mUpDialog != null) {
            mUpDialog.dismiss();
        }
        return updateStatus;

    }

    @Override
    protected void onPostExecute(final Integer result) {
        // Closes the caller's dialog that onPreExecute showed, then hands the status to the
        // listener if one is set.
        if (mDailog != null) {
            mDailog.cancel();
        }
        if (taskReturnListener != null) {
            taskReturnListener.returnResult(result);
        }
    }

    @Override
    protected void onCancelled() {
        if (mDailog != null) {
            mDailog.cancel();
        }
    }

    public void setOnTaskReturnListener(OnTaskReturnListener taskReturnListener) {
        this.taskReturnListener = taskReturnListener;
    }

    /**
     * Filled in download order by loadIconFile; cursorIconDats indexes it during sending.
     */
    ArrayList<IconUpdateDat> iconDats = new ArrayList<IconUpdateDat>();

    class IconUpdateDat {
        public IconUpdateDat(int iconId, byte[] bytesIcon) {
            super();
            this.iconId = iconId;
            this.bytesIcon = bytesIcon;
        }

        int iconId;
        byte[] bytesIcon;
    }

    /**
     * Starts transfer of the icon at cursorIconDats by resetting the packet number to 0 and
     * sending the header packet.
     */
    private void updateIcon(ArrayList<Integer> arrayList) {
        if (arrayList == null) return;

        // Sends nothing unless every listed icon downloaded, so a partial set is never
        // transferred.
        if (arrayList.size() == iconDats.size()) {
            IconUpdateDat iconPackageBytes = iconDats.get(cursorIconDats);
            // Routes BLE reads to this task's handler so replies advance the transfer.
            BleUtil.getInstance().setmHandler(mBleHandler);
            allPacketNum = BlePrintUtil.countPacketForBytes(iconPackageBytes.bytesIcon);
            currPacketCoding = 0;
            sendUpgradePacket();
        }
    }

    /**
     * Index of the icon now being sent; mBleRecHandler advances it after the last packet of each
     * icon is acknowledged.
     */
    int cursorIconDats = 0;
    int singlePacketLen = 1024;

    /**
     * Packet 0 is the header naming the icon; packets 1 and up carry 1024-byte slices of its
     * bitmap.
     */
    int currPacketCoding = 0;
    int allPacketNum = 0;
    /**
     * Reset to 1 after each acknowledged packet and raised by each rejected reply.
     */
    int resendCount = 0;

    /**
     * Builds and writes packet currPacketCoding of the current icon with info type 6; it does not
     * wait for the reply.
     */
    private void sendUpgradePacket() {
        byte[] infoType = {6};
        byte[] infoData;
        byte[] packetGroup;

        // The packet number is split in base 255, the same way checkReturnRead rebuilds it: 300
        // becomes low byte 45 and high byte 1.
        byte[] singlePacketPerNo = new byte[2];
        singlePacketPerNo[0] = (byte) (currPacketCoding % 255);
        singlePacketPerNo[1] = (byte) (currPacketCoding / 255);

        if (currPacketCoding == 0) {
            // The icon id is sent one lower, so icon 1 goes as byte 0.
            byte[] p1 = {(byte) (iconDats.get(cursorIconDats).iconId - 1)};
            infoData = ConvertTools.connectArray(singlePacketPerNo, p1);
            packetGroup = BlePrintSentUtil.makePacketInfo(infoType, infoData);
            BleUtil.getInstance().write(packetGroup);
        } else {
            // Bytes left from this packet's start offset; for a 2500-byte icon, packet 3 starts at
            // 2048 and has 452 left.
            int currPackLen =
                    iconDats.get(cursorIconDats).bytesIcon.length
                            - (currPacketCoding - 1) * singlePacketLen;

            // A remainder shorter than 1024 becomes a short final slice; otherwise a full
            // 1024-byte slice is copied.
            if (currPackLen < singlePacketLen) {
                byte[] p2 = new byte[currPackLen];
                System.arraycopy(
                        iconDats.get(cursorIconDats).bytesIcon,
                        (currPacketCoding - 1) * singlePacketLen,
                        p2,
                        0,
                        p2.length);
                infoData = ConvertTools.connectArray(singlePacketPerNo, p2);
                packetGroup = BlePrintSentUtil.makePacketInfo(infoType, infoData);
            } else {
                byte[] p2 = new byte[singlePacketLen];
                System.arraycopy(
                        iconDats.get(cursorIconDats).bytesIcon,
                        (currPacketCoding - 1) * singlePacketLen,
                        p2,
                        0,
                        p2.length);
                infoData = ConvertTools.connectArray(singlePacketPerNo, p2);
                packetGroup = BlePrintSentUtil.makePacketInfo(infoType, infoData);
            }

            BleUtil.getInstance().write(packetGroup);
        }
    }

    /**
     * Receives raw BLE reads; any read resets timeCount, so the wait loop times out only after
     * about ten seconds with no reply.
     */
    final Handler mBleHandler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 7) {
                        timeCount = 0;
                        Bundle data = msg.getData();
                        // The read bytes arrive in the message bundle under "read_msg"; null reads
                        // are dropped.
                        byte[] read = data.getByteArray("read_msg");
                        if (read != null && read.length >= 0)
                            BlePrintRecUtil.dealPacketInfo(mBleRecHandler, read);
                    }
                }
            };

    /**
     * Acts on commands decoded by BlePrintRecUtil; message.obj carries the command's data bytes.
     */
    final Handler mBleRecHandler =
            new Handler() {
                @Override
                public void handleMessage(Message message) {
                    byte[] cmdData = (byte[]) message.obj;
                    switch (message.what) {
                        case 2:
                            // Save reply: a first byte of 0x01 ends the task with
                            // ICON_SAVE_SUCCESS, enables the OK button and fills the bar; anything
                            // else ends it with ICON_SAVE_FAIL.
                            if (cmdData != null && cmdData.length >= 1 && cmdData[0] == 0x01) {
                                finishThread(ICON_SAVE_SUCCESS);
                                tvOk.setBtnAble();
                                tvMemory.setText(R.string.icon_upate_success);
                                updateProgress = 100;
                                viewHandle.sendEmptyMessage(1);
                            }
                            // 保存表情出错
                            else {
                                finishThread(ICON_SAVE_FAIL);
                            }
                            break;
                        case 5:
                            // Packet reply: an acknowledgement that matches the last packet sent
                            // lets the transfer advance.
                            if (checkReturnRead(cmdData)) {
                                // An acknowledgement of packet number allPacketNum completes the
                                // current icon.
                                if (currPacketCoding
                                        == allPacketNum) { // 当前表情的所有包发送完毕；
                                    cursorIconDats = cursorIconDats + 1;
                                    if (cursorIconDats < (iconDats.size())) {
                                        // For 4 icons the bar moves to 62, 75 and 87 as icons 1, 2
                                        // and 3 finish; updateIcon then restarts numbering at 0
                                        // for the next icon.
                                        updateProgress = 50 + cursorIconDats * 50 / iconDats.size();
                                        viewHandle.sendEmptyMessage(1);
                                        updateIcon(
                                                bleDeviceIcon
                                                        .getImgs()); // 发送下一个表情的数据
                                    }
                                    // 全部表情接收发送完毕
                                    else {
                                        // After the last icon, the update time string is sent with
                                        // info type 0x0F; the printer's save reply then arrives as
                                        // command 2.
                                        updateStatus = ICON_SEND_SUCCESS;
                                        byte[] sendData;
                                        byte[] sendinfoType = {0x0F};
                                        byte[] sendInfoData =
                                                bleDeviceIcon.getUpdateTime().getBytes();
                                        sendData =
                                                BlePrintSentUtil.getSetSentPacket(
                                                        sendinfoType, sendInfoData);
                                        BleUtil.getInstance().write(sendData);
                                    }
                                } else {
                                    // Otherwise the next packet of the same icon is sent.
                                    currPacketCoding = currPacketCoding + 1;
                                    resendCount = 1;
                                    sendUpgradePacket();
                                }
                            } else {
                                // 若包连续5次都发送不成功，那么认为传输过程出错！
                                if (resendCount <= 5) sendUpgradePacket();
                                else {
                                    // Counting from 1 after a good acknowledgement, a packet may
                                    // be resent five times; a sixth rejected reply ends the task
                                    // with ICON_SEND_FAIL.
                                    finishThread(ICON_SEND_FAIL);
                                }
                                resendCount = resendCount + 1;
                            }
                            break;
                        default:
                            break;
                    }
                }
            };

    private boolean checkReturnRead(byte[] cmdData) {
        // Reply layout: bytes 0 and 1 echo the packet number as sendUpgradePacket split it
        // (% 255, / 255), and byte 2 is 0x01 on success. cmdData must have at least 3 bytes.
        int iRet = (cmdData[0] & 0xFF) + (cmdData[1] & 0xFF) * 255;
        // For example bytes 45, 1, 0x01 give 45 + 255 = 300 and pass only while packet 300 is the
        // one awaiting an answer.
        return cmdData[2] == 0x01 && iRet == currPacketCoding;
    }

    /**
     * Downloads each icon in list order and keeps its bytes in iconDats, stopping at the first
     * failure with DOWNLOAD_FIAL.
     */
    private void loadIconFile(ArrayList<Integer> arrayList) {
        if (arrayList == null) return;

        updateStatus = DOWNLOAD_SUCCESS;
        try {
            // Asks the handler thread to build the progress dialog; until that runs prograssbar is
            // null and progress updates are skipped.
            viewHandle.sendEmptyMessage(0);
            for (int i = 0; i < arrayList.size(); i++) {
                int currIcon = arrayList.get(i);

                File file = getFileFromServer(currIcon);
                // A file shorter than the reported content length counts as a failed download;
                // with no reported length (-1) any file passes.
                if (file == null || file.length() < urlFileLeng) {
                    finishThread(DOWNLOAD_FIAL);
                    return;
                }
                LogUtils.iFromhml(
                        "总共表情：" + arrayList.size() + "，当前：" + i + "，本次下载表情ID：" + currIcon);
                FileInputStream inputStream = new FileInputStream(file);
                byte[] bytes = readInputStream(inputStream);
                iconDats.add(new IconUpdateDat(currIcon, bytes));
                if (null != prograssbar) {
                    // For 4 icons the bar shows 12, 25, 37 and 50 as each download completes.
                    updateProgress = 50 * (i + 1) / arrayList.size();
                    viewHandle.sendEmptyMessage(1);
                }
            }
        } catch (Exception e) {
            finishThread(DOWNLOAD_FIAL);
            e.printStackTrace();
        }
    }

    /**
     * Runs dialog work on the thread that owns this Handler: what 0 builds and shows the dialog,
     * what 1 pushes updateProgress to the bar.
     */
    private final Handler viewHandle =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        BleUpgradeIconAsyncTask.this.showProcessDialog(false);
                    } else if (msg.what == 1) {
                        BleUpgradeIconAsyncTask.this.showProcessDialog(true);
                    }
                }
            };

    /**
     * With false it inflates and shows a non-cancelable progress dialog whose OK button stays
     * disabled until the save succeeds; with true it only updates the bar.
     */
    public void showProcessDialog(boolean isUpProgress) {
        if (isUpProgress) {
            if (null != prograssbar) {
                prograssbar.setProgress(updateProgress);
            }
        } else {
            LogUtils.iFromhml("创建精度条框 showUpgradeDialog");
            LayoutInflater inflater =
                    (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View diaLayout = inflater.inflate(R.layout.dialog_updata, null);

            prograssbar = (ProgressBar) diaLayout.findViewById(R.id.progress_updata);

            ivCancel = (ImageView) diaLayout.findViewById(R.id.dialog_cancel);
            tvMemory = (TextView) diaLayout.findViewById(R.id.tv_memory);
            tvOk = (StrokeTextView) diaLayout.findViewById(R.id.dialog_ok);

            ivCancel.setImageResource(R.drawable.button_close_disabled);
            tvOk.resetText(mActivity.getString(R.string.edit_ok));
            tvOk.setSelectDraw(true, R.drawable.btn_bg_max_gray, R.drawable.btn_bg_max_gray);
            tvOk.setSelectDraw(
                    true,
                    R.drawable.btn_bg_max_check,
                    R.drawable.btn_bg_max_uncheck,
                    R.drawable.btn_bg_max_gray);
            tvOk.setFocusable(true);
            tvOk.setBtnUnable();

            tvMemory.setText(mActivity.getString(R.string.into_icon_update));

            prograssbar.setMax(100);
            prograssbar.setProgress(0);
            mUpDialog = CustomDailogFactory.createDialog(mActivity, diaLayout, false);
            tvOk.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // OK closes the dialog only after a successful save.
                            if (updateStatus == ICON_SAVE_SUCCESS) mUpDialog.dismiss();
                        }
                    });
            ivCancel.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {}
                    });
            mUpDialog.show(); // 显示更新Dialog对话框
            mUpDialog.setCancelable(false);
        }
    }

    /**
     * Returns null when the app's files directory is unavailable, which loadIconFile treats as a
     * download failure.
     */
    public File getFileFromServer(int fileId) throws Exception {
        File file = null;
        // Each icon is fetched from the device icon path plus its id and ".bmp".
        if (mContext.getFilesDir() != null) {
            String path = "";
            path = bleDeviceIcon.getPath() + fileId + ".bmp";
            LogUtils.iFromhml("Ble Device donwn Icon url: " + path);
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            // Requests the body uncompressed, so the reported content length matches the bytes
            // written to the file.
            conn.setRequestProperty("Accept-Encoding", "identity");
            urlFileLeng = conn.getContentLength();
            String fileName = "BleDeviceIcon_" + fileId;
            // Downloads go to a BleDeviceFiles folder in app storage, one file per icon id.
            File cacheDir = new File(mContext.getFilesDir(), "BleDeviceFiles");
            if (!cacheDir.exists()) cacheDir.mkdirs();
            file = new File(cacheDir, fileName);
            // Any earlier copy is removed, so each call downloads the icon again.
            if (file.exists()) file.delete();
            RandomAccessFile threadfile = new RandomAccessFile(file, "rw");
            if (conn.getContentLength() >= 0 && file.length() >= conn.getContentLength()) {
                threadfile.close();
                conn.disconnect();
                return file;
            }
            if (file.length() > 0) {
                CommonAPI.PrintLog("===================断点续传===================");
                conn.setRequestProperty("Range", "bytes=" + file.length() + "-");
                threadfile.seek(file.length());
            }
            CommonAPI.PrintLog("New File Size:" + file.length() + "  totalLen:0");
            InputStream inputStream = null;
            BufferedInputStream is = null;
            try {
                inputStream = conn.getInputStream();
                is = new BufferedInputStream(inputStream);
                // 从返回的输入流读取字节数据写入
                byte[] data = new byte[1024];
                int curlen;
                while ((curlen = is.read(data)) != -1) {
                    // 有数据到达，重置超时计数
                    timeCount = 0;

                    threadfile.write(data, 0, curlen);
                }
            } finally {
                // The file, streams and connection are closed even if reading throws; the
                // exception still propagates to loadIconFile.
                threadfile.close();
                if (is != null) is.close();
                if (inputStream != null) inputStream.close();
                conn.disconnect();
            }
        }
        return file;
    }

    /**
     * Reads the stream to its end into one array and closes it; after an IOException it returns
     * the bytes read before the error.
     */
    public static byte[] readInputStream(InputStream inputStream) {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            if (inputStream != null) {
                while ((len = inputStream.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
            }
            bos.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] data = bos.toByteArray();
        return data;
    }

    /**
     * Only sets the flag and status; the wait loop in doInBackground notices within one 10 ms
     * sleep.
     */
    private void finishThread(int status) {
        finishThread = true;
        updateStatus = status;
    }
}
