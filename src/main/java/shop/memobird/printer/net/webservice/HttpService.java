/*
 * Sends requests to the printer webservice with Apache HttpClient. doPost posts a single form
 * field, msg, and returns the body text on HTTP 200, or null on any other status or on an
 * exception. Most request methods build the URL from GlobalInfo's urlHead and server IP plus
 * pageUrl, fill a WebserviceInputData.InputParameter with a datatype from the nested DataType,
 * encrypt its JSON with MsgDES, post it and decrypt the reply into a DecryptionData. The firmware
 * and icon checks instead post an empty msg to a query-string URL and parse the reply as plain
 * JSON. Every call blocks on the network, so callers run them off the main thread, as
 * HttpRequsetTask does.
 */
package shop.memobird.printer.net.webservice;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.BleDeviceFw;
import shop.memobird.printer.bean.data.BleDeviceIcon;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.DeviceFwVersion;
import shop.memobird.printer.bean.data.ServerIp;
import shop.memobird.printer.bean.data.WebserviceInputData;
import shop.memobird.printer.bean.data.WebserviceReturnData;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;

/**
 * Description:Webservice Service Class
 *
 */
public class HttpService {

    /**
     * Get the version number of the latest firmware
     */
    public static String fwUpdateUrl = "/ashx/ClientInterface.ashx?DataType=checksw&version=";

    /**
     * This is the path for every encrypted request, and the full URL is urlHead + server IP + this
     * path.
     */
    public static String pageUrl = "/ashx/DesClientInterface.ashx";

    /**
     * The query ends in updatetime=, so reqBleDeviceIcon appends the caller's time string directly
     * after it.
     */
    public static String fwIconUpdateUrl = "/ashx/clientInterface.ashx?datatype=preloadimgMemobirdGo&updatetime=";


    public HttpService() {
    }


    /**
     * Send data
     */
    public String doPost(String httpURL, String parameterValue) {
        CommonAPI.PrintLog("doPost httpURL=" + httpURL);
        // These are declared outside the try so that finally can still shut down the connection
        // manager when execute throws.
        HttpPost httpPost = null;
        String responseStr = null;
        HttpClient httpClient = null;
        try {
            httpPost = new HttpPost(httpURL); // Create an HttpPost object
            // Each call builds its own client, so no connection or cookie state carries over
            // between requests.
            httpClient = new DefaultHttpClient(); // Create an HttpClient object used to access the network
            List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
            CommonAPI.PrintLog("doPost parameterValue=" + parameterValue);
            // The whole payload travels as one form field named msg, URL-encoded as UTF-8. For
            // example, the encrypted text X goes out as msg=X with X percent-encoded.
            paramsList.add(new BasicNameValuePair("msg", parameterValue));
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(paramsList, HTTP.UTF_8); // Create a UrlEncodedFormEntity object
            CommonAPI.PrintLog("paramsList" + paramsList.toString());
            httpPost.setEntity(entity);
            HttpResponse response = httpClient.execute(httpPost);            // Use the execute method of the HttpClient to send a POST request and get HttpResponse
            // On any status other than 200, the request is aborted and responseStr stays null, the
            // same result an exception gives.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) // If the return state is not 200
            {
                httpPost.abort();
            } else {
                responseStr = EntityUtils.toString(response.getEntity());// Extract the string from the HttpEntity after responding
            }
        } catch (UnknownHostException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (httpClient != null) {
                // Shutting down the connection manager releases this call's connections. It runs
                // whether the request succeeded, failed or threw.
                httpClient.getConnectionManager().shutdown();
            }
        }
        CommonAPI.PrintLog("doPost result=" + responseStr);
        return responseStr;
    }

    /**
     * Check version number, get latest firmware
     * */
    public BleDeviceFw reqBleDeviceFw() {
        // The version parameter is left empty, so the query ends in version=, and the msg body is
        // empty too.
        String response = doPost(GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + fwUpdateUrl, "");
        CommonAPI.PrintLog("reqBleDeviceFw=" + response);
        // The reply is plain JSON, not MsgDES-encrypted, so it is parsed straight into
        // BleDeviceFw.
        BleDeviceFw fwVersion = (BleDeviceFw) BaseData.jsonStrToObject(response, BleDeviceFw.class);
        return fwVersion;
    }

    /**
     * Check firmwave version,
     * Get the latest firmware
     * */
    public DeviceFwVersion reqDeviceFw(int type) {
        // This default covers any type not listed below. For example, type 700 queries
        // ...version=MemobirdGo.
        String url = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + fwUpdateUrl + "MemobirdGo";

        // The switch maps a device type code to the model name appended after version=. For
        // example, 402 gives ...version=MemobirdGT1KR. Case 701 yields the same URL as the
        // default.
        switch (type) {
            case 401: // chinese version
                url = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + fwUpdateUrl + "MemobirdGT1";
                break;
            case 402:// korean version
                url = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + fwUpdateUrl + "MemobirdGT1KR";
                break;
            case 405:// english version
                url = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + fwUpdateUrl + "MemobirdGT1EN";
                break;
            case 704:
                url = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + fwUpdateUrl + "MemobirdG5SE";
                break;
            case 701:
                url = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + fwUpdateUrl + "MemobirdGo";
                break;
            case 702:
                url = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + fwUpdateUrl + "MemobirdG4";
                break;
            case 706:
                url = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + fwUpdateUrl + "MemobirdGOPRO";
                break;
            case 707:
                url = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + fwUpdateUrl + "MemobirdG4HD";
                break;
            case 710:
                url = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + fwUpdateUrl + "MemobirdG5SE710";
                break;
            case 711:
                url = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + fwUpdateUrl + "YDGOPRO711";
                break;
        }

        String response = doPost(url, "");
        CommonAPI.PrintLog("reqBleDeviceFw=" + response);
        // As with reqBleDeviceFw, the reply is parsed as plain JSON without decryption.
        DeviceFwVersion fwVersion = (DeviceFwVersion) BaseData.jsonStrToObject(response, DeviceFwVersion.class);
        return fwVersion;
    }


    /**
     * Check version number and get the latest device image
     * */
    public BleDeviceIcon reqBleDeviceIcon(String strTime) {
        // strTime is appended raw, without URL encoding, so it must already be valid in a query
        // string.
        String response = doPost(GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + fwIconUpdateUrl + strTime, "");
        CommonAPI.PrintLog("reqBleDeviceIcon=" + response);
        BleDeviceIcon fwVersion = (BleDeviceIcon) BaseData.jsonStrToObject(response, BleDeviceIcon.class);
        return fwVersion;
    }

    /**
     * send MSG to http server
     * */
    public WebserviceReturnData.DecryptionData reqKeyPrintInfo(WebserviceInputData.InputParameter data) {
        String httpUrl = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + pageUrl;
        // The input's JSON is encrypted with MsgDES before posting, and the raw reply, which may
        // be null when doPost failed, is decrypted below.
        String response = doPost(httpUrl, MsgDES.toEncryptAsDoNet(data.toJson()));
        CommonAPI.PrintLog("data json---" + data.toJson() + "getKeyPrintInfo=" + response);
        return MsgDES.toDecryptDoNet(response);
    }

    /**
     * send before short range subscription
     * send MSG to http server
     * */
    public WebserviceReturnData.DecryptionData reqHttpForSubscribe(WebserviceInputData.InputParameter data) {
        // This follows the same URL, encryption and decryption flow as reqKeyPrintInfo, and only
        // its log line differs.
        String httpUrl = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + pageUrl;
        String response = doPost(httpUrl, MsgDES.toEncryptAsDoNet(data.toJson()));
        CommonAPI.PrintLog("getKeyPrintInfo=" + response);
        return MsgDES.toDecryptDoNet(response);
    }

    /**
     * Set LED and Buzzer
     * */
    public String setDeviceBuzAndLed(Device mDevice) {
        String httpUrl = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + pageUrl;
        WebserviceInputData data = new WebserviceInputData();
        // InputParameter is an inner class, so it is created through an outer WebserviceInputData
        // instance.
        WebserviceInputData.InputParameter parameter = data.new InputParameter();

        // The buzzer, LED and speed values are copied from the device and keyed by its guid as
        // smartguid.
        parameter.datatype = DataType.setBuzLed;
        parameter.smartguid = mDevice.getGuid();
        parameter.buz = mDevice.getBuz();
        parameter.led = mDevice.getLed();
        parameter.speed =  mDevice.getSpeed();
        LogUtils.iFromhml("speed " + parameter.speed);

        String response = doPost(httpUrl, MsgDES.toEncryptAsDoNet(parameter.toJson()));
        WebserviceReturnData.DecryptionData result = MsgDES.toDecryptDoNet(response);
        // Callers get null both when the server answers with code 0 and when no reply could be
        // decrypted. Any other code returns the whole decrypted reply as JSON.
        if (result != null) {
            if (result.code == 0) {
                return null;
            } else {
                return result.toJson();
            }
        } else {
            return null;
        }
    }

    /**
     * Scan the QR code. Call this interface to get the temporary QR openID and login device guid
     *
     * @param guid : device guid
     * @param id   : user id
     * @return 1: Display relying page
     */
    public int scanWebQRCode(String guid, int id) {
        String httpUrl = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + pageUrl;
        WebserviceInputData data = new WebserviceInputData();
        WebserviceInputData.InputParameter parameter = data.new InputParameter();

        // The request carries the device guid and the user id. The reply code is returned as is.
        parameter.datatype = DataType.scanWebQRCode;                        // 1.parameter name
        parameter.guid = guid;                                              // 2.device guid
        parameter.userId = id;
        String response = doPost(httpUrl, MsgDES.toEncryptAsDoNet(parameter.toJson()));
        WebserviceReturnData.DecryptionData result = MsgDES.toDecryptDoNet(response);
        // When there is no decryptable reply, the method returns 0, the same value a server code 0
        // would give.
        if (result != null) return result.code;
        else return 0;
    }

    /**
     * Scan the QR code. If the confirmation is logged in, the interface for the method is called.
     *
     * @param openid : guid
     * @return 1: Login is allowed after confirmation logged in succeeded.
     */
    public int authWebLogin(String openid) {
        String httpUrl = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + pageUrl;
        WebserviceInputData data = new WebserviceInputData();
        WebserviceInputData.InputParameter parameter = data.new InputParameter();
        // The openid is sent in the guid field, not in openid.
        parameter.datatype = DataType.authWebLogin;                        // 1.parameter name
        parameter.guid = openid;
        String response = doPost(httpUrl, MsgDES.toEncryptAsDoNet(parameter.toJson()));
        WebserviceReturnData.DecryptionData result = MsgDES.toDecryptDoNet(response);
        // A missing reply maps to 0, as in scanWebQRCode.
        if (result != null) {
            return result.code;
        } else {
            return 0;
        }
    }

    /**
     * Bind wechat id
     *
     * @param openid : openid
     * @return 1: The binding requirements are satisfied and returned directly, which means that the binding is complete. Remember that one is bound and more than one is bound.
     */
    public int bindWeChatAccount(String openid, String user, String psw) {
        String httpUrl = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + pageUrl;
        WebserviceInputData data = new WebserviceInputData();
        WebserviceInputData.InputParameter parameter = data.new InputParameter();
        // The openid, user code and password all go inside the MsgDES-encrypted JSON.
        parameter.datatype = DataType.bindWeChat;                        // 1.parameter name
        parameter.openid = openid;
        parameter.userCode = user;
        parameter.pwd = psw;
        String response = doPost(httpUrl, MsgDES.toEncryptAsDoNet(parameter.toJson()));
        WebserviceReturnData.DecryptionData result = MsgDES.toDecryptDoNet(response);
        // The server's code is returned as is, and 0 when no reply could be decrypted.
        if (result != null) {
            return result.code;
        } else {
            return 0;
        }
    }


    /**
     * Request the server ip address through HTTP
     */
    private String getServerIPJsonstr() {
        // The parameter carries only the datatype. The method returns doPost's raw reply text
        // without decrypting it.
        WebserviceInputData data = new WebserviceInputData();
        WebserviceInputData.InputParameter parameter = data.new InputParameter();
        parameter.datatype = DataType.getServerIP;
        String encryptedJsonStr = MsgDES.toEncryptAsDoNet(parameter.toJson());
        String httpUrl = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + pageUrl;
        return doPost(httpUrl, encryptedJsonStr);
    }

    /**
     * printed manuscript
     */
    public String printScrip(String scripContent, String deviceGuid, String sysDate) {
        // Unlike the other requests, this payload is not passed through MsgDES here. The
        // parameter's toJsonForPrintScrip output is nested in an outer WebserviceInputData
        // together with sysDate and type 1, and that wrapper's own JSON is posted.
        String httpUrl = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + pageUrl;
        WebserviceInputData data = new WebserviceInputData();
        WebserviceInputData.InputParameter parameter = data.new InputParameter();
        parameter.datatype = DataType.sendPaper;
        parameter.content = scripContent;
        LogUtils.iFromhml("Content " + parameter.content);

        WebserviceInputData dataFather = new WebserviceInputData();
        dataFather.setParameter(parameter.toJsonForPrintScrip());
        dataFather.setSysDate(sysDate);
        dataFather.setType(1);
        String response = doPost(httpUrl, dataFather.toJsonForPrintScrip());
        WebserviceReturnData.DecryptionData result = MsgDES.toDecryptDoNet(response);
        // The reply is returned as JSON whatever its code, and null only when nothing could be
        // decrypted.
        if (result != null) {
            return result.toJson();
        } else
            return null;
    }

    /**
     * Get the IP address of the printer by the value of the guid
     */
    public String getDeviceIp(String deviceGuid) {
        String httpUrl = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + pageUrl;
        WebserviceInputData data = new WebserviceInputData();
        WebserviceInputData.InputParameter parameter = data.new InputParameter();

        // The device is identified by its guid in the smartguid field.
        parameter.datatype = DataType.getDeviceIP;                        // 1.parameter name
        parameter.smartguid = deviceGuid;                                 // 2.smartguid
        String response = doPost(httpUrl, MsgDES.toEncryptAsDoNet(parameter.toJson()));
        WebserviceReturnData.DecryptionData result = MsgDES.toDecryptDoNet(response);


        ServerIp serverIp = null;
        // The server entry is used only when the code is nonzero. For example, a reply with code 0
        // falls through to the configured server IP even if it carries a server object.
        if (result != null && result.code != 0) {
            serverIp = result.server;
        }
        if (serverIp != null) {
            CommonAPI.PrintLog("getDeviceIp deviceIp" + serverIp.toJson());
            return serverIp.getIp();
        } else {
            CommonAPI.PrintLog("getDeviceIp=null use default serverIp=" + GlobalInfo.getInstance().getServerIp());
            return GlobalInfo.getInstance().getServerIp();
        }
    }

    /**
     * These are the datatype values written into request JSON by the methods above. Each string
     * equals the same-named constant in HttpDataType.
     */
    class DataType {
        static final String setBuzLed = "setbuzled";

        static final String getServerIP = "getserverip";

        static final String UserID = "UserID";

        static final String datatype = "datatype";

        static final String sendPaper = "sendpaper";

        static final String getDeviceIP = "getdeviceip";

        static final String getDeviceVersionOnServer = "checksw";

        static final String authWebLogin = "authWebLogin";

        static final String scanWebQRCode = "scanWebQRCode"; // scan the QR code

        static final String bindWeChat = "bindLogin";        // bind the current user with WeChat
    }


}
