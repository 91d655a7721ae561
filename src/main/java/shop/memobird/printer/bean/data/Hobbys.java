/*
 * Parses a JSON object whose hobby array becomes a list of Hobby entries, using Gson after
 * checking that the text is a JSON object.
 */
package shop.memobird.printer.bean.data;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import shop.memobird.printer.common.CommonAPI;

public class Hobbys extends BaseData {
    public ArrayList<Hobby> hobby;

    /**
     * Returns false for null before it tries to construct a JSONObject.
     */
    public static boolean checkDataIsJson(String jsonData) {
        if (jsonData == null) {
            return false;
        }
        boolean isJson = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            isJson = true;
        } catch (JSONException e) {
            isJson = false;
        }
        return isJson;
    }

    /**
     * Returns null for null or non-object text and when Gson throws. The payload is logged before
     * parsing, but the failure log leaves it out.
     */
    public static Hobbys jsonStrToHobbys(String jsonData) {
        if (jsonData == null) {
            return null;
        }
        if (!checkDataIsJson(jsonData)) {
            return null;
        }
        Hobbys data = null;
        Gson gson = new Gson();
        try {
            CommonAPI.PrintLog("兴趣爱好列表"+jsonData);
            data = gson.fromJson(jsonData, Hobbys.class);
        } catch (Exception e) {
            CommonAPI.PrintLog("解析异常jsonData");
            e.printStackTrace();
        }
        return data;
    }
}
