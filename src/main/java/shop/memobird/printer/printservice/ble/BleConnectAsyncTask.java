/*
 * Connects to a BLE printer and runs a handshake on a background thread. The result is a status
 * byte, followed by the handshake reply bytes on success. doInBackground fetches the server
 * firmware version, then either scans for the device's MAC or goes straight to the handshake, and
 * then polls every 500 ms until a final status is set and no update dialog is open. Scan
 * callbacks, the BleUtil handler, the handshake reply handler and the 10-second timer move
 * connectStatus forward, and finishThread records the final value. A handshake reply can open a
 * firmware or icon update dialog, and that dialog's buttons then decide the status that
 * onPostExecute hands to the listener.
 */
package shop.memobird.printer.printservice.ble;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BleDeviceIcon;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.net.webservice.HttpService;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.StrokeTextView;

public class BleConnectAsyncTask extends AsyncTask<Void, Void, byte[]> {

    private final Context mContext;
    private final Activity mActivity;

    private final Dialog mDailog;
    private final Device mDevice;
    private OnTaskReturnListener taskReturnListener;
    private boolean initScanBle;

    /**
     * Values stored in connectStatus and returned as byte 0 of the result: negative values are
     * failures, positive values are progress, success or an update request.
     */
    final byte FIND_DEVICE_FAIL = -1;
    final byte FIND_DEVICE_SUCCESS = 1;
    final byte CONNECT_FAIL = -2;
    final byte CONNECT_SUCCESS = 2;
    final byte HAND_FAIL = -3;
    final byte HAND_SUCCESS = 3;
    final byte UPDATE_FW =  4;   //需要升级
    final byte UPDATE_ICON = 5;   //更新图标

    /**
     * Written from scan callbacks, timer and main threads and polled by doInBackground, hence
     * volatile.
     */
    volatile boolean isFinishTask = false;
    boolean justToHand = false;//不重新扫描蓝牙
    boolean isLastVersion = true;//是否为最新版本

    /**
     * Handshake reply kept while an update dialog is open, so its close button can still return it
     * as the result.
     */
    private byte[] bytesHandRec;
    private volatile Timer mHandTimer;
    /**
     * Starts at FIND_DEVICE_FAIL, so a scan that ends with no match reports exactly that status.
     */
    volatile byte connectStatus = FIND_DEVICE_FAIL;
    private byte[] result;

    /**
     * Static, so it is shared by every task instance; while true, doInBackground keeps waiting and
     * later handshake replies do not open a second dialog.
     */
    static volatile boolean iconUpDialogShow = false;

    public BleConnectAsyncTask(Context mContext, Activity mActivity, Device mDevice, boolean justToHand, Dialog mDailog) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mDevice = mDevice;
        this.justToHand = justToHand;
        this.mDailog = mDailog;
    }


    @Override
    protected void onPreExecute() {
        if (mDailog != null && mActivity != null && !mActivity.isFinishing()) {
            mDailog.setCancelable(false);
            mDailog.show();
        }
        // Reset on each run because isLastVersion(int) can only clear this flag, never set it
        // again.
        isLastVersion = true;
        GlobalInfo.getInstance().deviceFwVersion = null;
        super.onPreExecute();
    }

    @Override
    protected byte[] doInBackground(Void... params) {
        // The handler must be registered before the scan or handshake write starts, so that
        // connection and data messages reach this task.
        BleUtil.getInstance().setmHandler(mBleHandler);
        HttpService httpService = new HttpService();
        // Blocking network call, made here off the main thread; a null reply makes every device
        // firmware count as current in isLastVersion(int).
        GlobalInfo.getInstance().deviceFwVersion = httpService.reqDeviceFw(mDevice.getType());
        if (GlobalInfo.getInstance().deviceFwVersion != null)
            LogUtils.iFromhml("server device fw--" + GlobalInfo.getInstance().deviceFwVersion.getVersion());
        else
            LogUtils.iFromhml("server have no device fw--");

        if (!justToHand) {
            startScanBleDevice();
        } else {
            intoHandBle();
        }
        // The dialog flag matters because the 10-second timer can still fire HAND_FAIL while the
        // icon dialog is open; the loop waits, and the button pressed later overwrites that status
        // before the result is built.
        while (!isFinishTask || iconUpDialogShow) {
            try {
                // An interrupt is only logged and the loop goes on, so the task can end only
                // through finishThread.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return returnDatDeal();

    }

    /**
     * 返回数据处理
     */
    private byte[] returnDatDeal() {
        // Detaches the handler first, so late BLE messages no longer reach this finished task.
        BleUtil.getInstance().setmHandler(null);
        byte[] bytesReturn;
        // On HAND_SUCCESS the reply is copied after the status byte, e.g. a 6-byte reply gives a
        // 7-byte array; the paths that finish with HAND_SUCCESS set result first. Every other
        // status returns one byte.
        if (connectStatus == HAND_SUCCESS) {//成功返回
            bytesReturn = new byte[this.result.length + 1];
            for (int i = 0; i < this.result.length; i++) {
                bytesReturn[i + 1] = this.result[i];
            }
        } else {
            bytesReturn = new byte[1];
        }
        bytesReturn[0] = connectStatus;
        return bytesReturn;
    }

    /**
     * Scans for up to 10 s for the device whose MAC matches mDevice's bluetooth field. A match
     * stops the scan and asks BleUtil to connect, and the outcome then arrives as mBleHandler
     * messages.
     */
    private void startScanBleDevice() {
        //扫描前先断开已连接的设备
        BleDeviceUtil.disConnectDevice();

        // Marks the scan as active, so stopScanBle cancels and destroys it at most once.
        initScanBle = true;
        BleManager.getInstance().init(mActivity.getApplication());
        BleScanRuleConfig config = new BleScanRuleConfig.Builder()
                .setScanTimeOut(10000)
                .build();
        BleManager.getInstance().initScanRule(config);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                LogUtils.iFromhml("start scan ble---");
            }
            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Only a scan that never matched finishes the task here; after a match the connect
                // result comes through mBleHandler instead.
                if (connectStatus == FIND_DEVICE_FAIL) {
                    finishThread(connectStatus);
                }
                LogUtils.iFromhml("scan ble finish---");
            }
            @Override
            public void onScanning(BleDevice bleDevice) {
                String bluetooth = bleDevice.getMac();
                String macTemp = mDevice.getBluetooth();
                // Strips '@' from the stored address. The scanned MAC with its colons removed must
                // equal this bare form.
                mDevice.setBluetooth(macTemp.replace("@", ""));
                // The status check ignores repeat reports of the device after the first match.
                if (bluetooth.replace(":", "").equals(mDevice.getBluetooth()) && connectStatus != FIND_DEVICE_SUCCESS) {
                    stopScanBle();
                    LogUtils.iFromhml("find Ble device：" + bleDevice.getName() + "," + bleDevice.getMac());
                    //停止扫描，开始连接
                    BleUtil.getInstance().connect(bleDevice.getDevice());
                    //更改连接状态
                    connectStatus = FIND_DEVICE_SUCCESS;//开始连接


                }
            }
        });
    }

    /**
     * 开始与设备握手
     */
    private void intoHandBle() {
        // Used when justToHand is set: skips scanning and sends the handshake at once.
        // CONNECT_SUCCESS is set first so the timer and the reply handler treat this like a fresh
        // connection.
        LogUtils.iFromhml("开始与设备握手");
        connectStatus = CONNECT_SUCCESS;
        BleUtil.getInstance().write(BlePrintSentUtil.getHandSentPacket());

        //10秒内没有返回，则判定握手失败
        TimerTask task = new TimerTask() {
            public void run() {
                // Fails only if no reply has moved the status on and no firmware dialog is
                // pending; isLastVersion goes false when that dialog is raised.
                if (connectStatus == CONNECT_SUCCESS && isLastVersion) {
                    finishThread(HAND_FAIL);
                }
            }
        };
        mHandTimer = new Timer();
        long delay = 10000;
        mHandTimer.schedule(task, delay);

    }

    @Override
    protected void onPostExecute(final byte[] result) {
        // The progress dialog is closed only while the activity is still alive.
        if (mDailog != null && !mActivity.isFinishing()) {
            mDailog.cancel();
        }
        if (taskReturnListener != null) {
            taskReturnListener.returnResult(result);
        }
    }

    @Override
    protected void onCancelled() {
        if (mDailog != null && !mActivity.isFinishing()) {
            mDailog.cancel();
        }
    }

    public void setOnTaskReturnListener(OnTaskReturnListener taskReturnListener) {
        this.taskReturnListener = taskReturnListener;
    }

    public interface OnTaskReturnListener {
        void returnResult(byte[] result);
    }

    /**
     * Handles BleUtil messages. 3 sends the handshake with the same 10-second timeout as
     * intoHandBle, 4 ends with CONNECT_FAIL, and 7 passes received bytes to BlePrintRecUtil, which
     * reports parsed replies to mBleRecHandler.
     */
    private final Handler mBleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3: {//连接成功，开始握手
                    connectStatus = CONNECT_SUCCESS;
                    BleUtil.getInstance().write(BlePrintSentUtil.getHandSentPacket());

                    //10秒内没有返回，则判定握手失败
                    TimerTask task = new TimerTask() {
                        public void run() {
                            if (connectStatus == CONNECT_SUCCESS && isLastVersion) {
                                finishThread(HAND_FAIL);
                            }
                        }
                    };
                    // Replaces mHandTimer, so finishThread cancels only the most recent timer.
                    mHandTimer = new Timer();
                    mHandTimer.schedule(task, 10000);
                    break;
                }
                case 4://连接失败
                    finishThread(CONNECT_FAIL);

                    break;
                case 7://收到设备数据
                    byte[] readMsg = msg.getData().getByteArray("read_msg");
                    BlePrintRecUtil.dealPacketInfo(mBleRecHandler, readMsg);
                    break;
            }
        }
    };


    //初始化Handler对象
    private final Handler mBleRecHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            byte[] readBuf = (byte[]) msg.obj;
            int type = msg.what;
            switch (type) {
                // Checks run in a fixed order: firmware version, then icon update time, then
                // battery and HAND_SUCCESS. Either dialog returns early and leaves the final
                // status to its buttons.
                case 0: {//握手回复
                    LogUtils.iFromhml(" MESSAGE_HAND ");
                    LogUtils.iFromhml(mDevice.getName() + "表情升级时间戳：" + GlobalInfo.getInstance().timestamp);
                    // readBuf[0] is the device's firmware version; a server version greater than
                    // it opens the firmware dialog unless a dialog is already showing.
                    if (readBuf != null && readBuf.length > 0 && !isLastVersion(readBuf[0]) && !iconUpDialogShow) {
                        bytesHandRec = readBuf;
                        //弹出更新提示框
                        showUpdateDialog();
                        return;
                    }


                    // Icon data is cached per device guid. An update time that differs from the
                    // global timestamp asks the user. With no entry, BleDeviceIconAsyncTask is
                    // started to fill the cache, and the handshake still completes now.
                    final BleDeviceIcon bleDeviceIcon = GlobalInfo.getInstance().bleDeviceIcons.get(mDevice.getGuid());
                    if (bleDeviceIcon != null) {
                        if (!bleDeviceIcon.getUpdateTime().equals(GlobalInfo.getInstance().timestamp) && !iconUpDialogShow) {
                            bytesHandRec = readBuf;
                            showIconUpdateDialog();
                            return;
                        }
                    } else {
                        BleDeviceIconAsyncTask task = new BleDeviceIconAsyncTask(mContext, mDevice.getGuid(),"636180833960000000",null);
                        task.execute();
                    }

                    LogUtils.iFromhml(" MESSAGE_HAND --------     ");

                    // A dialog that is already open decides the result, so this reply is dropped.
                    if (iconUpDialogShow) {//不重复弹出
                        return;
                    }

                    // Replies shorter than 6 bytes are replaced by 6 zero bytes, so callers can
                    // read fixed offsets. readBuf[3] goes to countElectricity, and a count of 10
                    // or less shows the no_power toast.
                    if (readBuf != null && readBuf.length >= 6) {
                        int count = GlobalInfo.countElectricity(readBuf[3]);
                        if (count <= 10) {
                            ToastUtils.showCenter(mContext, mContext.getString(R.string.no_power));
                        }
                        result = readBuf;
                    } else {
                        result = new byte[6];
                    }

                    finishThread(HAND_SUCCESS);

                    LogUtils.iFromhml("Ble ConnectTask MESSAGE_HAND  finish ");
                    break;
                }
            }
        }
    };


    /**
     * For example, server version 12 and device byte 10 clear the flag. Once it is false it stays
     * false until onPreExecute resets it, which also stops the handshake timer from failing the
     * task.
     */
    private boolean isLastVersion(int version) {
        if (GlobalInfo.getInstance().deviceFwVersion != null && GlobalInfo.getInstance().deviceFwVersion.getVersion() > version)
            isLastVersion = false;
        return isLastVersion;
    }



    /**
     * Firmware prompt: yes finishes with UPDATE_FW; close finishes with HAND_SUCCESS and the saved
     * reply, or 6 zero bytes if that reply is shorter than 6. Both buttons call finishThread
     * before cancelling, so the status is final when the wait loop ends.
     */
    public void showUpdateDialog() {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_update_prompt, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        final StrokeTextView btnOk = (StrokeTextView) view.findViewById(R.id.dialog_ok);
        ImageView btnCancel = (ImageView) view.findViewById(R.id.dialog_cancel);

        final Dialog mDialog = CustomDailogFactory.createDialog(mActivity, view, false);
        tvMessage.setText(mActivity.getString(R.string.find_ble_device_fw_version));

        btnOk.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btnOk.resetText(mActivity.getString(R.string.yes));
        btnCancel.setImageResource(R.drawable.button_close2);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishThread(UPDATE_FW);//确认升级固件
                mDialog.cancel();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bytesHandRec != null && bytesHandRec.length >= 6) {
                    result = bytesHandRec;
                } else {
                    result = new byte[6];
                }

                finishThread(HAND_SUCCESS);
                mDialog.cancel();
            }
        });


        mDialog.show();
        mDialog.setCancelable(false);
        // Cleared only by the cancel listener below, which each button fires through
        // mDialog.cancel().
        iconUpDialogShow = true;
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                iconUpDialogShow = false;
            }
        });
    }


    /**
     * Same flow as showUpdateDialog, except that yes finishes with UPDATE_ICON.
     */
    public void showIconUpdateDialog() {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_update_prompt, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        final StrokeTextView btnOk = (StrokeTextView) view.findViewById(R.id.dialog_ok);
        ImageView btnCancel = (ImageView) view.findViewById(R.id.dialog_cancel);

        final Dialog mDialog = CustomDailogFactory.createDialog(mActivity, view, false);
        tvMessage.setText(mActivity.getString(R.string.find_ble_device_icon_version));

        btnOk.setSelectDraw(true, R.drawable.btn_bg_max_check, R.drawable.btn_bg_max_uncheck);
        btnOk.resetText(mActivity.getString(R.string.yes));
        btnCancel.setImageResource(R.drawable.button_close2);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishThread(UPDATE_ICON);//确认更新图标
                mDialog.cancel();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bytesHandRec != null && bytesHandRec.length >= 6) {
                    result = bytesHandRec;
                } else {
                    result = new byte[6];
                }

                finishThread(HAND_SUCCESS);
                mDialog.cancel();
            }
        });


        mDialog.show();
        mDialog.setCancelable(false);
        iconUpDialogShow = true;
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                iconUpDialogShow = false;
            }
        });
    }




    /**
     * This records the status and stops the handshake timer. doInBackground notices it on its
     * next 500 ms poll.
     */
    private void finishThread(byte connectStatus) {
        // The status is written before the volatile flag, so the polling thread sees the final
        // status once it sees isFinishTask.
        this.connectStatus = connectStatus;
        isFinishTask = true;
        // Read once into a local, because another thread may replace or clear mHandTimer.
        Timer handTimer = mHandTimer;
        if (handTimer != null) {
            handTimer.cancel();
        }
    }


    /**
     * Ends the task from outside. A finished HAND_SUCCESS is left alone; otherwise the current
     * status becomes final and any running scan is stopped.
     */
    public void unregisterBleFind() {
        if (isFinishTask && connectStatus == HAND_SUCCESS) {
            return;
        }
        finishThread(connectStatus);
        stopScanBle();
    }

    /**
     * The guard means cancelScan and destroy run only after startScanBleDevice, and only once per
     * scan.
     */
    private void stopScanBle() {
        if (initScanBle) {
            LogUtils.iFromhml("stop ble scan---");
            initScanBle = false;
            BleManager.getInstance().cancelScan();
            BleManager.getInstance().destroy();
        }
    }
}
