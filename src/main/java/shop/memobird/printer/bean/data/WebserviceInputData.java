/*
 * Request holder for web service calls, carrying a date string, a parameter string and an int
 * type. toJsonForPrintScrip builds the JSON by string concatenation. The nested Parameter,
 * InputParameter and VoiceParams classes are bags of public fields. They are inner, non-static
 * classes, so each instance needs an enclosing WebserviceInputData, for example outer.new
 * InputParameter().
 */
package shop.memobird.printer.bean.data;

public class WebserviceInputData extends BaseData {

    String sysDate;
    String parameter;
    /**
     * Defaults to 0 and is written as a bare number by toJsonForPrintScrip.
     */
    int type = 0;
    /**
     * transient, so Java serialization and JSON serializers that honor the modifier skip this
     * field.
     */
    transient String jsonData;


    public WebserviceInputData(){}

    public WebserviceInputData(String parameter, String sysDate) {
        this.parameter = parameter;
        this.sysDate = sysDate;
    }

    /**
     * sysDate is wrapped in quotes, but parameter is spliced in raw, so it must already be JSON
     * text. With sysDate "x", parameter {"a":1} and type 0, the result is
     * {"sysDate":"x","parameter":{"a":1},"type":0}. Nothing is escaped, and a null parameter
     * appears as the bare word null.
     */
    public String toJsonForPrintScrip() {
        return "{\"sysDate\":" + "\"" + sysDate + "\"" + ",\"parameter\":" + parameter
                + ",\"type\":" + type + "}";
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getSysDate() {
        return sysDate;
    }

    public void setSysDate(String sysDate) {
        this.sysDate = sysDate;
    }

    /**
     * Field names here become the JSON keys when serialized.
     */
    public class Parameter extends BaseData {

        public int userId;
        public String userName;
        public int slipId;
        public String sendContent;
        public String scripData;
        public int fromUserId;
        public String fromUserName;
        public int toUserId;
        public String toUserName;
        public String smartGuid;
        public String pic;
        public String accusationType;
        public String accusationContent;
        public int accusationTypeId;


    }


    /**
     * Several fields differ only by letter case, such as UserID, userId, userID and userid, or
     * DeviceGuid and deviceGuid. Each one is a separate member and a separate JSON key, so set the
     * exact one the call expects.
     */
    public class InputParameter extends BaseData {
        public int UserID;
        public String cDescribe;
        public String guid;
        /**
         * Starts as an empty string rather than null.
         */
        public String keyWord = "";
        public int userId;
        public int friendUserId;
        public String mobile;
        public String content;
        public int shareUserId;
        public int ggqShareId;
        public int buz;
        public String phones;

        public String remark;
        public String property;
        public String propertyValue;
        public int intUserID;
        public String strVerifyCode;
        public String strMobileCheckCode;
        public int sourceType;
        public String countryCode;
        public String strUserName;


        public String strUserCode;
        public String strUserPwd;
        public int printTableID;
        public String strBlueTooth;


        public String newPassWord;
        public String strPassword;


        public String phoneVersion;
        public String softwareVersion;
        public String systemVersion;

        public  int autoType;
        public String DeviceGuid ;//deviceid
        public String deviceId ;//deviceid
        public int isAll;
        public String occupations;
        public String feedbackContent;
        public String version;
        public String ip;
        public String pwd;
        public int stopType;
        public String datatype;
        public String deviceGuid;

        public int type;
        public String subscriptionType;

        public String strPicName;
        public String strGuid;
        public String strMobileNumber;
        public String strNewSmartCoreName;
        public String userCode;
        public String strPackageName;

        public String oldePassWord;
        public String strAttach;
        public String strphoto;

        public int msImgId;
        public int msID;
        public String msName;
        public int msType;
        public int ggNumber;
        public int msId;
        public String guguNumber;
        public int pageIndex;
        public int pageSize;
        public int speed;
        public int userid;

        public int led;
        public String strsmartGuid;
        public String openid;
        public String  appType;
        public  String accessToken;

        public  String toUserDevice;

        public String smartguid;
        public int userID;

        public int toUserId;

        /**
         * datatype is quoted, but content is inserted raw, so content must be valid JSON text. A
         * null datatype becomes the quoted text "null".
         */
        public String toJsonForPrintScrip() {
            return "{\"datatype\":" + "\"" + datatype + "\"" + ",\"content\":"
                    + content + "}";
        }

    }

    /**
     * Carries the sender, the receiver and the voice clip details as public fields.
     */
    public class VoiceParams extends BaseData{
        public  int toUserId;
        public  int fromUserId;
        public  int voiceTime;
        public  String alySourcesName;
        public  String voiceTitle;

    }
}
