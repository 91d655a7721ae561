/*
 * Holds a friends list and their devices, which Gson parses from JSON into the users and devices
 * fields. The result can be cached as JSON in the private SharedPreferences file under the current
 * user's id followed by FriendsDevices, and getFriendsDevicesFromSharedPre reads it back.
 */
package shop.memobird.printer.bean.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;

import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;

public class FriendsDevices extends BaseData{
    public ArrayList<Friend> users;
    public ArrayList<Device> devices;

    /**
     * Returns null for null input, when the inherited checkDataIsJson rejects the text, or when
     * Gson throws, in which case the raw text is logged.
     */
    public static FriendsDevices jsonStrToFriendsDevices(String jsonData) {
        if (jsonData == null) {
            return null;
        }
        if (!checkDataIsJson(jsonData)) {
            return null;
        }
        FriendsDevices data = null;
        Gson gson = new Gson();
        try {
            data = gson.fromJson(jsonData, FriendsDevices.class);
        } catch (Exception e) {
            CommonAPI.PrintLog("解析异常jsonData=" + jsonData);
            e.printStackTrace();
        }
        return data;
    }

    public void save(Context cxt){
        // With no current user, nothing is written and the method returns without any signal.
        if(GlobalInfo.getInstance(cxt).getCurrentUser() == null){
            return;
        }
        SharedPreferences globalSettings = cxt.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = globalSettings.edit();
        editor.putString(GlobalInfo.getInstance(cxt).getCurrentUser().getUserId()+"FriendsDevices", this.toJson());
        editor.commit();
    }

    public static FriendsDevices getFriendsDevicesFromSharedPre(Context cxt){
        if(GlobalInfo.getInstance(cxt).getCurrentUser() == null){
            return null;
        }
        SharedPreferences globalSettings = cxt.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE);
        String devicesStr = globalSettings.getString(GlobalInfo.getInstance(cxt).getCurrentUser().getUserId()+"FriendsDevices",null);
        CommonAPI.PrintLog("getFriendsDevicesFromSharedPre = "+devicesStr);
        // Casting a null result still gives null, so callers get null whenever jsonStrToObject
        // returns null.
        FriendsDevices devices =  (FriendsDevices) jsonStrToObject(devicesStr,FriendsDevices.class);

        return devices;
    }
}
