/*
 * Sends one print job over BLE and waits on a worker thread for the printer to confirm it.
 * doInBackground clears the shared EditingScrip.blePrintSuccess flag, points BleUtil at
 * mBleHandler, sends the job through BlePrintUtil.blePrint, then polls every 100 ms. Every message
 * from BleUtil resets the tick counter. Received frames are decoded by BlePrintRecUtil into
 * mBleRecHandler, which sets the flag when the print reply matches. The task returns 1 after
 * reporting success to WebService, or -1 after timeOutCount silent ticks; onPostExecute closes the
 * dialog and hands the result to the listener.
 */
package shop.memobird.printer.printservice.ble;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.EditingScrip;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.net.webservice.WebService;

public class BlePrintScripAsyncTask extends AsyncTask<Void, Void, Integer> {

    private final Dialog mDailog;
    private final Activity mContext;
    private OnTaskReturnListener taskReturnListener;
    CommandData mCommandData;
    /**
     * Counts 100 ms ticks since the last BLE message; both the worker loop and the handlers change
     * it, so each change is synchronized on the task.
     */
    volatile int count = 0;//计数

    /**
     * 600 ticks of 100 ms, about 60 s without BLE traffic. The field is static and reset by every
     * constructor, so all tasks share one value.
     */
    static int baseTimeOut = 10 * 60;
     static int timeOutCount = baseTimeOut;




    public BlePrintScripAsyncTask(Activity context, CommandData commandData, Dialog dailog) {
        this.mContext = context;
        this.mCommandData = commandData;
        this.mDailog = dailog;
        timeOutCount = baseTimeOut;
    }

    @Override
    protected void onPreExecute() {
        if (mDailog != null && mContext != null && !mContext.isFinishing()) {
            mDailog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        // Cleared first so a flag left over from an earlier job cannot end this wait at once.
        EditingScrip.getInstance(mContext).blePrintSuccess = false;
        //发送打印指令
        BleUtil.getInstance().setmHandler(mBleHandler);
        BlePrintUtil.blePrint(mCommandData);

        // Dividing by 10 turns ticks into seconds, e.g. 600 gives 60.
        LogUtils.iFromhml("本次纸条打印超时响应时常："+timeOutCount/10+"s");
        while (!EditingScrip.getInstance(mContext).blePrintSuccess && count<timeOutCount) {

            try {
                Thread.sleep(100);
                synchronized (BlePrintScripAsyncTask.this) {
                    count++;
                }
            } catch (InterruptedException e) {
                // Restores the interrupt status and stops waiting; the result then depends only on
                // whether the flag was already set.
                e.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }
        }

        if (EditingScrip.getInstance(mContext).blePrintSuccess) {

            // Called on the worker thread, only after the printer confirmed the job.
            new WebService().updateBlePrintFlag(mCommandData.getPrintTableID());
            return 1;
        } else {

            return -1;
        }

    }

    @Override
    protected void onPostExecute(final Integer bool) {
        if (mDailog != null && mDailog.isShowing()&&mContext!=null&&!mContext.isFinishing()) {
            mDailog.cancel();
        }
        if (null != taskReturnListener) {
            taskReturnListener.returnResult(bool);
        }

    }

    /**
     * 任务取消时，关闭对话框
     */
    @Override
    protected void onCancelled() {

        if (mDailog != null && mDailog.isShowing()&&mContext!=null&&!mContext.isFinishing()) {
            mDailog.cancel();
        }
    }

    public void setOnTaskReturnListener(
            OnTaskReturnListener taskReturnListener) {
        this.taskReturnListener = taskReturnListener;
    }

    /**
     * BLE返回消息
     */
    private final Handler mBleHandler = new Handler() {
        // Built with the no-argument Handler constructor, so it runs on the looper of the thread
        // that creates the task, not on the worker thread.
        @Override
        public void handleMessage(Message msg) {

            // Both what 7 and 8 reset the counter, so the timeout measures time without BLE
            // traffic rather than total job time. Only 7 carries received bytes, under the
            // "read_msg" key.
            switch (msg.what) {
                case 7://Ble主动发送报文
                    synchronized (BlePrintScripAsyncTask.this) {
                        count = 0;
                    }
                        Bundle data_rec = msg.getData();
                        byte[] ble_rec = data_rec.getByteArray("read_msg");
                        BlePrintRecUtil.dealPacketInfo(mBleRecHandler, ble_rec);
                    break;

                case 8://Ble收到发送完成报文
                    synchronized (BlePrintScripAsyncTask.this) {
                        count = 0;
                    }
                    byte[] send = (byte[]) msg.obj;
                    break;


                default:
                    break;
            }
        }
    };

    private final Handler mBleRecHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            byte[] result_data = (byte[])msg.obj;
            switch (msg.what) {
                case BlePrintRecUtil.MESSAGE_PRINT:
                    // Success requires a print reply of at least five bytes, where the first two
                    // equal the next two and the fifth is 1. Under resolvePrintReturn's layout
                    // these are the reversed 0x0b value, the reversed 0x0c value and the first
                    // 0x0e byte.
                    if(result_data!=null && result_data.length>=5){
                        if(result_data[0]==result_data[2] && result_data[1]==result_data[3] && result_data[4]==1){
                            EditingScrip.getInstance(mContext).blePrintSuccess = true;
                        }
                    }
                    break;
                    default:
                    break;
            }
        }
    };

    /**
     * 任务返回接口
     */
    public interface OnTaskReturnListener {
        /**
         * Gets 1 when the print is confirmed and -1 on timeout or interrupt; onCancelled never
         * calls it.
         */
        public void returnResult(Integer bool);
    }

}
