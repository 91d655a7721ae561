package shop.memobird.printer.utils;

import android.view.View;

/**
 * Guards against double taps.
 */
public class AntiShakeUtils {

    private static final long INTERVAL = 1000;
    private static long lastClickTime;
    private static int lastViewId;

    /**
     * True for a click on the same view within a second of the last accepted one; the caller then
     * ignores it.
     */
    public static boolean isInvalidClick(View view) {
        long now = System.currentTimeMillis();
        if (view.getId() == lastViewId && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastViewId = view.getId();
        lastClickTime = now;
        return false;
    }
}
