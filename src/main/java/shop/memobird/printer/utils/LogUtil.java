/*
 * Thin wrappers over android.util.Log: each call is dropped when logging is switched off or the
 * message is null.
 */
package shop.memobird.printer.utils;

import android.util.Log;

import shop.memobird.printer.common.GlobalInfo;

/**
 * Logcat output, on while GlobalInfo.isPrintfLog() is true.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    /**
     * Logs under the fixed tag "LogUtil".
     */
    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (GlobalInfo.isPrintfLog() && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (GlobalInfo.isPrintfLog() && msg != null) {
            Log.e(tag, msg);
        }
    }
}
