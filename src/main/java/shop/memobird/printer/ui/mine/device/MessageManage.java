/*
 * Keeps process-wide, in-memory lists of the current user's messages: friend notices (types 1 and
 * 2) and print messages (type 3), plus BLE print-message and command lists that are reached
 * through accessors. loadDataFromDB or updataScripMsg fill the print and friend lists from
 * DBManager. addToMessageList inserts new arrivals at index 0, so index 0 always holds the latest
 * addition. The counting and mark-read methods treat state 0 as unread and state 1 as read.
 * Marking a message read updates the stored row through updateState and then the in-memory object.
 * msgCancleNotify dismisses the status-bar notification depending on what is still unread.
 */
package shop.memobird.printer.ui.mine.device;

import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;

import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.Message;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.db.DBManager;

public class MessageManage {
    /**
     * Created lazily by getInstance; the constructor is protected, so code outside the package or
     * its subclasses has to go through getInstance.
     */
    public static MessageManage mMessageManage=null;

    protected MessageManage(){

    }
    //app好友消息(系统通知)
    ArrayList<Message> friendNoticeMsgList =new ArrayList<>();
    //打印消息(构成消息列表)
    ArrayList<Message> scripMsgList =new ArrayList<>();
    /**
     * Nothing in this class fills this list; it is set or filled through its accessors, and
     * msgCancleNotify reads it.
     */
    ArrayList<Message> bleScripMsg = new ArrayList<>();
    public ArrayList<CommandData> getBleScripDat() {
        return bleScripDat;
    }

    public void setBleScripDat(ArrayList<CommandData> bleScripDat) {
        this.bleScripDat = bleScripDat;
    }

    private ArrayList<CommandData> bleScripDat = new ArrayList<CommandData>();


    public static synchronized MessageManage getInstance(){
        if(mMessageManage==null)
            mMessageManage=new MessageManage();
        return mMessageManage;
    }

    /** 从数据库加载数据*/
    public void loadDataFromDB(Context mContext){
        // With a null context nothing is loaded, and the lists keep their previous contents.
        if (null==mContext) {
            return;
        }
        ArrayList<Message> mm = DBManager.getInstance(mContext).getFriendNoticeMessagelist(GlobalInfo.getInstance(mContext).getCurrentUser().getUserId());
        if(mm!=null){
            // Each list is replaced only when the database returns non-null, so a null result
            // keeps the old list.
            MessageManage.getInstance().setFriendNoticeMsgList(mm);
        }

        // 类型3：打印消息
        ArrayList<Message> sm = DBManager.getInstance(mContext).getMessagelist(3, GlobalInfo.getInstance(mContext).getCurrentUser().getUserId());
        if(sm!=null){
            MessageManage.getInstance().setScripMsgList(sm);
        }
    }

    /** 消息列表统计未读信息*/
    public int countUnreadMsgOfFriendNotice() {
        int cnt=0;
        for (Message mMessage : friendNoticeMsgList) {
            if(mMessage.getState()==0){
                cnt++;
            }
        }
        return cnt;
    }

    /** 消息列表统计未读信息*/
    public int countUnreadMsgOfScrip() {
        int cnt=0;
        for (Message mMessage : scripMsgList) {
            if(mMessage.getState()==0){
                cnt++;
            }

            //自己发给自己的未读BLE打印消息不计入
            if(mMessage.getState()==0&&mMessage.getPrintTableID()!=-1&&mMessage.getToUserID()==mMessage.getUserID()){
                cnt--;
            }
        }
        return cnt;
    }

    /***设置wiFi打印消息为已读*/
    public void setWifiScripNoticeReaded(Context mContext) {
        //未读的WiFi打印消息置为已读
        for (Message mMessage : scripMsgList) {
            // A printTableID of -1 marks a WiFi print message. The database row is updated before
            // the in-memory state.
            if(mMessage.getPrintTableID()==-1&&mMessage.getState()==0){
                mMessage.updateState(mContext,1);
                mMessage.setState(1);
            }
        }
    }

    /***设置BLE打印消息为已读*/
    public void setBleScripNoticeReaded(Context mContext) {
        //未读的BLE打印消息置为已读
        for (Message mMessage : scripMsgList) {
            // The complement of the WiFi case: any printTableID other than -1 counts as BLE.
            if(mMessage.getPrintTableID()!=-1&&mMessage.getState()==0){
                mMessage.updateState(mContext,1);
                mMessage.setState(1);
            }
        }
    }
    /***打印消息或BLE消息中有一类全部已读时，取消通知栏通知
     * @param mContext 上下文*/
    public void msgCancleNotify(Context mContext) {
        boolean wifiScripMsg = false;
        boolean bleScripMsgF = false;
        for (Message mMessage : scripMsgList) {
            if(mMessage.getState()!= 1){
                wifiScripMsg = true;
                break;
            }
        }
        for (Message mMessage : bleScripMsg) {

            if(mMessage.getState()!= 1){
                bleScripMsgF = true;
                break;
            }
        }
        // The notification is cancelled when either list has no entry whose state differs from 1;
        // an empty list counts as fully read. For example, one unread print message with an empty
        // BLE list still cancels it.
        if (!wifiScripMsg|| !bleScripMsgF){
            NotificationManager mNotificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(19920527);
        }
    }

    /** 设置好友消息列表为已读*/
    public void setFriendNoticeReaded(Context mContext) {
        //所有新增好友提醒置为已读
        for (Message mMessage : friendNoticeMsgList) {
            if(mMessage.getState()== 0){
                mMessage.updateState(mContext, 1);
                mMessage.setState(1);
            }
        }
    }

    /**加入对象到新增好友提醒列表*/
    public void addToFriendNoticeMsgList(Message mMessage) {

        // This guard exists because the setters can store null.
        if (friendNoticeMsgList == null) {
            friendNoticeMsgList = new ArrayList<>();
        }
        // Inserting at index 0 makes getLastFriendNoticeMessage return the most recently added
        // notice.
        this.friendNoticeMsgList.add(0, mMessage);
    }

    /**加入对象到未读打印消息列表*/
    public void addToScripMsgList(Message mMessage) {

        if (scripMsgList == null) {
            scripMsgList = new ArrayList<>();
        }
        this.scripMsgList.add(0, mMessage);
    }

    /** 获取好友消息列表中最后一条消息**/
    public Message getLastFriendNoticeMessage() {
        if(friendNoticeMsgList!=null&&friendNoticeMsgList.size()>0){
            return friendNoticeMsgList.get(0);
        }
        return null;
    }

    /** 获取打印消息列表中最后一条消息**/
    public Message getLastScripMessage() {

        if(scripMsgList!=null&&scripMsgList.size()>0){
            return scripMsgList.get(0);
        }
        return null;
    }

    /**从DB重新加载打印消息*/
    public void updataScripMsg(Context context) {
        // The old list object is emptied before being swapped out, so anyone still holding it from
        // getScripMsgList sees it empty.
        scripMsgList.clear();
        setScripMsgList(DBManager.getInstance(context).getMessagelist(3, GlobalInfo.getInstance(context).getCurrentUser().getUserId()));
    }

    /**清除所有数据，在用户退出时调用*/
    public void clearData(){
        // Only these two lists are emptied; the BLE message and command lists keep their contents.
        friendNoticeMsgList.clear();
        scripMsgList.clear();
    }

    public void addToMessageList(Message mMessage) {
        // 3：打印消息；1、2：好友消息
        if(mMessage.getType()==3){
            addToScripMsgList(mMessage);
        }else if(mMessage.getType()==1||mMessage.getType()==2){
            addToFriendNoticeMsgList(mMessage);
        }
    }

    public ArrayList<Message> getFriendNoticeMsgList() {
        LogUtils.iFromhml("getFriendNoticeMsgList:" + friendNoticeMsgList.size());
        return friendNoticeMsgList;
    }

    public void setFriendNoticeMsgList(ArrayList<Message> friendNoticeMsgList) {
        this.friendNoticeMsgList = friendNoticeMsgList;
    }

    /**
     * Returns the live list, so changes made by callers affect the counts and mark-read methods.
     */
    public ArrayList<Message> getScripMsgList() {
        return scripMsgList;
    }

    public void setScripMsgList(ArrayList<Message> scripMsgList) {
        this.scripMsgList = scripMsgList;
    }

    public ArrayList<Message> getBleScripMsg() {
        return bleScripMsg;
    }

    public void setBleScripMsg(ArrayList<Message> bleScripMsg) {
        this.bleScripMsg = bleScripMsg;
    }
}
