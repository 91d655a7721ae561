/*
 * Helpers for pictures and storage: checking the external-storage state, converting dp to pixels,
 * writing bitmaps as PNG files under GlobalInfo.rootPath and announcing them to the media scanner,
 * reading image bytes over HTTP or from a stream, and decoding a file into a Bitmap. saveBitmap
 * and saveTempatePicBitmap share one flow and differ only in folder; readImage hands its open
 * stream to readStream.
 */
package shop.memobird.printer.gugucircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewTreeObserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;

public class PictureUtils {
	
	/**
	 * 判断sd卡是否已挂载
	 * @return
	 */
	public static boolean isSdcardExisting(){ 
        // Returns true only for MEDIA_MOUNTED; a read-only mount or no card gives false.
        final String state = Environment.getExternalStorageState(); 
        if(state.equals(Environment.MEDIA_MOUNTED)){
            return true; 
        }else{ 
            return false; 
        } 
    } 
	
	/**
	 * 获取View高度与宽度的工具方法
	 */
	public int[] getHeight(final View v) { 
        ViewTreeObserver vto = v.getViewTreeObserver(); 
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
            @Override
            public void onGlobalLayout() { 
                v.getViewTreeObserver().removeOnGlobalLayoutListener(this); 
                int width  = v.getMeasuredWidth(); 
                int height = v.getMeasuredHeight(); 
                int[] wh={width,height};
            } 
        }); 
        return null; 
    }
	
	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 3 dp at
		// density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static boolean isGooglePhotosUri(Uri uri) {
		// Calling equals on the constant makes a null authority give false rather than throw.
		return "com.google.android.apps.photos.content".equals(uri.getAuthority());
	}
	
	/**
	 * 将Bitmap保存在SD卡上
	 * @param picName   图片名称
	 * @param bm     Bitmap类型 图片
	 */
    public static File saveBitmap(String picName, Bitmap bm,Context context) {
    	File dirFile = new File(GlobalInfo.rootPath + "/memobird_imag");
        // mkdirs creates missing parent folders, and its false result when they already exist is
        // ignored.
        dirFile.mkdirs();
        File file = new File(dirFile, picName);
        try {
            // An existing file of that name is returned untouched, so a save never overwrites an
            // earlier picture; null is returned after a FileNotFoundException or IOException.
            if (!file.exists()) {
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value 90 is ignored.
                bm.compress(Bitmap.CompressFormat.PNG, 90, out); 
                scanFileAsync(context, file.toString());//通知媒体库扫描新保存的图片
                out.flush();
                out.close();
            }
            return file;
        } catch (FileNotFoundException e) {
            System.out.println("找不到的文件：" +  file.toString());
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
	 * 将Bitmap保存在SD卡上
	 * @param picName   图片名称
	 * @param bm     Bitmap类型 图片
	 */
    public static File saveTempatePicBitmap(String picName, Bitmap bm,Context context) {
    	// Same flow as saveBitmap, but in the temp subfolder below its folder.
    	File dirFile = new File(GlobalInfo.rootPath + "/memobird_imag/temp");
        dirFile.mkdirs();
        File file = new File(dirFile, picName);
        try {
            if (!file.exists()) {
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);
                bm.compress(Bitmap.CompressFormat.PNG, 90, out); 
                scanFileAsync(context, file.toString());//通知媒体库扫描新保存的图片
                out.flush();
                out.close();
            }
            return file;
        } catch (FileNotFoundException e) {
            System.out.println("找不到的文件：" +  file.toString());
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * 根据url读取网络图片
     * @param path
     * @return
     * @throws Exception
     */
	public static byte[] readImage(String path) throws Exception {
        URL url = new URL(path);
        // openConnection does not connect yet; the request method and timeout are set before
        // getInputStream opens the connection.
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        InputStream inStream = null;
        try {
        //设置访问方式为get
        conn.setRequestMethod("GET");
        //超时响应时间为5秒
        conn.setConnectTimeout(5*1000);
        //通过输入流获取图片数据
        inStream = conn.getInputStream();
        //获取二进制数据
        return  readStream(inStream);
        } finally {
            // The nested finally disconnects even if closing the stream throws.
            try {
                if (inStream != null) {
                    inStream.close();
                }
            } finally {
                conn.disconnect();
            }
        }
    }

    /**
     * 根据InputStream写入到ByteArrayOutputStream，最后得到byte数组
     * @param inStream
     * @return
     * @throws Exception
     */
    public static byte[] readStream(InputStream inStream) 
                                         throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // Copies with reads of up to 1024 bytes until read returns -1, for example 1024, 1024 and
        // 452 bytes for a 2500-byte image.
        byte[] buffer = new byte[1024];
        int len=-1;
        while( (len=inStream.read(buffer))!=-1){
        	outStream.write(buffer, 0, len);
        }
        outStream.close();
        // The caller's stream is closed here as well.
        inStream.close();
        return outStream.toByteArray();
    }

    /**
	    * 更新文件夹
	    */
		public static void scanFileAsync(Context ctx, String filePath) {
		     // The broadcast asks the media scanner to index the file so it shows up in gallery
		     // apps.
		     Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		     scanIntent.setData(Uri.fromFile(new File(filePath)));
		     ctx.sendBroadcast(scanIntent);
		}

		/**
		 * 将File转换成Bitmap
		 * @param imageFile
		 * @return
		 */
		public static Bitmap setPicByFile(File imageFile) {
			LogUtils.iFromhml("setPicByUri()imageFile:"+imageFile);
			Bitmap b = null;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(imageFile.getAbsolutePath());
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// RGB_565 stores 2 bytes per pixel and no alpha, half the memory of ARGB_8888;
				// transparent areas lose their transparency.
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				opts.inJustDecodeBounds = true;
				opts.inJustDecodeBounds = false;
				// decodeStream returns null when the data is not a decodable image, so callers
				// must handle a null Bitmap as well as a missing file.
				b = BitmapFactory.decodeStream(fis, null, opts);
			} catch (FileNotFoundException e) {
				LogUtils.iFromhml("Exception:"+e.toString());
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return b;
		}

}
