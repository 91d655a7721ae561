/*
 * Converts dp to whole pixels using the system display metrics, truncating fractions. For example,
 * 10dp at density 2.0 gives 20.
 */
package shop.memobird.printer.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class PixelUtil {

    public static int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, Resources.getSystem().getDisplayMetrics());
    }


}
