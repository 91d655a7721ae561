/*
 * Holds one message record that comes in as JSON, is stored in the local database and is shown in
 * a message list. jsonStrToMessage first checks that the text is a JSON object with org.json, then
 * has Gson fill the package-private fields by name; toJson goes the other way. saveToDB inserts
 * the record for the signed-in user and copies the returned row id into id. The three update
 * methods then use that id to change one database column before changing the matching field here.
 * The nested classes hold the integer codes used for type, state, isAdded and loginType.
 */
package shop.memobird.printer.bean.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.db.DBManager;

public class Message
{

    /**
     * Local database row id, used as the key by every update method; it holds whatever the JSON or
     * setId gave until saveToDB stores a positive row id.
     */
    int              id;
    int              msgID;
    int              type;
    String           dateTime;
    String           msgContent;
    String           userPic;
    String           userName;
    /**
     * Read state using the State codes; it starts at UNREAD's value 0 unless the JSON supplies
     * one, since Gson keeps initializer values for missing keys.
     */
    int              state = 0;
    String           shareUrl;                            // 分享地址

    /**
     * True only when the text parses as a JSON object, so a JSON array or plain text returns
     * false.
     */
    public static boolean checkDataIsJson(String jsonStr)
    {
        try
        {
            new JSONObject(jsonStr);
            return true;
        } catch (JSONException e)
        {
            return false;
        }
    }

    /**
     * Returns null for null input, for text that is not a JSON object, and when Gson throws, which
     * logs the raw text; fields absent from the JSON keep their defaults.
     */
    public static Message jsonStrToMessage(String jsonData)
    {
        if (jsonData == null)
        {
            return null;
        }

        if (!checkDataIsJson(jsonData))
        {
            return null;
        }

        Message mesage = null;
        Gson gson = new Gson();
        try
        {
            mesage = gson.fromJson(jsonData, Message.class);
        } catch (Exception e)
        {
            CommonAPI.PrintLog("解析异常jsonData=" + jsonData);
            e.printStackTrace();
        }

        return mesage;
    }

    public String getShareUrl()
    {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl)
    {
        this.shareUrl = shareUrl;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * Text of the note tied to this message; updateCarryScrip changes it here only after the
     * database row changes.
     */
    String carryScrip;
    /**
     * Print status, written by updatePrintState only after the database update reports a changed
     * row.
     */
    int printState;

    public String getCarryScrip()
    {
        return carryScrip;
    }

    public void setCarryScrip(String carryScrip)
    {
        this.carryScrip = carryScrip;
    }

    public int getPrintState()
    {
        return printState;
    }

    public void setPrintState(int printState)
    {
        this.printState = printState;
    }

    public int getLoginType()
    {
        return loginType;
    }

    public void setLoginType(int loginType)
    {
        this.loginType = loginType;
    }

    int loginType;

    public int getPrintTableID()
    {
        return printTableID;
    }

    public void setPrintTableID(int printTableID)
    {
        this.printTableID = printTableID;
    }

    int printTableID;

    public int getMsgID()
    {
        return msgID;
    }

    public void setMsgID(int msgID)
    {
        this.msgID = msgID;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }


    /**
     * Parses dateTime with the pattern yyyy-MM-dd HH:mm:ss and passes it, with the current time,
     * to CommonAPI.twoDateDistance for a relative display string; on a parse error the stack trace
     * is printed and a null date is passed on.
     */
    public String getDateTimeForShow(Context context)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateReceived = null;
        try
        {
            dateReceived = sdf.parse(dateTime);
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        return CommonAPI.twoDateDistance(dateReceived, new Date(), context);

    }

    public String getDateTime()
    {
        return dateTime;
    }

    public void setDateTime(String dateTime)
    {
        this.dateTime = dateTime;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getUserPic()
    {
        return userPic;
    }

    public void setUserPic(String userPic)
    {
        this.userPic = userPic;
    }

    /**
     * Gson writes every non-transient field under the same names jsonStrToMessage reads, and
     * leaves out null fields.
     */
    public String toJson()
    {

        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }

    /**
     * Saves only when a user is signed in, keyed to that user's id. A positive result from
     * saveMessage is taken as the new row id and copied into id, so later update calls reach that
     * row. No user, or a result of zero or less, returns false and leaves id unchanged.
     */
    public boolean saveToDB(Context context)
    {
        if (GlobalInfo.getInstance(context).getCurrentUser() != null)
        {
            long result = DBManager.getInstance(context).saveMessage(this, GlobalInfo.getInstance(context).getCurrentUser().getUserId());
            LogUtils.iFromhml("消息保存数据库：" + result);
            if (result > 0)
            {
                setId((int) result);
                return true;
            }
        }
        return false;
    }

    // 更新消息打印状态
    public boolean updatePrintState(Context context, int printState)
    {
        long result = 0;
        // The database is written first and the field is set only when at least one row changed,
        // so a failed write leaves this object as it was.
        result = DBManager.getInstance(context).updateMsgPrintState(getId(), printState);
        CommonAPI.PrintLog("this.getId()=" + getId() + "updateMessageState result=" + result);
        if (result > 0)
        {
            this.printState = printState;
            return true;
        } else
        {
            return false;
        }
    }

    public boolean updateState(Context context, int state)
    {
        long result = 0;
        // Same write-then-set order as updatePrintState, here for the read state.
        result = DBManager.getInstance(context).updateMessageState(getId(), state);
        CommonAPI.PrintLog("this.getId()=" + getId() + "updateMessageState result=" + result);
        if (result > 0)
        {
            this.state = state;
            return true;
        } else
        {
            return false;
        }
    }

    // 更新消息关联便签
    public boolean updateCarryScrip(Context context, String carryScrip)
    {

        long result = 0;
        // Same order again for the attached note text: the field changes only when the row keyed
        // by id was updated.
        result = DBManager.getInstance(context).updateMsgCarryScrip(getId(), carryScrip);
        CommonAPI.PrintLog("this.getId()=" + getId() + "updateMessageState result=" + result);
        if (result > 0)
        {
            this.carryScrip = carryScrip;
            return true;
        } else
        {
            return false;
        }

    }

    /**
     * Login-type codes stored in loginType; the inner class only groups the constants, e.g.
     * MsgLoginType.QQLogin is 3.
     */
    public class MsgLoginType
    {
        public final static int weixinLogin = 1;
        public final static int weiboLogin  = 2;
        public final static int QQLogin     = 3;

        public final static int guguLogin   = 4;
        public final static int webMemobird = 5;
        public final static int wxPubSub    = 6;                       // 公众账号登陆

    }

    /**
     * Codes for the state field.
     */
    public class State
    {
        public final static int UNREAD = 0;
        public final static int READED = 1;
    }

    /**
     * Codes for the isAdded field.
     */
    public class AddState
    {
        public final static int NOT_ADD = 0;
        public final static int ADDED   = 1;

    }

    /**
     * Codes for the type field.
     */
    public class Type
    {
        public final static int ADD_FRIEND            = 1;     // 添加好友
        public final static int VERIFY_RESULT         = 2;     // 请求验证结果
        public final static int SEND_SCRIP            = 3;     // 好友发送便签
        public final static int REPORT_DEVICE_STATE   = 4;     // 硬件更改状态
        public final static int IMPORTANT_SCRIP       = 5;     // 紧急特殊便签
    }

    public int getUserID()
    {
        return userID;
    }

    public void setUserID(int userID)
    {
        this.userID = userID;
    }

    int userID;

    public String getNoticeMsg()
    {
        return noticeMsg;
    }

    public void setNoticeMsg(String noticeMsg)
    {
        this.noticeMsg = noticeMsg;
    }

    String noticeMsg;

    public int getToUserID()
    {
        return toUserID;
    }

    public void setToUserID(int toUserID)
    {
        this.toUserID = toUserID;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public String getMsgContent()
    {
        return msgContent;
    }

    public void setMsgContent(String msgContent)
    {
        this.msgContent = msgContent;
    }

    public int getIsAdded()
    {
        return isAdded;
    }

    public void setIsAdded(int isAdded)
    {
        this.isAdded = isAdded;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    /**
     * These fields sit after their accessors; Gson fills them by name, whatever their place in the
     * class.
     */
    int toUserID;
    String deviceId;
    String deviceName;
    int isAdded;
}
