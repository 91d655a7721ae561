package shop.memobird.printer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;

/**
 * Holds no instance state; every member is static, and the public non-final fields are global
 * settings shared by all callers.
 */
public class ImageUtil {

    /**
     * Divisor in zoomImage. It is not final, so assigning it changes zoomImage's output scale for
     * all later calls.
     */
    public static int MAX_IMAGE_WIDTH = 384;
    /**
     * Target width used by compressBitmapWithDefaultWidth; wider images are scaled down to it.
     */
    public static final int DEFAULT_IMAGE_WIDTH = 576;//默认的图片横向宽度


    public static int radius = 2;
    /**
     * 0x7F is 127, the neutral value: getBmpByLightAndContrast divides this by 127, so 127 gives a
     * scale of 1.0.
     */
    public static int contrast = 0x7F; //对比度
    /**
     * getBmpByLightAndContrast subtracts 0x7F from this to get a per-channel offset, so 127 adds
     * nothing and 0xA0 (160) adds 33.
     */
    public static int brightness = 0x7F;//亮度
    public static int maxCG = 2;//色彩增长率


    /**
     * 按角度旋转图片，新图片宽高互换
     * @param bm 原图
     * @param orientationDegree 旋转角度
     * @return 旋转后的图片
     */
    public static Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
        Matrix matrix = new Matrix();
        // Rotating about the centre leaves the image centred on the old canvas. The translation
        // below moves it onto the new canvas, whose width and height are swapped.
        matrix.setRotate(orientationDegree, bm.getWidth() / 2.0F, bm.getHeight() / 2.0F);
        float targetX;
        float targetY;
        // MTRANS_X/MTRANS_Y give where the source origin (0,0) lands after rotation. For 90
        // degrees it should land at the top-right corner (height, 0) of the new canvas. Any other
        // angle puts it at (0, width), the bottom-left corner, which matches a 270-degree turn.
        if (orientationDegree == 90) {
            targetX = bm.getHeight();
            targetY = 0.0F;
        } else {
            targetX = 0.0F;
            targetY = bm.getWidth();
        }
        //旋转后平移，使图片落在新画布内
        float[] values = new float[9];
        matrix.getValues(values);
        matrix.postTranslate(targetX - values[Matrix.MTRANS_X], targetY - values[Matrix.MTRANS_Y]);
        // The output is always height by width, for example 400x300 in gives 300x400 out, whatever
        // angle was passed.
        Bitmap rotated = Bitmap.createBitmap(bm.getHeight(), bm.getWidth(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(rotated);
        canvas.drawBitmap(bm, matrix, paint);
        return rotated;
    }

    /**
     * Gives the new width as width * newWidth / MAX_IMAGE_WIDTH, and the height keeps the aspect
     * ratio. For example, an 800x600 bitmap with newWidth 576 becomes 1200x900.
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth) {
        //获取原图宽高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // When newWidth is below 384 the original bitmap is returned as is and is not recycled.
        if (newWidth < 384.0) {
            return bgimage;
        }
        //根据输出的最大宽度计算新的宽度，高度按比例缩放
        int scaledWidth = (int) (width * newWidth / MAX_IMAGE_WIDTH);
        Bitmap bitmap = Bitmap.createScaledBitmap(bgimage, scaledWidth,
                (int) (height * scaledWidth / width), true);
        // The source is recycled here, so the caller must use only the returned bitmap.
        bgimage.recycle();
        LogUtils.iFromhml("bitmap scale " + bitmap.getWidth() + "   " + bitmap.getHeight());
        return bitmap;
    }

    public static Bitmap convertViewToBitmap(View view, int bitmapHeight, int bgColor) {
        if (view == null) {
            return null;
        }
        // The height is clamped to the view's own height: asking for 1000 on an 800-pixel view
        // gives 800. A result below 1 (for example, a view not laid out yet) falls back to 20
        // pixels.
        if (bitmapHeight > view.getHeight()) {
            bitmapHeight = view.getHeight();
        }
        if (bitmapHeight < 1) {
            bitmapHeight = 20;
        }

        // RGB_565 has no alpha channel, so the view's transparent areas show bgColor, which is
        // drawn first.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), bitmapHeight, Bitmap.Config.RGB_565);
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            // Shifting the canvas by the negative scroll offset draws the part of the content that
            // is currently scrolled into view at the bitmap's origin.
            canvas.translate(-view.getScrollX(), -view.getScrollY());
            canvas.drawColor(bgColor);
            view.draw(canvas);
        }

        return bitmap;
    }

    public static int[] getImageWH(File file) {
        // {-1, -1} is returned when the file is missing, is a directory, or cannot be read.
        // copyImageByUri checks for this value.
        int[] imageWH = new int[]{-1, -1};
        if (file.exists() && !file.isDirectory()) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only decoding reads just the header, so no pixel memory is allocated;
                // only outWidth and outHeight are filled.
                options.inJustDecodeBounds = true;
                FileInputStream fis = new FileInputStream(file.getAbsolutePath());
                options.inInputShareable = false;
                BitmapFactory.decodeStream(fis, null, options);
                fis.close();
                imageWH[0] = options.outWidth;
                imageWH[1] = options.outHeight;
            } catch (Exception e) {
                CommonAPI.PrintLog("getImageWH Exception.", 3);
            }
        }

        return imageWH;
    }


    public static Bitmap compressBitmapWithDefaultWidth(Bitmap bitmapIn) {
        Bitmap bitmap = bitmapIn;
        CommonAPI.PrintLog("原始图片 getHeight" + bitmap.getHeight() + "  bitmapIn.getWidth()=" + bitmap.getWidth());

        // Only downscales. A 1152x800 bitmap becomes 576x400, while anything 576 wide or narrower
        // is returned as the same object.
        if (bitmap.getWidth() > DEFAULT_IMAGE_WIDTH ) {
            double scale = DEFAULT_IMAGE_WIDTH * bitmap.getHeight() / (double) bitmap.getWidth();

            bitmap = Bitmap.createScaledBitmap(bitmapIn, DEFAULT_IMAGE_WIDTH, (int) scale, true);
        }
        return bitmap;
    }

    /**
     * 根据传入的宽度进行缩放，高度按比例缩放
     * @param bitmapIn
     * @param width
     * @return
     */
    public static Bitmap resizeImageByWidth(Bitmap bitmapIn, int width){
        Bitmap bitmap =  bitmapIn;

        // Scales up or down to exactly the requested width, and the height keeps the aspect ratio.
        // A bitmap that already has that width is returned unchanged.
        if(bitmapIn.getWidth() !=width){
            double scale = (width*bitmap.getHeight())/(double) bitmap.getWidth();
            int h = (int) scale;
            // A very flat image can round to height 0, which createScaledBitmap rejects. For
            // example, 1000x1 resized to 384 gives 0.384 truncated to 0, so the original height of
            // 1 is kept.
            if( h  ==  0){
                h = bitmapIn.getHeight();
            }
            Log.d("Test"," bitmapIn "+bitmapIn.getWidth()+ "   h   "+ bitmapIn.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmapIn, width, h, true);
        }
        return bitmap;
    }
    public static Bitmap compressBitmapWith(Bitmap bitmapIn,int width) {
        Bitmap bitmap = bitmapIn;
        CommonAPI.PrintLog("原始图片 getHeight" + bitmap.getHeight() + "  bitmapIn.getWidth()=" + bitmap.getWidth());

        // Same rule as compressBitmapWithDefaultWidth, but with a caller-chosen limit: only
        // bitmaps wider than width are shrunk.
        if (bitmap.getWidth() > width) {
            double scale = width * bitmap.getHeight() / (double) bitmap.getWidth();

            bitmap = Bitmap.createScaledBitmap(bitmapIn, width, (int) scale, true);
        }
        return bitmap;
    }

    public static Bitmap compressBitmapWithWidth(Bitmap bitmapIn,int width) {
        Bitmap bitmap = bitmapIn;
        CommonAPI.PrintLog("原始图片 getHeight" + bitmap.getHeight() + "  bitmapIn.getWidth()=" + bitmap.getWidth());
        LogUtils.iFromhml("压缩图片时原始图片 getHeight："+bitmap.getHeight() + "  bitmapIn.getWidth()："+bitmap.getWidth());
        // Unlike compressBitmapWith, this always rescales, so narrower images are enlarged. For
        // example, 200x100 scaled to width 384 gives 384x192.
        double scale = width * bitmap.getHeight() / (double) bitmap.getWidth();

        bitmap = Bitmap.createScaledBitmap(bitmapIn, width, (int) scale, true);
        return bitmap;
    }

    public static Bitmap convertToBlackWhite(Bitmap bmp) {
        int width = bmp.getWidth();
        //获取位图宽度
        int height = bmp.getHeight();
        //获取位图高度
        int[] pixels = new int[width * height];
        //通过位图的大小创建像素点数组

        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        // Output pixels are forced fully opaque; the source alpha is discarded.
        int alpha = 0xFF << 24;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {

                // Pixels are stored row by row, so (column j, row i) is at index width*i + j.
                int val = pixels[width * i + j];
                int red = ( val & 0xFF0000 ) >> 16;
                int green = (val & 0xFF00) >> 8;
                int blue = val & 0x0000FF;
                //分离三原色
                int gray = (int) (red * 0.3 + green * 0.59 + blue * 0.11);
                //运用公式计算灰度值

                pixels[width * i + j] = alpha | (gray << 16) | (gray << 8) | gray;
            }
        }

        // A new bitmap is built, and the caller's bitmap is left untouched. Storing the gray value
        // in RGB_565 reduces it to 5 or 6 bits per channel.
        bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        //通过像素数组生成新的位图
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return bmp;
    }


    /**
     * 通过设置宽高的MeasureSpec为0，0可以测量这个View的宽高。
     * @param view
     * @return 视图的宽和高
     */
    public static int[] getMeasuredWidget(View view){
        // UNSPECIFIED with size 0 lets the view report its preferred size without any parent
        // limit, which is useful before layout. It overwrites the view's previous measured size.
        int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int measureSpecHeight = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        view.measure(measureSpecWidth,measureSpecHeight);

        int[] wh = new int[2];
        wh[0] = view.getMeasuredWidth();
        wh[1] = view.getMeasuredHeight();
        return wh;
    }

    public static Bitmap getBitmap(String imgPath) {
        // Returns null for an empty path, a missing file, or data BitmapFactory cannot decode. The
        // whole image is decoded at full size, with no sampling.
        if (TextUtils.isEmpty(imgPath) || imgPath.length() == 0) {
            return  null;
        }
        File file = new File(imgPath);
        if (!file.exists()) {
            return null;
        }

        FileInputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = new FileInputStream(file.getAbsolutePath());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            LogUtils.iFromhml(" bitmap "+bitmap);
        } catch (FileNotFoundException e) {
            LogUtils.iFromhml("e "+e.getMessage());
            e.printStackTrace();
        }finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static String savePicture(Context mContext, Bitmap bmp, String pictureFile_path, String fileName) {
        File file = new File(GlobalInfo.rootPath, pictureFile_path);
        Uri uri = null;
        //创建sd/文件夹/
        if (!file.exists()) {
            file.mkdirs();
        }
        LogUtils.iFromhml(" file  0-------  "+file.getAbsolutePath());
        File f = new File(file, fileName + ".png");
        // saveBitmapToPNGFile skips files that already exist, so an old file is deleted first. If
        // the delete fails, nothing is written and null is returned.
        if (f.exists()) {
            if (f.delete()){
                saveBitmapToPNGFile(bmp,f);
                if (f.exists()) {
                    uri = Uri.fromFile(f);
                }
            }
        }else {
            LogUtils.iFromhml("  file 1 -------  "+f.exists());
            // uri is set only if the file remains after the write.
            saveBitmapToPNGFile(bmp,f);
            if (f.exists()) {
                uri = Uri.fromFile(f);
            }
        }
        if (uri != null) {
            if (bmp != null && bmp.isRecycled()){
                bmp.recycle();
            }
            return uri.toString();//带file://
        } else
            return null;
    }

    public static void saveBitmapToPNGFile(Bitmap bitmap, File file){

        try {
            // An existing file is left unchanged with no error. Write errors are logged and
            // the file is deleted, so callers can check whether it exists.
            if (file.createNewFile()){
                LogUtils.iFromhml("create file success");
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality argument 90 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
           LogUtils.iFromhml("异常："+ e);
            e.printStackTrace();
            file.delete();
        } catch (IOException e) {
            LogUtils.iFromhml("异常："+ e);
            e.printStackTrace();
            file.delete();
        }
    }

    public static String getImageName(){

        // Twelve digits from year to second. Two calls within the same second return the same
        // name, so files named with it can collide.
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    public static Uri saveImageToGallery(Context context, Bitmap bmp) {
        String bitmapName = "memobird_imag";
        // mkdir creates only the last folder, so GlobalInfo.rootPath must already exist for this
        // directory to be made.
        File appDir = new File(GlobalInfo.rootPath, bitmapName);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name is the current time in milliseconds. Write errors are only printed, and the URI
        // is returned even if nothing was written.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Uri uri = Uri.fromFile(file);
        return uri;
    }


    public static Uri saveBmpToJpg(Context context, Bitmap bmp, String filePath, String picName) {
        // Unlike saveImageToGallery, the folder and name are chosen by the caller, and mkdirs
        // creates missing parents. An existing file with that name is overwritten, because
        // FileOutputStream truncates it.
        File appDir = new File(GlobalInfo.rootPath, filePath);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = picName + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Uri uri = Uri.fromFile(file);
        return uri;
    }

    public static Uri copyImageByUri(Uri uri, Activity mContext) {
        Uri retUri = null;
        mContext.getContentResolver();
        Bitmap mBitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            try {
                //在这里会被自动转化为绝对路径
                File file = CommonAPI.getFileByUri(mContext, uri);
                int[] xy = ImageUtil.getImageWH(file);
                if (xy[0] != -1 && xy[1] != -1) {
                    // The sample size is the shorter side divided by 1000, rounded down, and 1
                    // below 1000. For example, 3000x4000 gives 3. BitmapFactory rounds a sample
                    // size down to a power of two, so 3 decodes at half size.
                    if (xy[0] < xy[1]) {//width < height
                        if (xy[0] < 1000) {
                            options.inSampleSize = 1;
                        } else {
                            options.inSampleSize = xy[0] / 1000;
                        }
                    } else {
                        if (xy[1] < 1000) {
                            options.inSampleSize = 1;
                        } else {
                            options.inSampleSize = xy[1] / 1000;
                        }
                    }
                    CommonAPI.PrintLog("mBitmap options.inSampleSize =" + options.inSampleSize);


                    FileInputStream fis = new FileInputStream(file.getAbsolutePath());
                    mBitmap = BitmapFactory.decodeStream(fis, null, options);
                    fis.close();
                    retUri = ImageUtil.saveImageToGallery(mContext, mBitmap);
                    mBitmap.recycle();
                }else{
                    // An unreadable size, as reported by getImageWH, returns null before any
                    // decode.
                    return null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                // Running out of memory while decoding is caught here, so the method returns null
                // instead of crashing.
                CommonAPI.PrintLog("createBitmapByScale OutOfMemoryError.", 3);
            }
        } catch (Exception e) {
            CommonAPI.PrintLog("getImg", e.toString());
            e.printStackTrace();
        }
        return retUri;
    }

    /**
     * 获取位图的像素点数组
     * @param pBitmap
     * @return
     */
    public static int[] getArrOfBmpPixel(Bitmap pBitmap){
        int width=pBitmap.getWidth();
        int height=pBitmap.getHeight();
        int arrSize=width*height;
        int[] pixelArr=new int[arrSize];
        // Row-major copy: the pixel at column x and row y is at index y*width + x.
        pBitmap.getPixels(pixelArr, 0, width, 0, 0, width, height);
        return pixelArr;
    }

    /*
     *实现图片亮度与对比度调节
     * @param bmp    传入的bitmap
     * @reutrn Bitmap 调节过后的bitmap
     * */

    public static Bitmap getBmpByLightAndContrast(Bitmap bmp) {
        // Reads the shared static fields. With both at 0x7F the matrix is the identity: scale 1.0
        // and offset 0.
        float calBrightness = brightness - 0x7F;//计算亮度值
        // Contrast is applied as a plain multiplier on R, G and B. For example, contrast 0xFF
        // gives 255/127, about 2.01, so mid-gray 100 becomes about 200 before the brightness
        // offset.
        float cgContrast = (float) (contrast / 127.0);
        // The result is RGB_565, so any alpha in the source is lost. The source bitmap is not
        // recycled.
        Bitmap newBitmap = Bitmap.createBitmap(bmp.getWidth(),
                bmp.getHeight(), Bitmap.Config.RGB_565);
        ColorMatrix cMatrix = new ColorMatrix();
        cMatrix.set(new float[]{cgContrast, 0, 0, 0, calBrightness,
                0, cgContrast, 0, 0, calBrightness,
                0, 0, cgContrast, 0, calBrightness,
                0, 0, 0, 1, 0});

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));//用修改后的ColorMatrix构建ColorMatrixColorFilter对象，并设置到Paint对象。
        //将bmp绘制到画布中
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bmp, 0, 0, paint);
        return newBitmap;
    }

    public static File getImgFileByUri(Activity mContext, Uri uri) {
        File file = null;
        if (uri != null) {
            String filePath = null;
            // content URIs are resolved through the MediaStore DATA column. file URIs go through
            // java.net.URI to decode escapes. Any other string is used directly as a path.
            if (uri.getScheme() != null && uri.getScheme().compareTo("content") == 0) {
                // managedQuery ties the cursor to the activity's lifecycle, so it is not closed
                // here.
                Cursor cursor = mContext.managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    filePath = cursor.getString(column_index);
                    // A content URI whose DATA column is null leaves file as null. A null uri also
                    // returns null.
                    if (filePath != null) {
                        file = new File(filePath);
                    }
                }
            } else if (uri.getScheme() != null && uri.getScheme().compareTo("file") == 0) {
                filePath = uri.toString();
                try {
                    URI fileUri = new URI(filePath);
                    file = new File(fileUri);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else {
                filePath = uri.toString();
                try {
                    file = new File(filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }



    /**
     * 根据不同版本 获取文件的uri（android 7.0 或以上）
     * @param context
     * @param file
     * @return
     */
    public static Uri getUriForFile(Context context,File file) {
        if (CommonAPI.isAndroidVersionMinN()) {
            //android 7.0及以上通过FileProvider获取uri
            return  FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", file);
        }else {
            return  Uri.fromFile(file);
        }
    }

    public static Uri getImageUri(Context context, String filePath, String fileName) {
        Uri imageUri = null;
        if (!CommonAPI.isAndroidVersionMinN()) {
            // The path is built by joining strings, so filePath needs a leading separator, for
            // example "/photos". Both branches build the same File; only the URI scheme differs.
            File file = new File(GlobalInfo.rootPath + filePath, fileName);
            imageUri = Uri.fromFile(file);
        } else {
            File file = new File(GlobalInfo.rootPath + filePath, fileName);
            imageUri = getUriForFile(context,file);
        }
        return imageUri;
    }

    /**
     * 待打印字符串转换成图片
     * @param strSource
     * @return
     */
    public static Bitmap convertStringToBitmap(String strSource){
        int width = 500;//设置默认宽度
        int fontSize = 35;//字体默认大小
        int lineHeigh = 50;//行高
        // Height is 50 pixels per counted line plus 25 pixels of bottom margin. For example, 24
        // ASCII characters count as 1 line, giving a 500x75 bitmap, and an empty string gives
        // 500x25.
        int textHeight = lineHeigh*countLine(strSource);
        Bitmap b = Bitmap.createBitmap( width, textHeight+lineHeigh/2, Bitmap.Config.ARGB_8888 );

        Canvas canvas = new Canvas( b);
        canvas.drawColor(Color.WHITE);
        Rect rt = new Rect( 0, 0, width, textHeight);
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStrokeWidth((float)3.0);
        borderPaint.setTextSize(fontSize);
        borderPaint.setColor(Color.WHITE);
        canvas.drawRect(rt, borderPaint);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setTextAlign(Paint.Align.CENTER);

        int lineFlag = 0;
        String str = "";
        int wordCount = 0;
        //汉字宽度定义宽度为2，英文字母宽度为1,换行标志为24
        int flag = 24;
        int cutFlag = 0;
        for(int i=0;i<strSource.length();){
            cutFlag++;
            // cutFlag is always i+1 here, so temp is the single character at index i. Both
            // branches then move i forward by one.
            String temp = strSource.substring(i, cutFlag);
            // A character that encodes to one byte in the default charset counts as width 1; any
            // other character counts as 2.
            if(temp.getBytes().length==1){
                wordCount+=1;
            }else{
                wordCount += 2;
            }

            // The line is drawn once the running width reaches 24. The character that crossed the
            // limit stays on that line, so a line may reach 25 units. Text is centred
            // horizontally, with its baseline at 50 times the line number.
            if(wordCount>=flag){
                temp = str + temp+"\n";
                lineFlag++;
                canvas.drawText(temp, rt.centerX(), lineHeigh*lineFlag, borderPaint);
                str = "";
                i=cutFlag;
                wordCount = 0;
            }else{
                str += temp;
                i++;
            }
        }
        //绘制剩余不足一行的文字
        if(!"".equals(str)){
            canvas.drawText(str, rt.centerX(), lineHeigh*(lineFlag+1), borderPaint);
        }

        return b;
    }
    //计算行数
    private static int countLine(String strSource){
        int currentWidth = 0;
        int totalWidth = 0;
        //一行宽度
        int widthFlag = 24;
        for(int i=0;i<strSource.length();i++){

            int cutFlag = i+1;
            String temp = strSource.substring(i, cutFlag);
                if(temp.getBytes().length==1){
                    currentWidth = 1;
                }else{
                    currentWidth = 2;
                }
            totalWidth += currentWidth;
        }
        // Ceiling of total width divided by 24, using the same 1-or-2 width rule as
        // convertStringToBitmap. For example, total width 30 gives 1 + 1 = 2 lines.
        return (totalWidth/widthFlag)+((totalWidth%widthFlag)>0?1:0);
    }


    /**
     * 保存图片到图库里并返回图片路径
     * @param context
     * @param bmp
     * @return
     */
    public static String saveImageToGalleryReturnPath(Context context, Bitmap bmp) {
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(GlobalInfo.rootPath + "/memobird_imag", fileName);

        try {
            if (!file.exists()) {
                // Creates the memobird_imag folder, with any missing parents, under
                // GlobalInfo.rootPath. A file that already has this name is deleted before it is
                // rewritten.
                file.getParentFile().mkdirs();
            } else {
                file.delete();
            }
            FileOutputStream os = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();

            // The media-scan broadcast makes the file appear in the gallery. If an exception
            // occurs, null is returned instead of the path.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return  file.getPath();
    }

    /**
     * 读取照片旋转角度
     * @return
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            // 读取EXIF信息
            ExifInterface exif = new ExifInterface(path);
            // A missing or unreadable tag defaults to ORIENTATION_NORMAL.
            int orientation  = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL );
            // Only the three plain rotations are mapped. Flipped orientations, or a file that
            // fails to open, give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }


    /**
     * 旋转图片
     * @param angle 　旋转角度
     * @param bitmap 　原图bitmap
     * @return Bitmap 　旋转好的bitmap
     */
    public static Bitmap rotaingImageView(int angle , Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * 把图片在x方向上切割成多块，以便一块一块打印。
     * 每次循环从原图上截取对应区域生成一个新的bitmap。
     * @param bitmap 切分前的图片
     * @param xPiece x方向上的切分块数
     * @return 切分之后的图片合集
     */
    public static List<Bitmap> split(Bitmap bitmap, int xPiece) {

        //被切分成的堆数
        int pieces = xPiece * 1;
        // Slices are cut side by side across the width only, and each keeps the full height.
        List<Bitmap> bitmapList = new ArrayList<>(pieces);

        //堆数为1，就原图直接返回
        if (xPiece == 1) {
            // For one piece, the list holds the caller's own bitmap rather than a copy.
            bitmapList.add(bitmap);
            return bitmapList;
        }

        //原图宽高
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        //分割块的宽高
        int x = bmpWidth / xPiece;
        int y = bmpHeight / 1;

        //开始切分
        for (int j = 0; j < 1; j++)
            for (int i = 0; i < xPiece; i++) {
                //截取原图的部分作为分割块，添加到list中
                Bitmap bmp = Bitmap.createBitmap(bitmap, i * x, j * y, x, y);
                bitmapList.add(bmp);
            }
        return bitmapList;
    }

    /**
     * 将图片按顺序纵向合成一张图片，每张之间间隔10像素，合成后回收原图。
     * @param bitmaps 要合成的图片List
     * @return
     */
    public static Bitmap combineImage(List<Bitmap> bitmaps) {

        if (bitmaps == null || bitmaps.size() == 0) {
            return null;
        }

        //新建一个bitmap用于绘制
        int rowWidth = 0;
        int rowHeight = 0;
        // The width is the widest input, and the height adds each input plus 10 pixels, including
        // after the last one. For example, 384x100 and 300x50 give 384x170.
        for(Bitmap bitmap : bitmaps){
            rowHeight = rowHeight + bitmap.getHeight();
            if(rowWidth < bitmap.getWidth()){
                rowWidth = bitmap.getWidth();
            }
            rowHeight += 10;
        }
        Bitmap outB = Bitmap.createBitmap(rowWidth, rowHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(outB);
        // A white fill makes the 10-pixel gaps, and the space beside narrower images, white. Each
        // image is drawn left-aligned.
        canvas.drawColor(Color.WHITE);

        //当前绘制的纵向位置
        int singleHeight = 0;

        //开始画图
        for (int i = 0; i < bitmaps.size(); i++) {
            canvas.drawBitmap(bitmaps.get(i), 0, singleHeight, null);
            singleHeight = singleHeight + bitmaps.get(i).getHeight();
            singleHeight += 10;
            // Each input is recycled after it is drawn, so the caller's bitmaps are no longer
            // usable once this returns.
            bitmaps.get(i).recycle();
        }

        return outB;

    }

}
