/*
 * Parses text into numbers with a fallback value, and formats byte counts for display; no state is
 * kept.
 */
package shop.memobird.printer.common;

import java.text.DecimalFormat;

/**
 * Conversions between numbers and their text forms.
 */
public class ConvertTools {

    public static int strToInt(String value, int defaultValue) {
        try {
            // trim allows surrounding spaces. A null value, empty text, or text such as "4.2" all
            // land in the catch and give defaultValue.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long strToLong(String value, long defaultValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * A byte count in the largest fitting unit, e.g. 1536 with "#0.00" gives "1.50KB".
     */
    public static String setByteUnitConvert(long size, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern);
        // Because the tests use >=, exactly 1024 already shows as "1.00KB" under "#0.00". Sizes
        // under 1024, negatives included, skip the pattern.
        if (size >= 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
        } else if (size >= 1024L * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        } else if (size >= 1024) {
            return format.format(size / 1024.0) + "KB";
        }
        return size + "B";
    }
}
