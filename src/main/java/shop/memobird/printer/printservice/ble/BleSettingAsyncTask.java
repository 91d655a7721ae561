/*
 * Sends one setting command byte and its value to the printer over BLE, then waits up to ten
 * seconds for the reply. doInBackground attaches mBleHandler to BleUtil, writes the packet and
 * polls a volatile flag. Incoming data flows from mBleHandler through
 * BlePrintRecUtil.dealPacketInfo to mBleRecHandler, which stores the reply and ends the wait,
 * while a Timer ends it on timeout. The listener receives the status byte followed by any reply
 * bytes.
 */
package shop.memobird.printer.printservice.ble;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Ble设置功能异步线程
 */
public class BleSettingAsyncTask extends AsyncTask<Void, Void, byte[]> {

    private final Context mContext;
    private final Dialog mDailog;

    private final byte com;
    private final byte value;
    private OnTaskReturnListener taskReturnListener;

    public BleSettingAsyncTask(Context context, byte com, byte value, Dialog dialog) {
        this.mContext = context;
        this.mDailog = dialog;
        this.com = com;
        this.value = value;
    }

    public void setOnTaskReturnListener(OnTaskReturnListener onReturnListener) {
        this.taskReturnListener = onReturnListener;
    }


    @Override
    protected void onPreExecute() {
        if (mDailog != null) {
            mDailog.show();
        }
        super.onPreExecute();
    }

    /**
     * Written on the handler's thread and read by the background thread after the wait ends.
     */
    private byte[] result;


    private volatile boolean isFinishTask = false;//是否已经结束线程标记
    private volatile int status = -1; // -1=读取设置超时，1=读取设置成功

    @Override
    protected byte[] doInBackground(Void... voids) {

        BleUtil.getInstance().setmHandler(mBleHandler);
        byte[] comData = {com};
        byte[] valueData = {value};
        //发送写命令
        byte[] sentData = BlePrintSentUtil.getSetSentPacket(comData, valueData);
        BleUtil.getInstance().write(sentData);

        //读取返回值超时判定
        TimerTask task = new TimerTask() {
            public void run() {
                // Acts only while no reply has set status to 1, so a late timer never overrides a
                // success.
                if (status == -1) {
                    isFinishTask = true;
                }
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 10000);//十秒后超时

        // Polls every 100 ms until either the reply handler or the timeout task sets the flag.
        while (!isFinishTask) {
            //等待线程结束后返回结果
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        timer.cancel();
        BleUtil.getInstance().setmHandler(null);
        byte[] returnData;
        // On success the reply follows the status byte, so reply {5, 6} yields {1, 5, 6}; on
        // timeout the array is just {-1}.
        if (status == 1) {
            returnData = new byte[result.length + 1];
            for (int i = 0; i < result.length; i++) {
                returnData[i + 1] = result[i];
            }
        } else {
            returnData = new byte[1];
        }
        returnData[0] = (byte) status;
        return returnData;
    }

    @Override
    protected void onPostExecute(final byte[] returnData) {
        if (mDailog != null) {
            mDailog.cancel();
        }
        if (taskReturnListener != null) {
            taskReturnListener.returnResult(returnData);
        }
    }

    @Override
    protected void onCancelled() {
        if (mDailog != null) {
            mDailog.cancel();
        }
    }

    public interface OnTaskReturnListener {
        //OnPostExecute()返回结果
        void returnResult(byte[] result);
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates this task; message 7 carries the raw bytes under the key read_msg.
     */
    private final Handler mBleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7://收到蓝牙数据
                    byte[] data = msg.getData().getByteArray("read_msg");
                    BlePrintRecUtil.dealPacketInfo(mBleRecHandler, data);
                    break;
            }
        }
    };

    private final Handler mBleRecHandler = new Handler() {
        @Override
        public void handleMessage(Message mMessage) {
            byte[] readData = (byte[]) mMessage.obj;
            switch (mMessage.what) {
                case 2:
                    //保存返回数据，无数据时返回长度为1的空数据
                    if (readData != null && readData.length >= 1) {
                        result = readData;
                    } else {
                        result = new byte[1];
                    }
                    // status is set before isFinishTask, so the background loop, once released,
                    // sees the success status.
                    status = 1;
                    isFinishTask = true;
                    break;
            }
        }
    };
}
