/*
 * Handles notification data carried in a Bundle in two steps that share the static message field.
 * setNotificationMessage copies the bundle's extras into a Message and rewrites its notice and
 * content text by type; handleMessage then acts on it and clears it. Calling handleMessage without
 * a new setNotificationMessage does nothing, because the field is null after the first handling.
 * uploadFireBaseToken separately sends a token to the web service and reports failure, or a
 * successful upload of an empty token, through ReturnDeleteToken.
 */
package shop.memobird.printer.firebase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Message;
import shop.memobird.printer.bean.data.WebserviceInputData;
import shop.memobird.printer.bean.data.WebserviceReturnData;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.net.webservice.HttpRequsetTask;
import shop.memobird.printer.printservice.ble.BleAutoPrintThread;
import shop.memobird.printer.ui.mine.device.MessageManage;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.mine.message.MessageActivity;
import shop.memobird.printer.ui.print.task.GetCarryScripAsyncTask;
import shop.memobird.printer.utils.StringUtil;

public class FcmUtil {


    /**
     * Set by setNotificationMessage and reset to null by handleMessage; because it is static, a
     * newer notification overwrites one not yet handled.
     */
    private static Message message;
    /**
     * Broadcast intents built once and reused to tell the message lists to refresh.
     */
    private static final Intent intentUpdateScripNoticeList = new Intent("shop.memobird.printer.UPDATE_SCRIP_NOTICE_LISTVIEW");
    private static final Intent intentUpdateFriendNoticeList = new Intent("shop.memobird.printer.UPDATE_FRIEND_NOTICE_LISTVIEW");



    /**
     * Sends the token under the current user's number with request type modifyUserFcmToken;
     * loadingDialog is handed to the request task.
     */
    public static void uploadFireBaseToken(Activity mContext, final String token ,final ReturnDeleteToken returnDeleteToken ,Dialog loadingDialog){
        LogUtils.PrintFireBaseMessage("firebase--token--received");
        WebserviceInputData data = new WebserviceInputData();
        WebserviceInputData.InputParameter p = data.new InputParameter();

        p.datatype = "modifyUserFcmToken";
        p.ggNumber = Integer.valueOf(GlobalInfo.getInstance().getCurrentUser().getGgNumber());
        p.accessToken = token;

        HttpRequsetTask task = new HttpRequsetTask(p,loadingDialog);
        task.execute();
        task.setOnTaskReturnListener(new HttpRequsetTask.OnTaskReturnListener() {
            @Override
            public void returnResult(WebserviceReturnData.DecryptionData result) {
                // The callback receives true on a null result or any code other than 1; on code 1
                // it is called only when the uploaded token was null or empty, so a normal upload
                // never calls back.
                if(null != result){
                    if(result.code==1){
                        LogUtils.PrintFireBaseMessage("upload success!"+"gugunumber--"+GlobalInfo.getInstance().getCurrentUser().getGgNumber());
                        if (StringUtil.isNullOrEmpty(token)){
                            returnDeleteToken.returnDelete(true);
                        }
                    }else {
                        returnDeleteToken.returnDelete(true);
                        LogUtils.PrintFireBaseMessage("upload failed!");
                    }
                }else {
                    returnDeleteToken.returnDelete(true);
                    LogUtils.PrintFireBaseMessage("upload failed!result null");
                }
            }

        });
    }


    /**
     * Builds a fresh Message from the bundle; numeric extras are set only when present and
     * non-empty, and a non-numeric value makes Integer.valueOf throw NumberFormatException.
     */
    public static void setNotificationMessage(Bundle bundle , Context context) {
        message = new Message();
        if(null != bundle){
            if(!StringUtil.isNullOrEmpty(bundle.getString("id"))){
                message.setId(Integer.valueOf(bundle.getString("id")));
            }
            if(!StringUtil.isNullOrEmpty(bundle.getString("type"))){
                message.setType(Integer.valueOf(bundle.getString("type")));
            }
            if(!StringUtil.isNullOrEmpty(bundle.getString("isAdded"))){
                message.setIsAdded(Integer.valueOf(bundle.getString("isAdded")));
            }
            if(!StringUtil.isNullOrEmpty(bundle.getString("msgID"))){
                message.setMsgID(Integer.valueOf(bundle.getString("msgID")));
            }
            if(!StringUtil.isNullOrEmpty(bundle.getString("state"))){
                message.setState(Integer.valueOf(bundle.getString("state")));
            }
            if(!StringUtil.isNullOrEmpty(bundle.getString("toUserID"))){
                message.setToUserID(Integer.valueOf(bundle.getString("toUserID")));
            }
            if(!StringUtil.isNullOrEmpty(bundle.getString("userID"))){
                message.setUserID(Integer.valueOf(bundle.getString("userID")));
            }

            if(!StringUtil.isNullOrEmpty(bundle.getString("printTableID"))){
                message.setPrintTableID(Integer.valueOf(bundle.getString("printTableID")));
            }
            if(!StringUtil.isNullOrEmpty(bundle.getString("printState"))){
                message.setPrintState(Integer.valueOf(bundle.getString("printState")));
            }

            if(!StringUtil.isNullOrEmpty(bundle.getString("loginType"))){
                message.setLoginType(Integer.valueOf(bundle.getString("loginType")));
            }
            // Text extras are copied even when absent, in which case the fields receive null.
            message.setMsgContent(bundle.getString("msgContent"));
            message.setNoticeMsg(bundle.getString("noticeMsg"));

            message.setDateTime(bundle.getString("dateTime"));
            message.setDeviceId(bundle.getString("deviceId"));
            message.setDeviceName(bundle.getString("deviceName"));

            message.setUserName(bundle.getString("userName"));
            message.setUserPic(bundle.getString("userPic"));
            message.setCarryScrip(bundle.getString("carryScrip"));


            message.setShareUrl(bundle.getString("shareUrl"));
        }

        // Types 1, 2, 3 and 5 join the sender's name with a localized phrase, type 4 formats the
        // device state, and other types keep the bundle's text unchanged.
        switch (message.getType()){
            case 1:
                //接受好友请求
                message.setNoticeMsg(message.getUserName()+" "+context.getResources().getString(R.string.req_add_you));
                break;
            case 2:
                //设置好友请求通过
                message.setNoticeMsg(message.getUserName()+" "+context.getResources().getString(R.string.has_accept_friend_request));
                message.setMsgContent(context.getResources().getString(R.string.has_accept_friend_request));
                break;
            case 3:
                //字画投递
                message.setNoticeMsg(message.getUserName()+" "+context.getResources().getString(R.string.has_send_scrip_to_you));

                message.setMsgContent(context.getResources().getString(R.string.has_send_scrip_to_you));
                break;

            case 5:
                //阅读提醒 已阅读
                if(message.getUserName()!=null){
                    message.setMsgContent(message.getUserName() + context.getResources().getString(R.string.had_readed_your_message));

                    message.setNoticeMsg(message.getUserName() + context.getResources().getString(R.string.had_readed_your_message));
                }else{
                    message.setMsgContent(message.getUserID() + context.getResources().getString(R.string.had_readed_your_message));

                    message.setNoticeMsg(message.getUserID() + context.getResources().getString(R.string.had_readed_your_message));
                }
                break;


            case 4:
                //设备状态改变
                String s = "";
                // States 0 to 3 each map to a status phrase; for state 2 on a device named P1,
                // both texts become "[P1]" followed by the out-of-paper phrase, while an unknown
                // state leaves only "[P1]".
                switch (message.getState()) {
                    case 0:
                        s = context.getString(R.string.hint_device_state_overheating_out_of_paper);
                        break;
                    case 1:
                        s = context.getString(R.string.hint_device_state_overheating);
                        break;
                    case 2:
                        s = context.getString(R.string.hint_device_state_out_of_paper);
                        break;
                    case 3:
                        s = context.getString(R.string.hint_device_state_normal);
                        break;
                    default:

                        break;
                }
                message.setMsgContent("["+message.getDeviceName()+"]" + s);

                message.setNoticeMsg("["+message.getDeviceName()+"]" + s );
                break;
        }

    }

    private static void clearMessage() {
        message = null;
    }

    public static void handleMessage(Context context) {
        // Nothing to do unless setNotificationMessage stored a message after the last one was
        // handled.
        if (message == null) {
            return;
        }

        //touch url
        if(!StringUtil.isNullOrEmpty(message.getShareUrl())){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri url = Uri.parse(message.getShareUrl());
            intent.setData(url);
            context.startActivity(intent);

        }else{
            GetCarryScripAsyncTask task ;
            ArrayList<Message> list = new ArrayList<>();
            // Only a type 3 message whose print table id is not -1 can trigger a scrip fetch; when
            // the user id equals the receiving user id, mineWebScrip is set instead of fetching.
            if (message.getType() == 3 && message.getPrintTableID()!=-1) {
                if(message.getUserID()==message.getToUserID()){
                    GlobalInfo.getInstance().mineWebScrip=true;
                }else{
                    list.add(message);
                }
            }
            if (list.size()>0){
                task  = new GetCarryScripAsyncTask(list,context);
                task.execute();
                task.setResultListenner(new GetCarryScripAsyncTask.OnResultListenner() {
                    @Override
                    public void onResult(Integer result) {
                        // Once the fetch reports back, BleAutoPrintThread's update-scrip flag is
                        // set to true, whatever the result value.
                        BleAutoPrintThread.getInstance().setupdateScripFlag(true);
                    }
                });

            }
            // Friend messages are saved and the message list reloaded before the broadcast and
            // before MessageActivity opens, so both see the new entry.
            if(message.getType()==2 || message.getType()==1){

                message.saveToDB(context);
                MessageManage.getInstance().loadDataFromDB(context);
                if (message.getType() == 1){
                    LogUtils.iFromhml("发送添加好友广播");
                    context.getApplicationContext().sendBroadcast(intentUpdateFriendNoticeList);
                }else if(message.getType()==2){
                    // An accepted request syncs the friend list with the server instead of
                    // broadcasting.
                    FriendsManage.getInstance().sycnWithServer(context);
                }
                context.startActivity(new Intent(context, MessageActivity.class));
            }else if (message.getType() == 3){
                message.saveToDB(context);
                MessageManage.getInstance().loadDataFromDB(context);
                context.getApplicationContext().sendBroadcast(intentUpdateScripNoticeList);
                context.startActivity(new Intent(context, MessageActivity.class));
            }
        }

        // Clearing ensures each stored message is handled at most once.
        clearMessage();

    }


    /**
     * Callback for uploadFireBaseToken; every call from that method passes true.
     */
    public interface ReturnDeleteToken{
        public void returnDelete(boolean deleteToken);
    }

}
