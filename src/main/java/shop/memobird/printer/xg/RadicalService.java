/*
 * Polls the server every 15 seconds for messages addressed to the logged-in user and turns each
 * one into stored data, list refreshes and a system notification. onCreate starts a Timer running
 * MyTimer, and onDestroy cancels it. On each tick GetMsgAsynTask fetches the messages, and its
 * listener decodes each message's content, rewrites or stores it by type, fills in its title and
 * notice text through getNoticeTitle and calls showNotification. Type-3 scrips with a print-table
 * id from other users are collected and passed to GetCarryScripAsyncTask. The service returns no
 * binder, so it can only be started, not bound.
 */
package shop.memobird.printer.xg;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.GuGuUser;
import shop.memobird.printer.bean.data.Message;
import shop.memobird.printer.bean.data.MessageList;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.printservice.ble.BleAutoPrintThread;
import shop.memobird.printer.ui.mine.device.MessageManage;
import shop.memobird.printer.ui.mine.device.task.GetMsgAsynTask;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.mine.message.MessageActivity;
import shop.memobird.printer.ui.print.task.GetCarryScripAsyncTask;

public class RadicalService extends Service {
    /**
     * The base context captured in onCreate; every poll and callback uses it for strings, database
     * access and notifications.
     */
    Context context;
    private Timer timer;

    /**
     * Built once and reused. Receivers that filter on these action strings refresh the scrip and
     * friend notice lists, and both intents are sent through the application context.
     */
    private final Intent intentUpdateScripNoticeList = new Intent("shop.memobird.printer.UPDATE_SCRIP_NOTICE_LISTVIEW");
    private final Intent intentUpdateFriendNoticeList = new Intent("shop.memobird.printer.UPDATE_FRIEND_NOTICE_LISTVIEW");

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class MyTimer extends TimerTask {

        @Override
        public void run() {
            // Ticks with no logged-in user do nothing.
            GuGuUser user = GuGuUser.getCurrentUser(context);
            if (user == null) return;
            GetMsgAsynTask asynTask = new GetMsgAsynTask(context,GuGuUser.getCurrentUser(context).getUserId());
            asynTask.execute();
            asynTask.setOnTaskReturnListener(new GetMsgAsynTask.OnTaskReturnListener() {

                @Override
                public void returnResult(MessageList result) {
                    if (result == null) {
                        return;
                    }
                    ArrayList<Message> webMessageList = new ArrayList<>();

                    for (Message message : result.msgList) {
                        if (message == null) {
                            continue;
                        }

                        String msgContent = message.getMsgContent();
                        if (msgContent != null) {
                            // Content arrives as base64 with '-' in place of '+', so every '-' is
                            // mapped back before CommonAPI.base64DecodeBuffer; for example, "ab-c"
                            // is decoded as "ab+c". Null content is left as it is.
                            msgContent = msgContent.replace("-", "+");
                            message.setMsgContent(CommonAPI.base64DecodeBuffer(msgContent));

                        }
                        LogUtils.iFromhml(" msgContent  ----  " + message.getMsgContent());
                        // A type-3 message with a print-table id is either the user's own scrip
                        // (sender equals recipient), which only sets mineWebScrip, or another
                        // user's, which is queued for the carry-scrip check after the loop. In
                        // both cases it still goes through the switch and getNoticeTitle below.
                        if (message.getType() == 3) {
                            if (message.getPrintTableID()!=-1)//如果有打印/免费打印总表ID
                            {
                                if (message.getUserID()==message.getToUserID()) {
                                    GlobalInfo.getInstance().mineWebScrip = true;
                                }else {
                                    webMessageList.add(message);
                                }
                            }

                        }
                        // Types 4 and 5 only get their display text rewritten here and are not
                        // saved. Every other type, including 0 and unknown values, is saved to the
                        // database.
                        switch (message.getType()) {
                            case 4: //设备状态推送
                                int state = message.getState();
                                String stateString = "";
                                // Only states 0 to 3 map to a string; any other state leaves it
                                // empty. A device named "Desk" in state 7 therefore shows just
                                // "[Desk]", while state 2 gives "[Desk]" followed by the
                                // out-of-paper text.
                                switch (state) {
                                    case 0:
                                        stateString = context.getString(R.string.hint_device_state_overheating_out_of_paper);
                                        break;
                                    case 1:
                                        stateString = context.getString(R.string.hint_device_state_overheating);
                                        break;
                                    case 2:
                                        stateString = context.getString(R.string.hint_device_state_out_of_paper);
                                        break;
                                    case 3:
                                        stateString = context.getString(R.string.hint_device_state_normal);
                                        break;
                                }
                                message.setMsgContent("[" + message.getDeviceName() + "]" + stateString);
                                message.setNoticeMsg("[" + message.getDeviceName() + "]" + stateString);
                                break;
                            case 5: //阅读纸条
                                // When the user name is null, the numeric user id stands in; id 42
                                // gives "42" followed by the read-receipt text.
                                if (message.getUserName() != null) {
                                    String userName = message.getUserName();
                                    message.setMsgContent(userName + context.getResources().getString(R.string.had_readed_your_message));
                                    message.setNoticeMsg(userName + context.getResources().getString(R.string.had_readed_your_message));
                                } else {
                                    String userID = message.getUserID() + "";
                                    message.setMsgContent(userID + context.getResources().getString(R.string.had_readed_your_message));
                                    message.setNoticeMsg(userID + context.getResources().getString(R.string.had_readed_your_message));
                                }
                                break;
                            default:
                                // 保存到数据库并刷新列表
                                LogUtils.iFromhml(" ---------  saveTo DB");
                                // The message is saved and then reloaded into MessageManage, so
                                // the in-memory list already holds it when the broadcasts below
                                // make the list views refresh. Type 2 sends no broadcast and
                                // resynchronizes the friend list with the server instead.
                                message.saveToDB(context);
                                MessageManage.getInstance().loadDataFromDB(context);
                                if (message.getType() == 3) {
                                    context.getApplicationContext().sendBroadcast(intentUpdateScripNoticeList);
                                } else if (message.getType() == 1) {
                                    LogUtils.iFromhml("发送添加好友广播");
                                    context.getApplicationContext().sendBroadcast(intentUpdateFriendNoticeList);
                                } else if (message.getType() == 2) {
                                    FriendsManage.getInstance().sycnWithServer(context);
                                }
                                break;
                        }
                        // getNoticeTitle also sets the notice text for types 1 to 3, so it must
                        // run before showNotification reads getNoticeMsg.
                        String title = getNoticeTitle(context, message);

                        if (CommonAPI.isRunOnBackground(context)) {
                            showNotification(context, title, message);
                        } else {
                            showNotification(context, title, message);
                        }

                    }

                    // 再去检查我发的纸条有没有消息
                    if (webMessageList.size()>0) {
                        // Runs only when at least one other user's print-table scrip was queued.
                        // Whatever integer the task returns, the BleAutoPrintThread update flag is
                        // set.
                        GetCarryScripAsyncTask getCarryScripAsyncTask=new GetCarryScripAsyncTask(webMessageList,context);
                        getCarryScripAsyncTask.execute();

                        getCarryScripAsyncTask.setResultListenner(new GetCarryScripAsyncTask.OnResultListenner() {
                            @Override
                            public void onResult(Integer integer) {
                                BleAutoPrintThread.getInstance().setupdateScripFlag(true);
                            }
                        });
                    }

                }
            });
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getBaseContext();
        timer = new Timer();
        // The first run comes after 1 ms and later runs every 15000 ms, all on the Timer's own
        // background thread.
        timer.schedule(new MyTimer(), 1, 15000);
        LogUtils.iFromhml("RadicalService_onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.iFromhml("RadicalService_onDestroy");
        // Stops further ticks; a tick already running, and async tasks it started, still complete.
        timer.cancel();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }


    /**
     * Returns the notification title for the message type. For types 1 to 3 it also overwrites the
     * notice text as "<user name> <resource text>", and types 2 and 3 replace the content with the
     * resource text as well. Type 0 and unknown types get a null title, type 4 uses the app name
     * with the notice text set earlier in MyTimer, and type 5 uses a fixed literal.
     */
    public String getNoticeTitle(Context context, Message m) {
        String title = null;
        int type = m.getType();
        switch (type) {
            case 0:

                break;
            case 1://已发送添加好友请求
            {
                title = context.getResources().getString(R.string.friend_alerts);
                m.setNoticeMsg(m.getUserName() + " " + context.getResources().getString(R.string.req_add_you));
            }
            break;
            case 2://接受好友请求
                title = context.getResources().getString(R.string.friend_alerts);
                m.setNoticeMsg(m.getUserName() + " " + context.getResources().getString(R.string.has_accept_friend_request));
                m.setMsgContent(context.getResources().getString(R.string.has_accept_friend_request));
                break;
            case 3: //收到纸条
                title = context.getResources().getString(R.string.inbox);
                m.setNoticeMsg(m.getUserName() + " " + context.getResources().getString(R.string.has_send_scrip_to_you));
                m.setMsgContent(context.getResources().getString(R.string.has_send_scrip_to_you));

                LogUtils.iFromhml("  content "+context.getResources().getString(R.string.has_send_scrip_to_you)+"         "+m.getMsgContent());
                break;
            case 4: //设备状态推送
                title = context.getResources().getString(R.string.app_name);
                break;
            case 5: //阅读纸条
                title = "重要纸条通知";
                break;
        }
        LogUtils.iFromhml(" mMessage --------  "+ m.getNoticeMsg());
        return title;
    }

    /**
     * Types 1, 2 and 3 open MessageActivity when tapped; every other type gets a null content
     * intent, so tapping it opens nothing.
     */
    private void showNotification(Context con, String title, Message m) {
        NotificationManager NM = (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent contentIntent = null;

        if (m.getType() == 2 || m.getType() == 1) {//跳转消息界面
            Intent notificationIntent = new Intent(con, MessageActivity.class);
            // Request code 0 with FLAG_UPDATE_CURRENT means every tap target here shares one
            // PendingIntent, which is updated in place.
            contentIntent = PendingIntent.getActivity(con, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (m.getType() == 3) {
            Intent notificationIntent = new Intent(con, MessageActivity.class);
            contentIntent = PendingIntent.getActivity(con, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (m.getType() == 4) {

        } else if (m.getType() == 5) {

        }

        Notification notification;

        // API 26 (O) and later require a channel. It is created on every call, and creating it
        // again with an existing id does not change that channel's importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "cn.memobird.usapp";
            String name = "Memobird";
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel channel = new NotificationChannel(id, name, importance);

            NM.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(con);
            builder.setChannelId(id)
                    .setContentTitle(title)
                    .setContentText(m.getNoticeMsg())
                    .setTicker(title)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.ic_launcher);


            notification = builder.build();
        }else {

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(con);
            mBuilder.setDefaults(0xffffffff) //设置通知属性
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentText(m.getNoticeMsg())
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setTicker(title)
                    .setContentTitle(title);

            notification = mBuilder.build();
        }


        // Applied to both builds, so the API-26 path also auto-cancels on tap.
        notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        // The user's own print-table scrip is never shown. Each group (type 3, types 1 and 2,
        // everything else) has one fixed id, so a new notification replaces the previous one in
        // its group and this service shows at most three at once.
        if (m.getType() == 3) {
            if (m.getPrintTableID()!=-1) {
                if (m.getUserID()==m.getToUserID()) {
                    return;
                }
            }
            NM.notify(19920527, notification);

        } else if (m.getType() == 2 || m.getType() == 1) {
            NM.notify(19920528, notification);

        } else {

            NM.notify(19920530, notification);

        }


    }
}
