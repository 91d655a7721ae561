/*
 * Sends a device's buzzer and LED settings through HttpService on a background thread, showing an
 * optional dialog meanwhile. The raw reply string is handed to the listener on the UI thread. The
 * reply is not parsed here, so the listener must interpret it.
 */
package shop.memobird.printer.ui.mine.device.task;

import android.app.Dialog;
import android.os.AsyncTask;

import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.net.webservice.HttpService;

public class ModifyLedBuzStatAsyncTask extends AsyncTask<Void, Void, String> {

    private final Dialog mDailog;
    private OnTaskReturnListener taskReturnListener;

    public ModifyLedBuzStatAsyncTask(Device device, Dialog dailog) {
        mDevice = device;
        mDailog = dailog;
    }

    Device mDevice;

    @Override
    protected void onPreExecute() {
        if (mDailog != null) {
            mDailog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {

        // The Device object is passed as given, so any settings it carries must be in place before
        // execute is called.
        String ret = new HttpService().setDeviceBuzAndLed(mDevice);
        LogUtils.iFromhml("设置后返回：" + ret);
        return ret;
    }

    @Override
    protected void onPostExecute(final String result) {
        // The dialog closes before the listener sees the reply.
        if (mDailog != null) {

            mDailog.cancel();
        }

        if (taskReturnListener != null) {
            LogUtils.iFromhml("result:" + result);
            taskReturnListener.returnResult(result);
            return;
        }

    }



    @Override
    protected void onCancelled() {
        // Cancelling only closes the dialog. The listener is not called.
        if (mDailog != null) {

            mDailog.cancel();
        }
    }

    public void setOnTaskReturnListener (
            OnTaskReturnListener tReturnListener) {
        this.taskReturnListener = tReturnListener;
    }

    public interface OnTaskReturnListener {
        public void returnResult(String ret);
    }

    /**
     * A non-static inner class, so it can only be created through an instance of this task. It
     * holds buzzer, LED and speed values as plain ints.
     */
    public class LedBuzState extends BaseData {
        int buz;
        int led;
        int speed;

        public int getLed() {
            return led;
        }

        public void setLed(int led) {
            this.led = led;
        }

        public int getBuz() {
            return buz;
        }

        public void setBuz(int buz) {
            this.buz = buz;
        }

        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }
    }
}
