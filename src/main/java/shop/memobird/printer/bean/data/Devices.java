/*
 * Caches the current user's device list as JSON in the app's private SharedPreferences file, under
 * a key made of the user id followed by UserDevices. save writes the entry,
 * getUserDevicesFromSharedPre reads it back and clearDeviceInfo overwrites it. Each builds the key
 * from GlobalInfo's current user at the time of the call.
 */
package shop.memobird.printer.bean.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;

public class Devices extends BaseData {
    public ArrayList<Device> devices;

    /**
     * Needs a current user, because it calls getUserId without the null check the reader makes.
     * commit writes synchronously on the calling thread.
     */
    public void save(Context cxt) {
        SharedPreferences globalSettings = cxt.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = globalSettings.edit();
        editor.putString(GlobalInfo.getInstance(cxt).getCurrentUser().getUserId() + "UserDevices", this.toJson());
        editor.commit();
    }

    /**
     * Returns null for a null context, no current user, or when nothing can be parsed from the
     * stored string.
     */
    public static Devices getUserDevicesFromSharedPre(Context cxt) {
        if (cxt == null || GlobalInfo.getInstance(cxt).getCurrentUser() == null) {
            return null;
        }
        SharedPreferences globalSettings = cxt.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE);
        String devicesStr = globalSettings.getString(GlobalInfo.getInstance(cxt).getCurrentUser().getUserId() + "UserDevices", null);
        CommonAPI.PrintLog("getUserDevicesFromSharedPre = " + devicesStr);
        Object object = jsonStrToObject(devicesStr, Devices.class);
        if (object == null) {
            return null;
        } else {
            return (Devices) object;
        }
    }

    /**
     * 清除保存数据
     *
     * @param cxt
     */
    public void clearDeviceInfo(Context cxt) {
        SharedPreferences globalSettings = cxt.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = globalSettings.edit();
        // Stores an empty string instead of removing the key, so the entry stays present in the
        // preferences file.
        editor.putString(GlobalInfo.getInstance(cxt).getCurrentUser().getUserId() + "UserDevices", "");
        editor.commit();
    }
}
