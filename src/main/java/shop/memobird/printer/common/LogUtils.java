/*
 * Sends messages to the Android log under fixed tags and, when the public isWrite flag is set,
 * also writes them with a timestamp to a file in a memobird_log directory. iFromhml logs only when
 * GlobalInfo allows it; the Print methods always log and check isWrite before the file copy;
 * ChanLog only logs.
 */
package shop.memobird.printer.common;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import shop.memobird.printer.utils.FileUtils;

/**
 * Log
 */
public class LogUtils {
    /**
     * 是否打印日志
     */
    private static final boolean isDeBug = true;
    /**
     * Starts false, so nothing reaches the file until a caller sets it.
     */
    public static boolean isWrite;
    private static final String LOGNAME = "memobirdlog.txt";
    private static final String INFORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 信息日志
     */
    public static void iFromhml(String msg) {
        if (msg != null) {
            if (GlobalInfo.isPrintfLog()) {
                Log.i("jay", msg);
            }
        }
    }

    public static void write(String wu, String value) {
        // An empty path means the directory or file could not be set up, so the entry is dropped.
        String path = FileUtils.createMkdirsAndFiles("/memobird_log", LOGNAME);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        long time = System.currentTimeMillis();
        CharSequence timeString = DateFormat.format(INFORMAT, time);

        // The timestamp is followed by the tag with no separator, and each entry ends with a
        // divider line.
        FileUtils.write2File(path, timeString + wu + "--->" + value + "\n"
                + "=================================分割线=================================", true);
    }

    public static final int ERROR = 1;
    public static final int WARN = 2;
    public static final int INFO = 3;
    public static final int DEBUG = 4;
    public static final int VERBOSE = 5;

    /**
     * 堆栈信息转字符串
     */
    private static String exToString(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // Closing the PrintWriter flushes the trace into the StringWriter before it is read.
        ex.printStackTrace(printWriter);
        printWriter.close();
        String result = writer.toString();
        return result;
    }

    public static void PrintFireBaseMessage(String output) {
        Log.w("firebase--", output);
        if (isWrite) {
            write("jay", output);
        }
    }

    public static void PrintVoice(String output) {
        Log.w("voice--", output);
        if (isWrite) {
            write("voice--", output);
        }
    }

    public static void ChanLog(String ChannelName, String output) {
        Log.w("chan--", ChannelName + output);
    }
}
