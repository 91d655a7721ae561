/*
 * Parses the occupation list from a JSON object into the occupations array with Gson.
 * jsonStrToOccupations returns null for null text, text that is not a JSON object, or a Gson
 * failure, and it logs the raw input both before parsing and on failure.
 */
package shop.memobird.printer.bean.data;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import shop.memobird.printer.common.CommonAPI;

public class Occupations extends BaseData
{
    public ArrayList<Occupation> occupations;

    /**
     * A null string returns false here before it can reach the JSONObject constructor.
     */
    public static boolean checkDataIsJson(String jsonStr)
    {
        if (jsonStr == null)
        {
            return false;
        }
        try
        {
            new JSONObject(jsonStr);
            return true;
        } catch (JSONException e)
        {
            return false;
        }
    }

    public static Occupations jsonStrToOccupations(String jsonData)
    {
        if (jsonData == null)
        {
            return null;
        }

        if (!checkDataIsJson(jsonData))
        {
            return null;
        }

        Occupations occupations = null;
        Gson gson = new Gson();
        try
        {
            CommonAPI.PrintLog("职业列表信息" + jsonData);
            occupations = gson.fromJson(jsonData, Occupations.class);
        } catch (Exception e)
        {
            CommonAPI.PrintLog("解析异常jsonData=" + jsonData);
            e.printStackTrace();
        }

        return occupations;
    }

}
