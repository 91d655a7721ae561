/*
 * Background task that turns a bitmap into base64 printer data and wraps it, with the image, in an
 * ImageObject. The optional dialog is shown before the work starts and cancelled when the task
 * finishes or is cancelled. The result goes to the listener on the main thread.
 */
package shop.memobird.printer.ui.print.task;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import shop.memobird.printer.bean.data.ImageObject;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.ui.print.imge.imageStudio.BitmapConvertor;
import shop.memobird.printer.utils.ImageUtil;

public class ConvertImageAsyncTask  extends AsyncTask<Void,Void,ImageObject> {

    private final Context mContext;
    private final Dialog mDailog;
    /**
     * If no listener is set by the time the task completes, the result goes nowhere.
     */
    private OnTaskReturnListener taskReturnListener;
    Bitmap mBitmap=null;
    String base64Image;

    public ConvertImageAsyncTask(Context context, Bitmap bitmap, Dialog dailog) {
        mContext = context;
        mBitmap = bitmap;
        mDailog = dailog;
    }

    @Override
    protected void onPreExecute() {
        if (mDailog != null) {
            mDailog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected ImageObject doInBackground(Void... params) {
        ImageObject imageObject = null;
        //转2进制
        try{
            BitmapConvertor bitmapConvertor = new BitmapConvertor();

            // Bitmaps wider than 576 pixels are scaled down first, and mBitmap is replaced so the
            // ImageObject holds the scaled bitmap that matches the encoded bytes.
            if (mBitmap.getWidth() > 576) {
                mBitmap = ImageUtil.compressBitmapWithDefaultWidth(mBitmap);
            }

            byte[] brray = bitmapConvertor.getBitmapArray(mBitmap);
            base64Image = CommonAPI.base64EncodeBuffer(brray);
            imageObject = new ImageObject(mBitmap, base64Image);
        }catch (Exception e){
            // Any failure, including a null bitmap, leaves imageObject null, so the listener
            // receives null.
            e.printStackTrace();
        }

        return imageObject;
    }

    @Override
    protected void onPostExecute(final ImageObject result) {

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

    public interface OnTaskReturnListener {
        void returnResult(ImageObject result);
    }
}
