/*
 * Stores six comma-joined strings under one preference key; reads fall back to 2,0,0,0,0,0.
 */
package shop.memobird.printer.common;

import android.content.Context;

public class SpfUtil {

    public static void saveEditToolOperate(Context context, int index, String str) {
        String[] array = getEditToolOperate(context);
        array[index] = str;
        String arrayData = "";
        for (int i = 0; i < array.length; i++) {
            arrayData += array[i] + ",";
        }
        // The trailing comma is dropped: index 1 set to 3 on the defaults stores 2,3,0,0,0,0.
        SpfHelper.put(context, "edit_tool_last_operate", arrayData.substring(0, arrayData.length() - 1));
    }

    public static String[] getEditToolOperate(Context context) {
        String data = (String) SpfHelper.getSharedPreference(context, "edit_tool_last_operate", "");
        String[] array = data.split(",");
        // An empty value splits into one element, so it too gets the defaults.
        if (array == null || array.length < 6) {
            array = new String[]{"2", "0","0","0","0","0"};
        }
        return array;
    }
}
