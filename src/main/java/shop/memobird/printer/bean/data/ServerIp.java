/*
 * Holds a server address and port that are read from JSON and written back with Gson.
 * jsonStrToServerIp returns null for null text, for text that fails the checkDataIsJson inherited
 * from BaseData, or for a Gson error, which only prints its stack trace.
 */
package shop.memobird.printer.bean.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ServerIp extends BaseData
{
    String ip;
    int port;

    @Override
    public String toJson()
    {

        // Replaces the BaseData version with a plain Gson dump of ip and port.
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }

    public static ServerIp jsonStrToServerIp(String jsonData)
    {
        if (jsonData == null)
        {
            return null;
        }

        if (!checkDataIsJson(jsonData))
        {
            return null;
        }

        ServerIp serverIp = null;
        Gson gson = new Gson();
        try
        {
            serverIp = gson.fromJson(jsonData, ServerIp.class);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return serverIp;
    }

    public String getIp()
    {
        return ip;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public int getPort()
    {
        return port;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

}
