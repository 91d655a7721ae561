/*
 * Runnable that downloads one font file into the app's note_font folder and reports through a
 * Handler. run calls getFileFromServer, then posts one message with arg1 1 when the saved file's
 * length equals the size in the FontData, or 2 otherwise. During the download, arg1 3 messages
 * carry the percent in what. A partly written file is kept and resumed with an HTTP Range request
 * on the next run, and setInterruptDownload stops the read loop from another thread.
 */
package shop.memobird.printer.ui.print.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import shop.memobird.printer.bean.data.FontData;
import shop.memobird.printer.common.CommonAPI;

public class DownloadFontFlieTask implements Runnable{
    private final String TAG="font download :";
    private
    Context mContext;
    private FontData fontData;
    /**
     * Checked once per 1024-byte read; setting it ends the loop early, leaving a short file that
     * run then reports as failed.
     */
    private boolean isInterruptDownload = false;

    private
    Handler mHandler;
    public  DownloadFontFlieTask(Context context,FontData fontData,Handler mHandler) {
        this.mContext = context;
        this.fontData = fontData;
        this.mHandler=mHandler;
    }
    public DownloadFontFlieTask(){

    }

    @Override
    public void run() {
        // Starts as failure so an exception or missing data still reports arg1 2; the null-context
        // return posts nothing at all.
        Message message = Message.obtain();
        message.arg1=2;

        try {

            CommonAPI.PrintLog(TAG,"Enter Download font file thread");
            if (mContext == null)
                return;
            if (fontData != null) {
                File file = getFileFromServer(fontData);
                if (file != null) {

                    // Success is judged only by byte count, so a partial download from an
                    // interrupt or a dropped connection reports failure.
                    if (file.length() == fontData.getFont().getSize())
                    {
                        message.arg1=1;
                        CommonAPI.PrintLog(TAG,"Download font file success");
                    }
                    else
                    {
                        message.arg1=2;
                        CommonAPI.PrintLog(TAG, "Download font file fail");
                    }
                }
                else{
                    message.arg1=2;
                    CommonAPI.PrintLog(TAG,"Error file class is null");
                }


            }else{
                message.arg1=2;
            }

        }catch (Exception e){

            message.arg1=2;
            CommonAPI.PrintLog(TAG,"Error when get update info:"+e.getMessage());
            e.printStackTrace();
        }

        mHandler.sendMessage(message);
    }

    public  File getFileFromServer(FontData fontData) throws Exception{

        CommonAPI.PrintLog(TAG,"getFontFileFromServer");

        // The font goes to the app's files folder; without one it returns null and run reports
        // failure.
        if(mContext.getFilesDir() != null) {
            CommonAPI.PrintLog(TAG,"download url is " + fontData.getFont().getFileUrl());
            URL url = new URL(fontData.getFont().getFileUrl());

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestProperty("Accept-Encoding", "identity");

                String fileName = fontData.getFont().getNameEn();//Getting the file name

                File rootDir = new File(mContext.getFilesDir(),"/note_font");
                if (!rootDir.exists()) {
                    rootDir.mkdirs();
                }
                File file = new File(rootDir, fileName);
                int currentLength = 0;//The amount downloaded
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                try {
                //设置断点续传
                if(file.length() > 0) {
                    CommonAPI.PrintLog(TAG,"===================断点续传===================");
                    // The Range header has to be set before getInputStream opens the connection;
                    // the file pointer and counter move to the existing end so new bytes are
                    // appended.
                    conn.setRequestProperty("Range", "bytes=" + file.length() + "-");
                    raf.seek(file.length());
                    currentLength = (int) file.length();
                }

                // A file already at or above the expected size is returned without reading the
                // response body.
                if(file.length() < fontData.getFont().getSize())
                {
                    CommonAPI.PrintLog(TAG,"New File Size:"+file.length()+"  already download size :"+file.length());

                    InputStream is = conn.getInputStream();
                    BufferedInputStream bis = new BufferedInputStream(is);
                    try {
                    // A 200 reply instead of 206 means the server ignored the range and is sending
                    // the whole file, so the earlier bytes are discarded and writing restarts at
                    // zero.
                    if (currentLength > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        raf.setLength(0);
                        raf.seek(0);
                        currentLength = 0;
                    }
                    byte[] buffer = new byte[1024];
                    int len;
                    long percent = fontData.getFont().getSize()/1024;
                    int percentInt = -1;
                    while ((len = bis.read(buffer)) != -1 && !isInterruptDownload) {
                        currentLength += len;
                        raf.write(buffer, 0, len);
                        //Transferred to the main thread
                        if(mHandler != null) {
                            Message message = Message.obtain();
                            message.arg1=3;
                            // The cast applies to the quotient before the multiply and divide; for
                            // a 102400-byte font percent is 100, and at 51200 bytes this gives 512
                            // * 100 / 1024 = 50.
                            message.what = (int) ((float) currentLength / percent) * 100 / 1024;
                            // Posts only when the value has risen by at least one, so each whole
                            // percent is sent once.
                            if((message.what - percentInt)>=1){
                                percentInt = message.what;
                                mHandler.sendMessage(message);
                            }
                        }
                    }
                    } finally {
                        bis.close();
                        is.close();
                    }
                }

                return file;
                } finally {
                    // Closes the file and the connection on both the return path and any exception
                    // path.
                    raf.close();
                    conn.disconnect();
                }
        }
        return null;

    }

    public boolean isInterruptDownload() {
        return isInterruptDownload;
    }

    public void setInterruptDownload(boolean interruptDownload) {
        isInterruptDownload = interruptDownload;
    }
}
