/*
 * Background task that prepares a bitmap for printing and returns it as base64 printer data. The
 * image is narrowed to at most 576 pixels and run through the optional filter. It is then either
 * turned into black and white for BlackFilter, or grayed (only when there is no filter) and
 * dithered into an RGB565 bitmap. BitmapConvertor produces the bytes that are encoded, and the
 * listener gets null when any step fails.
 */
package shop.memobird.printer.ui.print.task;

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

public class PrintProcessAsyncTask  extends AsyncTask<Void,Void,String> {

    private final Dialog mDailog;
    private OnTaskReturnListener taskReturnListener;
    Bitmap mBitmap=null;
    private final IImageFilter filter;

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
    protected String doInBackground(Void... params) {
        Bitmap bitmap = null;

        String base64Image = null;
        try{

            // Scaling happens before filtering, so the width and height read below come from the
            // already narrowed bitmap.
            if (mBitmap.getWidth() > 576) {
                mBitmap = ImageUtil.compressBitmapWithDefaultWidth(mBitmap);
            }

            //获得处理后的图片
            Image srcImage = new Image(mBitmap);
            if (null != filter) {
                srcImage = filter.process(srcImage);
            } else {
                // Without a filter the source bitmap itself becomes the destination image, so the
                // later steps read it unchanged.
                srcImage.setDestImage(mBitmap);
            }

            //如果是黑白滤镜,直接转为黑白图
            if (null!=filter&&filter.getClass().getSimpleName().compareTo(BlackFilter.class.getSimpleName()) == 0){
                bitmap = ImageUtil.convertToBlackWhite(srcImage.getImage());
            }else {
                // The size comes from mBitmap, not the filtered image, so the filter output needs
                // the same dimensions for the pixel array and createBitmap to line up.
                int width = mBitmap.getWidth();
                int height = mBitmap.getHeight();
                int[] pixels;
                BitmapJniUtil bitmapJniUtil=new BitmapJniUtil();

                pixels = ImageUtil.getArrOfBmpPixel(srcImage.getImage());
                //最终存储RGB565
                int[] pixels2;
                // Filtered images skip the gray step and go straight to dithering.
                if (null==filter){
                    //普通图片需要加灰度处理
                    pixels=bitmapJniUtil.convertGray(pixels,width,height);
                }
                //图片处理算法
                pixels2 = bitmapJniUtil.doDither(pixels,width,height);


                bitmap = Bitmap.createBitmap(pixels2, width, height, Bitmap.Config.RGB_565);
            }


        }catch (Exception e){
            e.printStackTrace();
            // A failed conversion leaves bitmap null, which skips encoding and yields a null
            // result.
            bitmap = null;
        }
        try {
            if (bitmap != null) {
               Bitmap  newBitmap = null;
                // This check applies to the processed bitmap; when it is scaled, only the
                // temporary copy is recycled after encoding.
                if (bitmap.getWidth() > 576) {
                    newBitmap = ImageUtil.compressBitmapWithDefaultWidth(bitmap);
                }

                BitmapConvertor bitmapConvertor = new BitmapConvertor();
                byte[] brray = null;
                if (newBitmap != null) {
                    brray=bitmapConvertor.getBitmapArray(newBitmap);
                    base64Image = CommonAPI.base64EncodeBuffer(brray);
                    newBitmap.recycle();
                }else {
                    brray=bitmapConvertor.getBitmapArray(bitmap);
                    base64Image = CommonAPI.base64EncodeBuffer(brray);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return base64Image;
    }

    @Override
    protected void onPostExecute(final String result) {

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
        void returnResult(String result);
    }
}
