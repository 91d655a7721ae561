package shop.memobird.printer.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Short forms of counts for the material lists.
 */
public class FormatUtils {

    /**
     * Up to 999 as is, then thousands with one decimal: 1234 gives "1.2k", 15000 gives "15k".
     */
    public static String formatCount(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        DecimalFormat format = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return format.format(count / 1000.0) + "k";
    }
}
