package shop.memobird.printer.wxapi;

import shop.memobird.printer.bean.data.BaseData;

/**
 * The parameter block of a third-party login (OpenLogin): the account at the provider, the app
 * and server it signs in from, and the phone.
 */
public class Parameter extends BaseData {

    String akey;
    int authorType;
    String userName;
    String sign;
    String passwd;
    String version;
    String pin;
    String pic;
    String pushToken;
    String imei;
    String deviceType;

    public Parameter(String akey, int authorType, String userName, String sign, String passwd,
                     String version, String pin, String pic, String pushToken, String imei,
                     String deviceType) {
        super();
        this.akey = akey;
        this.authorType = authorType;
        this.userName = userName;
        this.sign = sign;
        this.passwd = passwd;
        this.version = version;
        this.pin = pin;
        this.pic = pic;
        this.pushToken = pushToken;
        this.imei = imei;
        this.deviceType = deviceType;
    }
}
