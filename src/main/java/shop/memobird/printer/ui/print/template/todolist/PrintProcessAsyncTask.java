/*
 * Turns a bitmap into a base64 string for printing on a background thread and hands the string to
 * a listener on the UI thread. The image is narrowed if it is wider than 576 px and passed through
 * the optional filter. It is then made black and white, by ImageUtil for a BlackFilter or by
 * native grayscale conversion and dithering otherwise. The result is narrowed again if needed,
 * serialized by BitmapConvertor and base64 encoded; an exception in either stage yields null.
 */
package shop.memobird.printer.ui.print.template.todolist;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import cn.memobird.app.imageStudio.BitmapJniUtil;

import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.ui.print.imge.filter.BlackFilter;
import shop.memobird.printer.ui.print.imge.filter.IImageFilter;
import shop.memobird.printer.ui.print.imge.filter.Image;
import shop.memobird.printer.ui.print.imge.imageStudio.BitmapConvertor;
import shop.memobird.printer.utils.ImageUtil;

public class PrintProcessAsyncTask extends AsyncTask<Void, Void, String> {

    private final Dialog mDailog;
    /**
     * Replaced by the narrowed copy when the input is wider than 576 px, so later steps read the
     * new size.
     */
    Bitmap mBitmap = null;
    private final IImageFilter filter;
    private OnTaskReturnListener taskReturnListener;

    public PrintProcessAsyncTask(Bitmap bitmap, IImageFilter filter, Dialog dailog) {
        mBitmap = bitmap;
        this.filter = filter;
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
    protected java.lang.String doInBackground(Void... unused) {
        Bitmap bt = null;
        String str = null;
        Bitmap retBit = null;

        try {
            if (mBitmap.getWidth() > 576) {
                mBitmap = ImageUtil.compressBitmapWithDefaultWidth(mBitmap);
            }

            Image newImage = new Image(mBitmap);
            if (filter != null) {
                newImage = filter.process(newImage);
            } else {
                // Without a filter, the source bitmap itself serves as the destination image.
                newImage.setDestImage(mBitmap);
            }

            // The BlackFilter case is detected by comparing simple class names.
            if (filter != null && filter.getClass().getSimpleName().compareTo(BlackFilter.class.getSimpleName()) == 0) {
                bt = ImageUtil.convertToBlackWhite(newImage.getImage());
            } else {
                BitmapJniUtil bmpjni = new BitmapJniUtil();
                // The width and height come from the unfiltered bitmap, so the filter must keep
                // the image size for the pixel buffer to match.
                int width = mBitmap.getWidth();
                int height = mBitmap.getHeight();
                int[] imgBuf = ImageUtil.getArrOfBmpPixel(newImage.getImage());
                // Grayscale conversion runs only when there is no filter; a filtered image goes
                // straight to dithering.
                if (filter == null) {
                    imgBuf = bmpjni.convertGray(imgBuf, width, height);
                }
                int[] inData = bmpjni.doDither(imgBuf, width, height);
                bt = Bitmap.createBitmap(inData, width, height, Bitmap.Config.RGB_565);
            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }

        if (bt != null) {
            try {
                // retBit stays null for a bitmap 576 px wide or narrower, and that bitmap is
                // encoded unchanged.
                if (bt.getWidth() > 576) {
                    retBit = ImageUtil.compressBitmapWithDefaultWidth(bt);
                }

                BitmapConvertor bc = new BitmapConvertor();
                if (retBit != null) {
                    str = CommonAPI.base64EncodeBuffer(bc.getBitmapArray(retBit));
                    retBit.recycle();
                } else {
                    str = CommonAPI.base64EncodeBuffer(bc.getBitmapArray(bt));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    @Override
    protected void onPostExecute(java.lang.String s) {
        if (mDailog != null) {
            mDailog.cancel();
        }
        if (null != taskReturnListener) {
            taskReturnListener.returnResult(s);
        }

    }

    @Override
    protected void onCancelled() {
        if (mDailog != null) {
            mDailog.cancel();
        }
    }

    public void setOnTaskReturnListener(OnTaskReturnListener onTaskReturnListener) {
        taskReturnListener = onTaskReturnListener;
    }

    public interface OnTaskReturnListener {
        void returnResult(String returnStr);
    }
}
