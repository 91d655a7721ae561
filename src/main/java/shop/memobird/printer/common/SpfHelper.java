package shop.memobird.printer.common;

import android.content.Context;

/**
 * Reads and writes single text values in the app's preferences file.
 */
public class SpfHelper {

    private static final String FILE_NAME = "shop.memobird.printer";

    public static void put(Context context, String key, Object value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, String.valueOf(value)).apply();
    }

    /**
     * The stored text, or defaultValue when there is none.
     */
    public static Object getSharedPreference(Context context, String key, Object defaultValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getString(key, (String) defaultValue);
    }
}
