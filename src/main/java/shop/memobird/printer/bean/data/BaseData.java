package shop.memobird.printer.bean.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import shop.memobird.printer.common.CommonAPI;

/**
 * Base of the data beans: converts a bean to JSON and back with Gson, which reads and writes the
 * fields themselves (public or not; transient ones are left out).
 */
public class BaseData {

    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Like toJson, but characters such as '=', '<' and '&' stay as they are instead of becoming
     * \\u escapes (the server messages carry Base64 text).
     */
    public String toJsonDisableHtmlEscaping() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }

    /**
     * Returns null for null input or text that does not parse into the class.
     */
    public static <T> T jsonStrToObject(String jsonData, Class<T> cls) {
        if (jsonData == null) {
            return null;
        }
        try {
            return new Gson().fromJson(jsonData, cls);
        } catch (Exception e) {
            CommonAPI.PrintLog("解析异常jsonData=" + jsonData);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Accepts only a JSON object.
     */
    public static boolean checkDataIsJson(String jsonData) {
        try {
            new JSONObject(jsonData);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
