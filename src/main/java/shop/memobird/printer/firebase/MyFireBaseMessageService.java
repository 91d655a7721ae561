/*
 * Receives Firebase Cloud Messaging pushes for the printer app and turns them into local
 * notifications and in-app updates. A data message with no shareUrl but with a msgID is parsed
 * field by field into a Message. Its content is decoded and, depending on type, rewritten, saved
 * to the database, broadcast to list screens or used to resync friends, then shown through
 * getNoticeTitle and showMessageNotification. A push with a notification payload plus a shareUrl
 * goes to showUrlNotification instead, which opens that link when tapped. The application context
 * captured in onCreate is shared state that every handler relies on.
 */
package shop.memobird.printer.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Message;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.ui.mine.device.MessageManage;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.mine.message.MessageActivity;
import shop.memobird.printer.ui.print.task.GetCarryScripAsyncTask;
import shop.memobird.printer.utils.StringUtil;

public class MyFireBaseMessageService extends FirebaseMessagingService
{
	/**
	 * Set in onCreate; all message handling reads it, so it must be assigned before
	 * onMessageReceived runs.
	 */
	private Context context = null;
	/**
	 * Built once and resent for every scrip (type 3) message; the friend-request intent below is
	 * reused the same way for type 1.
	 */
	private final Intent intentUpdateScripNoticeList = new Intent("shop.memobird.printer.UPDATE_SCRIP_NOTICE_LISTVIEW");
	private final Intent intentUpdateFriendNoticeList = new Intent("shop.memobird.printer.UPDATE_FRIEND_NOTICE_LISTVIEW");
	/**
	 * Data key that selects the link-notification path over the Message path; the two conditions
	 * exclude each other, so each push is handled by at most one of them.
	 */
	private final String urlkey = "shareUrl";

	@Override
	public void onCreate()
	{
		super.onCreate();
		context = MyFireBaseMessageService.this.getApplicationContext();
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage)
	{
		super.onMessageReceived(remoteMessage);
		LogUtils.iFromhml("RemoteMessage  ----");
		if(remoteMessage != null)
		{
			if(remoteMessage.getData().size() > 0)
			{
				LogUtils.PrintFireBaseMessage("Message data payload:" + remoteMessage.getData());
				if(remoteMessage.getData() != null && !remoteMessage.getData().isEmpty())
				{

					// Only link-free payloads that carry a msgID become a Message; a payload with
					// shareUrl skips this whole block.
					if(StringUtil.isNullOrEmpty(remoteMessage.getData().get(urlkey)) && !StringUtil.isNullOrEmpty(remoteMessage.getData().get("msgID")))
					{
						Message message = new Message();
						// Each numeric field is set only when its key is present; absent keys
						// leave the Message defaults. Integer.valueOf throws NumberFormatException
						// on a non-numeric string, which propagates out of onMessageReceived and
						// ends handling of this push.
						if(!StringUtil.isNullOrEmpty(remoteMessage.getData().get("id")))message.setId(Integer.valueOf(remoteMessage.getData().get("id")));
						if(!StringUtil.isNullOrEmpty(remoteMessage.getData().get("type")))message.setType(Integer.valueOf(remoteMessage.getData().get("type")));
						if(!StringUtil.isNullOrEmpty(remoteMessage.getData().get("isAdded")))message.setIsAdded(Integer.valueOf(remoteMessage.getData().get("isAdded")));
						if(!StringUtil.isNullOrEmpty(remoteMessage.getData().get("msgID")))message.setMsgID(Integer.valueOf(remoteMessage.getData().get("msgID")));
						if(!StringUtil.isNullOrEmpty(remoteMessage.getData().get("state")))message.setState(Integer.valueOf(remoteMessage.getData().get("state")));
						if(!StringUtil.isNullOrEmpty(remoteMessage.getData().get("toUserID")))message.setToUserID(Integer.valueOf(remoteMessage.getData().get("toUserID")));
						if(!StringUtil.isNullOrEmpty(remoteMessage.getData().get("userID")))message.setUserID(Integer.valueOf(remoteMessage.getData().get("userID")));
						if(!StringUtil.isNullOrEmpty(remoteMessage.getData().get("printTableID")))message.setPrintTableID(Integer.valueOf(remoteMessage.getData().get("printTableID")));
						if(!StringUtil.isNullOrEmpty(remoteMessage.getData().get("printState")))message.setPrintState(Integer.valueOf(remoteMessage.getData().get("printState")));
						if(!StringUtil.isNullOrEmpty(remoteMessage.getData().get("loginType")))message.setLoginType(Integer.valueOf(remoteMessage.getData().get("loginType")));


						// String fields are copied as they are, so a missing key yields null.
						message.setMsgContent(remoteMessage.getData().get("msgContent"));
						message.setNoticeMsg(remoteMessage.getData().get("noticeMsg"));

						message.setDateTime(remoteMessage.getData().get("dateTime"));
						message.setDeviceId(remoteMessage.getData().get("deviceId"));
						message.setDeviceName(remoteMessage.getData().get("deviceName"));
						message.setUserName(remoteMessage.getData().get("userName"));
						message.setUserPic(remoteMessage.getData().get("userPic"));
						message.setCarryScrip(remoteMessage.getData().get("carryScrip"));
						LogUtils.PrintFireBaseMessage("message--"+message.toJson());
						LogUtils.iFromhml("  msg "+message.toJson());
						ArrayList<Message> msgList = new ArrayList<>();

						// Content arrives base64 encoded with '-' in place of '+'; restoring the
						// '+' first lets decoding succeed, e.g. "ab-c" becomes "ab+c" before
						// base64DecodeBuffer.
						if(message.getMsgContent() != null)
						{
							message.setMsgContent(CommonAPI.base64DecodeBuffer(message.getMsgContent().replace("-", "+")));
						}

						LogUtils.iFromhml("msgContent    >>>>>>>>>>>   "+message.getMsgContent());
						// A type 3 message tied to a print table is queued for download unless
						// sender and recipient are the same user, in which case only the
						// mineWebScrip flag is raised; showMessageNotification applies the same
						// test to suppress the notification.
						if(message.getType() ==3 && message.getPrintTableID() != -1)
						{
							if(message.getUserID() ==message.getToUserID() ){
								GlobalInfo.getInstance().mineWebScrip = true;
							}else{
								msgList.add(message);
							}
						}
						// Types 4 and 5 only have their text rebuilt and are not stored; every
						// other type is saved and the in-memory message list is reloaded from the
						// database.
						switch (message.getType())
						{
							case 4:
								String message_state = "";
								// States 0 to 3 map to status strings; any other state leaves
								// message_state empty, so the text is just the bracketed device
								// name, e.g. "[Desk]".
								switch (message.getState())
								{
									case 0:
										message_state = context.getString(R.string.hint_device_state_overheating_out_of_paper);
										break;
									case 1:
										message_state = context.getString(R.string.hint_device_state_overheating);
										break;
									case 2:
										message_state = context.getString(R.string.hint_device_state_out_of_paper);
										break;
									case 3:
										message_state = context.getString(R.string.hint_device_state_normal);
										break;
								}
								message.setMsgContent("[" + message.getDeviceName() + "]" +message_state);
								message.setNoticeMsg("[" + message.getDeviceName() + "]" +message_state);
								break;
							case 5:
								// Falls back to the numeric userID when no user name was sent.
								if(message.getUserName() != null)
								{
									message.setMsgContent(message.getUserName()+context.getResources().getString(R.string.had_readed_your_message));
									message.setNoticeMsg(message.getUserName()+context.getResources().getString(R.string.had_readed_your_message));
								}else
								{
									message.setMsgContent(message.getUserID()+context.getResources().getString(R.string.had_readed_your_message));
									message.setNoticeMsg(message.getUserID()+context.getResources().getString(R.string.had_readed_your_message));
								}
								break;
							default:
								//发消息添加数据库
								message.saveToDB(context);
								MessageManage.getInstance().loadDataFromDB(context);
						}
						// List screens are refreshed by broadcast for scrip and friend-request
						// messages; an accepted friend request (type 2) instead resyncs the friend
						// list with the server.
						if(message.getType()==3){
							context.getApplicationContext().sendBroadcast(intentUpdateScripNoticeList);
						}else if(message.getType() == 1)
						{
							LogUtils.iFromhml("发送添加好友广播");
							context.getApplicationContext().sendBroadcast(intentUpdateFriendNoticeList);
						}else if(message.getType() == 2){
							FriendsManage.getInstance().sycnWithServer(context);
						}

						// Runs after the database save above and before the notification is built;
						// for types 1 to 3 it rewrites noticeMsg, which becomes the notification
						// text.
						String message_Title = getNoticeTitle(context,message);
						// Both branches show the same notification; only the log line differs.
						if(CommonAPI.isRunOnBackground(context))
						{
							LogUtils.PrintFireBaseMessage("background--");
							showMessageNotification(context,message_Title,message);

						}else
						{
							LogUtils.PrintFireBaseMessage("on start--");
							showMessageNotification(context,message_Title,message);
						}
						// The fetch runs only when a type 3 message from another user was queued
						// above; the listener is attached after execute() and ignores the result.
						if(msgList.size() >0){
							GetCarryScripAsyncTask getCarryScrip = new GetCarryScripAsyncTask(msgList,context);
							getCarryScrip.execute();
							getCarryScrip.setResultListenner(new GetCarryScripAsyncTask.OnResultListenner()
							{
								@Override
								public void onResult(Integer result)
								{
								}
							});
						}

					}
				}

			}
			// Link pushes need both a notification payload, for the title and body, and a
			// non-empty shareUrl in the data map.
			if(remoteMessage.getNotification() != null && !StringUtil.isNullOrEmpty(remoteMessage.getData().get(urlkey)))
			{
				if(CommonAPI.isRunOnBackground(context))
				{
					showUrlNotification(remoteMessage);
				}else
				{
					showUrlNotification(remoteMessage);
				}
				LogUtils.PrintFireBaseMessage("Message Notification Body: " + remoteMessage.getNotification().getBody());
				LogUtils.PrintFireBaseMessage("Message Notification title: " + remoteMessage.getNotification().getTitle());
				LogUtils.PrintFireBaseMessage("Message Notification url: " + remoteMessage.getData().get(urlkey));
			}

		}

	}

	@Override
	public void onDeletedMessages()
	{
		super.onDeletedMessages();
	}

	/**
	 * Chooses the title by message type and, for types 1 to 3, rewrites noticeMsg (and for 2 and 3
	 * also msgContent) with the sender's name and a fixed phrase. Types 4 and 5 get the app name,
	 * and any other type returns null. The passed Message is changed in place.
	 */
	public String getNoticeTitle(Context context, Message mMessage){
		String Message_Title = null;
		switch (mMessage.getType())
		{
			case 1:
				Message_Title = context.getResources().getString(R.string.friend_alerts);
				mMessage.setNoticeMsg( mMessage.getUserName()+" "+context.getResources().getString(R.string.req_add_you));
				break;
			case 2:
				Message_Title = context.getResources().getString(R.string.friend_alerts);
				mMessage.setNoticeMsg(mMessage.getUserName()+" "+context.getResources().getString(R.string.has_accept_friend_request));
				mMessage.setMsgContent(context.getResources().getString(R.string.has_accept_friend_request));
				break;
			case 3:
				Message_Title = context.getResources().getString(R.string.inbox);
				mMessage.setNoticeMsg(mMessage.getUserName()+" "+context.getResources().getString(R.string.has_send_scrip_to_you));
				mMessage.setMsgContent(context.getResources().getString(R.string.has_send_scrip_to_you));
				break;
			case 4:
				Message_Title = context.getResources().getString(R.string.app_name);
				break;
			case 5:
				Message_Title = context.getResources().getString(R.string.app_name);
				break;
		}
		LogUtils.iFromhml(" getMessage Title --------  ");


		return Message_Title;
	}



	private void showMessageNotification(Context context, String Message_Title,Message mMessage)
	{
		LogUtils.PrintFireBaseMessage("show notification--");

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent;
		Notification notification;
		PendingIntent pendingIntent = null;
		// Only friend and scrip messages get a tap action opening MessageActivity; for other types
		// pendingIntent stays null. Request code 0 with FLAG_UPDATE_CURRENT reuses one
		// PendingIntent and refreshes it.
		if(mMessage.getType() == 2||mMessage.getType() == 1){
			intent = new Intent(context,MessageActivity.class);
			pendingIntent = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
		}else if(mMessage.getType() == 3){
			intent = new Intent(context,MessageActivity.class);
			pendingIntent = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
		}else if(mMessage.getType() ==4){
		}else if(mMessage.getType() ==5){
		}

		// Android 8.0 and later require a channel; creating an existing channel id again leaves it
		// unchanged, so calling this for each message has no extra effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			notificationManager.createNotificationChannel(new NotificationChannel("cn.memobird.usapp","Memobird", NotificationManager.IMPORTANCE_LOW));
			Notification.Builder builder = new Notification.Builder(context);
			notification = builder.setChannelId("cn.memobird.usapp").setContentTitle(Message_Title).setContentText(mMessage.getNoticeMsg()).setTicker(Message_Title).setContentIntent(pendingIntent).setSmallIcon(R.drawable.ic_launcher).build();
		}else
		{
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			// setDefaults(-1) enables all default sound, vibration and light behaviour on devices
			// before 8.0.
			notification = builder.setDefaults(-1).setSmallIcon(R.drawable.ic_launcher).setContentText(mMessage.getNoticeMsg()).setContentIntent(pendingIntent).setAutoCancel(true).setTicker(Message_Title).setContentTitle(Message_Title).build();
		}
		// Auto-cancel is forced on both builder paths so the notification clears when tapped.
		notification.flags|= Notification.FLAG_AUTO_CANCEL;
		notification.flags|=Notification.FLAG_SHOW_LIGHTS;
		// A self-sent type 3 message tied to a print table returns without posting, matching the
		// mineWebScrip case in onMessageReceived.
		if(mMessage.getType()==3){
			if(mMessage.getPrintTableID() != -1){
				if(mMessage.getUserID() ==mMessage.getToUserID() ){
					return ;
				}
			}
			// Each category posts under its own fixed id, so a new scrip, friend or other notice
			// replaces the previous one of the same category instead of stacking.
			notificationManager.notify(19920527,notification);
		}else if(mMessage.getType() == 2||mMessage.getType() == 1){
			notificationManager.notify(19920528,notification);
		}else{
			notificationManager.notify(19920530,notification);
		}



	}


	/**
	 * Builds the notification from the push's own title and body and opens the shareUrl with
	 * ACTION_VIEW when tapped; getNotification() must be non-null, which the caller checks.
	 */
	private void showUrlNotification(RemoteMessage remoteMessage)
	{
		NotificationManager notificationManager = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification;
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(remoteMessage.getData().get(urlkey)));
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			notificationManager.createNotificationChannel(new NotificationChannel("cn.memobird.usapp","Memobird", NotificationManager.IMPORTANCE_LOW));
			Notification.Builder builder = new Notification.Builder(this);
			notification = builder.setChannelId("cn.memobird.usapp").setContentTitle(remoteMessage.getNotification().getTitle()).setContentText(remoteMessage.getNotification().getBody()).setTicker(remoteMessage.getNotification().getTitle()).setContentIntent(pendingIntent).setSmallIcon(R.drawable.ic_launcher).build();
		}else
		{
			NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
			notification = builder.setDefaults(-1).setSmallIcon(R.drawable.ic_launcher).setContentText(remoteMessage.getNotification().getBody()).setContentIntent(pendingIntent).setAutoCancel(true).setTicker(remoteMessage.getNotification().getTitle()).setContentTitle(remoteMessage.getNotification().getTitle()).build();
		}
		notification.flags|= Notification.FLAG_AUTO_CANCEL;
		notification.flags|=Notification.FLAG_SHOW_LIGHTS;
		// Uses an id separate from the message categories, so only the latest link notification
		// stays visible.
		notificationManager.notify(19920529,notification);
	}
}
