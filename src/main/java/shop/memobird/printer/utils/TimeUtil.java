/*
 * Debounces clicks through one shared timestamp, guarded by synchronized.
 */
package shop.memobird.printer.utils;

public class TimeUtil {

    private static long lastClickTime = 0;

    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        // Only accepted clicks reset the timestamp, so taps at 0, 500 and 1000 ms return false,
        // true and false.
        lastClickTime = time;
        return false;
    }
}
