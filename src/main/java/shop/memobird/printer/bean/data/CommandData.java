/*
 * A print command exchanged with a printer. It holds routing ids, packet numbering, a PrintContent
 * list of text and icon items, and 0/1 flags recording whether header, signature and tail items
 * sit in that list. It is sent as Gson JSON between fixed markers, parsed back with fastjson, and
 * passed between Android components as a Parcel that leaves out content. The reset methods add
 * decorations by inserting items, and the clear methods remove them by counting positions, so the
 * flags and msgType must still match what was inserted. desEncrypt replaces the id fields with
 * encrypted text once, guarded by encryptFlag.
 */
package shop.memobird.printer.bean.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.ConvertTools;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.net.webservice.MsgDES;
import shop.memobird.printer.ui.mine.friend.FriendsManage;

public class CommandData extends BaseData implements Parcelable, Serializable {
    /**
     * Frame markers: toSendString and toLoginData put HEAD before the JSON and END after it,
     * following a "SEND " or "MAC " prefix.
     */
    private static final String END ="&*#E#*&";
    private static final String LOGIN_HEAD ="MAC ";
    private static final String SEND_HEAD ="SEND ";
    private static final String HEAD ="&*#S#*&";
    public static String intentScripType="intentScripType";
    public static String TEMPLATE_JSON="template_json";
    public static String IS_TEMPLATE="is_template";
    private int encryptFlag=0;
    /**
     * transient keeps this field out of Gson's JSON and Java serialization, and writeToParcel
     * skips it as well.
     */
    public transient String toName="小笺机";
    public int command=Command.PRINT;

    public String getToUserId() {
        return toUserId;
    }
    public int getToUserIdByInt() {
        // Parses toUserId with 0 as the fallback passed to ConvertTools. After desEncrypt the
        // field holds encrypted text rather than the numeric id.
        return ConvertTools.strToInt(toUserId,0);
    }
    public int getUserIdByInt() {
        return ConvertTools.strToInt(userId,0);
    }
    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getSmartGuid() {
        return smartGuid;
    }

    public void setSmartGuid(String smartGuid) {
        this.smartGuid = smartGuid;
    }

    public String toUserId="1440";
    public String userId;
    public String imei;
    /**
     * Packet fields start at 1, so an unsplit command reads as packet 1 of 1.
     */
    public int pkgCount=1;
    public int pkgNo=1;
    public int printID=1;
    public String smartGuid;

    public PrintContent content=new PrintContent();
    public int result;
    public String strDate;
    int msgType=MsgType.TO_MINE;
    int priority=Priority.NORMAL;

    public void setHasHead(int hasHead) {
        this.hasHead = hasHead;
    }

    public void setHasSignature(int hasSignature) {
        this.hasSignature = hasSignature;
    }

    public void setHasTail(int hasTail) {
        this.hasTail = hasTail;
    }

    /**
     * Head and tail start marked as present. On a new object, the first resetScripHead or
     * resetTail call therefore takes the else branch and only sets the flag to 0; a second call
     * can insert.
     */
    int hasHead=1;
    int hasSignature=0;
    int hasTail=1;

    public CommandData(){
    }

    public static CommandData createCommandData(Context mContext){
        CommandData data =new CommandData();
        data.setCommand(Command.PRINT);
        return data;
    }

    /**
     * A JSON text J becomes "SEND " + HEAD + J + END, with nothing between the markers and the
     * JSON.
     */
    public String toSendString(){return SEND_HEAD+HEAD+toJson()+END;}
    public String toLoginData(){return LOGIN_HEAD+HEAD+toJson()+END;}

    @Override
    public String toJson() {
        GsonBuilder gsonBuilder =new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        String result =gson.toJson(this);
        return result;
    }

    public static CommandData jsonStrToCommandData(String jsonData) {
        return JSON.parseObject(jsonData, CommandData.class);
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public static class Command{
        public static final int LOGIN =1;
        public static final int SETTINGS =2;
        public static final int PRINT =3;
        public static final int REPORT_STATE =4;
        public static final int INQUIRY =5;
        public static final int UPLOAD_ICON =6;
    }
    public static class MsgType{//（1:To-Mine 2:To-Friend 3:订阅，4:草稿）
        public static final int TO_MINE =1;
        public static final int TO_FRIEND =2;
        public static final int SUBSCRIBE =3;
        public static final int DraftScrip =4;
    }
    public static class Priority{//（0:普通 1:重要）
        public static final int NORMAL =0;
        public static final int IMPORTANT =1;
    }

    public static class PrintType{
        public final static int TEXT =1;
        public final static int BARCODE =2;
        public final static int QRCODE =3;
        public final static int ICON=4;
        public final static int IMAGE=5;
    }

    public static class FONT{
        public final static int FONT_BOLD_FALSE=0;
        public final static int FONT_BOLD_TRUE=1;
        public final static int FONT_UNDERLINE_NULL=0;
        public final static int FONT_UNDERLINE_FILAMENT=129;
        public final static int FONT_UNDERLINE_BOLD=130;
        public final static int FONT_SIZE1=1;
        public final static int FONT_SIZE2=2;
    }

    public int getPrintTableID() {
        return printID;
    }

    public void setPrintTableID(int printTableID) {
        this.printID = printTableID;
    }

    public void setPackageCount(int packageCount) {
        this.pkgCount = packageCount;
    }

    public void setPackageNo(int packageNo) {
        this.pkgNo = packageNo;
    }
    public PrintContent getPrintContent() {
        return content;
    }

    public void setPrintContent(PrintContent content) {
        this.content = content;
    }
    public void setPriority(int priority) {
        this.priority = priority;
    }
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    /**
     * Reads each field in exactly the order writeToParcel writes them. content is not in the
     * parcel, so the copy gets the fresh empty PrintContent from the field initializer, and toName
     * gets its initial value again.
     */
    protected CommandData(Parcel in) {
        encryptFlag = in.readInt();
        command = in.readInt();
        toUserId = in.readString();
        userId = in.readString();
        imei = in.readString();
        pkgCount = in.readInt();
        pkgNo = in.readInt();
        printID = in.readInt();
        smartGuid = in.readString();
        result = in.readInt();
        strDate = in.readString();
        msgType = in.readInt();
        priority = in.readInt();
        hasHead = in.readInt();
        hasSignature = in.readInt();
        hasTail = in.readInt();
        scripType = in.readInt();
    }

    public static final Creator<CommandData> CREATOR = new Creator<CommandData>() {
        @Override
        public CommandData createFromParcel(Parcel in) {
            return new CommandData(in);
        }

        @Override
        public CommandData[] newArray(int size) {
            return new CommandData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(encryptFlag);
        dest.writeInt(command);
        dest.writeString(toUserId);
        dest.writeString(userId);
        dest.writeString(imei);
        dest.writeInt(pkgCount);
        dest.writeInt(pkgNo);
        dest.writeInt(printID);
        dest.writeString(smartGuid);
        dest.writeInt(result);
        dest.writeString(strDate);
        dest.writeInt(msgType);
        dest.writeInt(priority);
        dest.writeInt(hasHead);
        dest.writeInt(hasSignature);
        dest.writeInt(hasTail);
        dest.writeInt(scripType);
    }
    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * Runs only while encryptFlag is 0. It passes toUserId, userId and smartGuid each with strDate
     * to MsgDES, stores the results, and leaves the flag at 1, so a second call does not encrypt
     * the ids twice.
     */
    public void desEncrypt(String strDate ) {//加密
        if(encryptFlag==0) {
            encryptFlag=1;
            this.setToUserId(MsgDES.EncryptAsDoNet(getToUserId(), strDate ));
            setUserId(MsgDES.EncryptAsDoNet(getUserId(), strDate));
            setSmartGuid(MsgDES.EncryptAsDoNet(smartGuid, strDate ));
        }
    }

    /**
     * The fields keep their encrypted text, so a later desEncrypt call would encrypt that text
     * again.
     */
    public void desDecrypt(String strDate ) {//只重置加密标记
        if(encryptFlag==1) {
            encryptFlag=0;

        }
    }
    public boolean hasHead(){return hasHead!=0;}
    public boolean hasSignature(){return hasSignature!=0;}
    public boolean hasTail(){return hasTail!=0;}
    //没有头部且用户开启了头部时，加上头部
    public void resetScripHead(Context cx) {
        // A head is added only when none is marked and the current user has headers turned on. A
        // message to someone else gets From/To lines built from the user's display name and the
        // friend name looked up by toUserId, which parses with 0 as the fallback.
        if(!hasHead()&&GlobalInfo.getInstance().getCurrentUser(). hasScripHead()) {
            LogUtils.iFromhml("增加头部");
            if(getMsgType()!=MsgType.TO_MINE) {
                insertHead(GlobalInfo.getInstance().getCurrentUser().getUserNameFroShow(), FriendsManage.getInstance().getFriendNameById(cx, ConvertTools.strToInt(getToUserId(),0)), cx);
            }else{
                insertHead(null,null,cx);
            }

        }else {
            // In this branch, a head that was already marked is only unmarked; its items stay in
            // content.
            LogUtils.iFromhml("不需要增加头部");
            setHasHead(0);
        }
    }
    //先处理签名，再按用户设置加上尾部
    public void resetTail(Context cx,Device device) {
        // The signature is handled first because both steps append to the end. This places the
        // signature items before the tail items, which clearTail removes first.
        resetSignature(device);
        if(!hasTail()&&GlobalInfo.getInstance().getCurrentUser(). hasScripTail()) {
            LogUtils.iFromhml("增加尾部");
            insertTail(device);
        }else {
            LogUtils.iFromhml("不需要增加尾部");
            setHasTail(0);
        }
    }
    public void resetSignature( Device wifiDevice) {
        if(!hasSignature()&&GlobalInfo.getInstance().getCurrentUser(). hasScripSignature()) {
            LogUtils.iFromhml("增加签名");
            // Icon 42 goes in before the signature text, so a signature occupies two items, the
            // same count clearTail removes for it.
            SubContent subContent = getSubContent(null, PrintType.ICON, 42);
            content.addSubContent(subContent);
            String ciginer = GlobalInfo.getInstance().getCurrentUser().getSignature();
            // getBytes uses the platform default charset, so an ASCII character counts as one
            // column and a multi-byte character such as a CJK one counts as two.
            int index = 0;
            int count = 0;
            // 单字节字符占一格，多字节字符占两格
            while (index < ciginer.length()) {
                String str = ciginer.charAt(index) + "";
                if (str .getBytes().length == 1) {
                    count++;
                } else {
                    count += 2;
                }
                index++;
            }
             // Centres the name on a 32-column line by integer division. For example, "Ann李"
             // counts 3 + 2 = 5, giving (32 - 5) / 2 = 13 leading spaces, or 21 on wide paper. A
             // name wider than 32 columns gives a negative count and no padding.
             count =(32-count)/2;
            LogUtils.iFromhml(" count "+count);
            if(wifiDevice!=null&& Device.wideSheetPaper(wifiDevice.getType())){
                count+=8;
            }
            String signature="";
            for(int i=0  ; i< count ;i++){
                signature+=" ";
            }
            signature+=ciginer;
            if(wifiDevice!=null&& Device.isWifiDevice(wifiDevice.getType())){
            boolean hasPic=false;
                List<SubContent> list = content.textList;
                for(int i=0;i<list.size();i++){
                    if(list.get(i).getPrintType()==PrintType.IMAGE){
                        hasPic=true;
                    }
                }
                subContent = getSubContent(signature, PrintType.TEXT, 0);
                LogUtils.iFromhml("hasPic"+hasPic);
            }else {
                subContent = getSubContent(signature, PrintType.TEXT, 0);
            }
            subContent.setBold(FONT.FONT_BOLD_TRUE);
            subContent.setFontSize(FONT.FONT_SIZE1);
            subContent.setSignature(true);
            content.addSubContent(subContent);
            setHasSignature(1);
        }else {
            setHasSignature(0);
        }
    }
    public void clearScripHead() {
        // An important command has icon 59 first. It is removed only if it is still at index 0,
        // and priority returns to normal either way.
        if(priority==Priority.IMPORTANT){
            if(content.textList.get(0).getIconID()==59){
                content.removeFirstItem();
            }
            priority=Priority.NORMAL;
        }
        if(hasHead()) {
            LogUtils.iFromhml("有头部-----");
            // These counts mirror insertHead. A non-TO_MINE message had icon 41, the From/To text,
            // icon 42, the date and icon 42 (five items); a TO_MINE message had only icon 41, the
            // date and icon 42 (three). Changing msgType between insert and clear would remove the
            // wrong number of items.
            if(getMsgType()!=MsgType.TO_MINE) {
                content.removeFirstItem();
                content.removeFirstItem();
                content.removeFirstItem();
                content.removeFirstItem();
                content.removeFirstItem();
            }else{
                content.removeFirstItem();
                content.removeFirstItem();
                content.removeFirstItem();
            }
            setHasHead(0);
        }
    }

    public void clearTail() {
        // The two tail items sit last, with the signature's two items just before them, so the
        // tail is removed first.
        if(hasTail()){
            LogUtils.iFromhml("有尾部-----");
            content.removeLastItem();
            content.removeLastItem();
            setHasTail(0);
        }
        if(hasSignature()){
            LogUtils.iFromhml("有签名-----");
            content.removeLastItem();
            content.removeLastItem();
            setHasSignature(0);
        }
    }
    /**
     * Icon items ignore str and store only the icon id. A text item comes back null when str is
     * null, empty or exactly one newline, so callers that then call setters on it need a non-empty
     * string.
     */
    private SubContent getSubContent(String str, int printType, int icon) {
        SubContent subContent = new SubContent();
        if (printType == PrintType.ICON) {
            subContent.iconID = icon;
        } else {
            if (str == null || str.compareTo("\n") == 0 || str.length() == 0) {
                return null;
            }
            subContent.setBasetext(str, printType);
        }
        subContent.setPrintType(printType);
        return subContent;
    }
    public void insertTail(Device device) {
        SubContent subContent = getSubContent(null, PrintType.ICON, 42);
        content.addSubContent(subContent);
        subContent = getSubContent(null, PrintType.ICON, 57);
        // When Device.is576PXDevice holds for the device type, the second tail icon is 47 instead
        // of 57, except for types 210 and 211, which keep 57.
        if(device!=null&&Device.is576PXDevice(device.getType())) {
            int type = device.getType();
            if(type!=210&&type!=211)
                subContent = getSubContent(null, PrintType.ICON, 47);
        }
        content.addSubContent(subContent);
        setHasTail(1);
    }
    /**
     * Each item is pushed to the front, so items are added in reverse. The list ends up with 59 if
     * the command is important, then 41, then the bold From/To text and 42 if fromName is set,
     * then the date and 42, all ahead of the message body. The toName parameter hides the toName
     * field.
     */
    public void insertHead(String  fromName,String  toName,Context cx) {
        setHasHead(1);
        SubContent subContent = getSubContent(null, PrintType.ICON, 42);
       content.addSubContentToFirst(subContent);
        String systemDate = CommonAPI.getSystemDateTime(cx);
        subContent = getSubContent(systemDate, PrintType.TEXT, 0);
        content.addSubContentToFirst(subContent);
        if(fromName!=null) {
            subContent = getSubContent(null, PrintType.ICON, 42);
            content.addSubContentToFirst(subContent);
            String stringbuffer = "From:" + fromName + "\nTo:" + toName ;
            subContent = getSubContent(stringbuffer, PrintType.TEXT, 0);
            subContent.setBold(FONT.FONT_BOLD_TRUE);
            content.addSubContentToFirst(subContent);
        }
        subContent = getSubContent(null, PrintType.ICON, 41);
        content.addSubContentToFirst(subContent);
        if (priority==Priority.IMPORTANT){
            subContent = getSubContent(null, PrintType.ICON, 59);
            content.addSubContentToFirst(subContent);
        }

    }
    int scripType=ScripType.SCRIP_NOTEBOOK;

    public void setScripType(int scripType) {
        this.scripType = scripType;
    }

    public int getScripType() {
        return scripType;
    }

    public static class ScripType {
        public static final int SCRIP_NOTEBOOK =              0;
        public static final int SCRIP_DO_IMAGE=               1;
        public static final int SCRIP_TEXT_PRINT=             2;
        public static final int SCRIP_TEMPLATE=               3;
        public static final int SCRIP_NOTEBOOK_TEXT=           4;
        public static final int SCRIP_SHARE_QR=           5;
    }
}
