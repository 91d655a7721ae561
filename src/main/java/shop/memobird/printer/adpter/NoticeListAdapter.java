/*
 * Backs a ListView of notice messages, each row showing the sender's avatar, name, time and
 * content plus one action button whose label and selected state come from the message's type and
 * isAdded flag. Type 1 rows offer accepting a friend request and type 2 rows a plain
 * acknowledgement, while rows of any other type keep whatever button state the reused row view
 * already had. A tap on a not-yet-handled button first requires network mode and a live
 * connection. It then either posts an acceptance through AgreeAddFriendAsyncTask (type 1) or marks
 * the message handled at once (type 2). Both paths end in updateMessageIsAdded, which writes the
 * flag to the database and to the shared list and refreshes the rows.
 */
package shop.memobird.printer.adpter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Message;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.mine.friend.task.AgreeAddFriendAsyncTask;
import shop.memobird.printer.utils.glide.GlideUtil;
import shop.memobird.printer.widget.CustomDailogFactory;
import shop.memobird.printer.widget.view.CircleImageView;
import shop.memobird.printer.widget.view.StrokeTextView;

/**
 * 通知消息适配器
 */
public class NoticeListAdapter extends BaseAdapter {

	/**
	 * Used for inflating rows, reading strings, showing toasts and reaching the database and
	 * network checks.
	 */
	private final Context mContext;
	/**
	 * Held by reference and read by position on every bind and click; getCount calls size() on it,
	 * so it must not be null.
	 */
	ArrayList<Message> messageList;
	/**
	 * May be null; it is only used to show the failure toast after a friend request fails.
	 */
	Activity mActivity;

	/**
	 * Replaces the whole list; notifyDataSetInvalidated makes the ListView drop its current rows
	 * and rebuild them from the new list.
	 */
	public void setMessageList(ArrayList<Message> messageList) {
		this.messageList = messageList;
		notifyDataSetInvalidated();
	}

	public NoticeListAdapter(Context context, Activity mActivity,
			ArrayList<Message> messageList) {
		mContext = context;
		this.messageList = messageList;
		this.mActivity = mActivity;
	}

	@Override
	public int getCount() {
		return messageList.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows read messageList directly by position, so getItem and getItemId are not needed for
		// binding.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating with a null parent means the row root's layout_* attributes are not
			// resolved against the list.
			convertView = LayoutInflater.from(this.mContext).inflate(
					R.layout.notice_listview_item, null);
			holder = new ViewHolder();
			holder.dateTime = (TextView) convertView
					.findViewById(R.id.tv_datetime);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tvUserName = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.ivHead = (CircleImageView) convertView
					.findViewById(R.id.iv_user_pic);
			holder.tvAdd = (StrokeTextView) convertView
					.findViewById(R.id.iv_add_friend);
			holder.line = convertView.findViewById(R.id.view_line);
			if (messageList.size() > 0
					&& position == messageList.size() - 1) {
				CommonAPI.PrintLog("holder.line.setVisibility gone " + "position="
						+ position);
			} 
			// The checked and unchecked drawables are set once per inflated view, and recycled
			// views keep them.
			holder.tvAdd.setSelectDraw(false, R.drawable.btn_bg_min_check,
					R.drawable.btn_bg_min_uncheck);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final StrokeTextView but = holder.tvAdd;
		// The listener is replaced on every bind so it captures this row's position; a recycled
		// view would otherwise act on the message it showed before.
		but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both guards show a toast and return before the button or the stored flag
				// changes.
				if (WifiAdmin.getInstance(mContext).isDerectConnecMode()) {
					Toast.makeText(mContext, mContext.getString(R.string.switch_to_network_print),
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!WifiAdmin.IsNetworkAvailable(mContext)) {
					Toast.makeText(mContext, mContext.getString(R.string.error_network_exception),
							Toast.LENGTH_SHORT).show();
					return;
				}

				// Only rows whose isAdded is 0 react, so repeated taps on a handled row do
				// nothing. The button switches to added right away, before the server answers; the
				// stored flag changes only in the task callback.
				if (messageList.get(position).getType() == 1 && messageList.get(position)
						.getIsAdded()== 0) {
					but.setSelect();
					sendAgreeMessage(messageList.get(position).getUserID(),
							messageList.get(position).getId());

					but.resetText(mContext.getResources().getString(
							R.string.added));
				}
				// Type 2 needs no server call: the flag is stored immediately.
				if (messageList.get(position).getType() == 2&& messageList.get(position)
						.getIsAdded()  == 0) {
					but.setSelect();
					but.resetText(mContext.getResources().getString(
							R.string.added));
					updateMessageIsAdded(messageList.get(position).getId());
				}
			}
		});
		// The default head drawable serves as both placeholder and error image.
		GlideUtil.loadHeader(convertView.getContext(),
				 this.messageList.get(position) .getUserPic(),
				 R.drawable.icon_default_head,  R.drawable.icon_default_head,
				holder.ivHead);
		holder.dateTime.setText(messageList.get(position)
				.getDateTimeForShow(mContext));
		holder.tvUserName.setText( messageList.get(position).getUserName());
		LogUtils.iFromhml("消息内容：" + messageList.get(position).toJson());
		holder.tvContent.setText( messageList.get(position).getMsgContent());
		LogUtils.iFromhml(" text ----" + holder.tvContent.getText().toString());
		// Sets the label and selected state explicitly on each bind so a recycled row cannot keep
		// the previous message's button; the label is accept for type 1 and got it for type 2
		// while unhandled, and added for either once handled.
		switch (messageList.get(position).getType()) {
		case 1:
			if (messageList.get(position).getIsAdded() == 0) {
				holder.tvAdd.setUnselect();
				holder.tvAdd.resetText(mContext.getResources().getString(
						R.string.accept));
			} else {
				holder.tvAdd.setSelect();
				holder.tvAdd.resetText(mContext.getResources().getString(
						R.string.added));
			}
			break;
		case 2:
			if (messageList.get(position).getIsAdded() == 0) {
				holder.tvAdd.setUnselect();
				holder.tvAdd.resetText(mContext.getResources().getString(
						R.string.got_it));
			} else {
				holder.tvAdd.setSelect();
				holder.tvAdd.resetText(mContext.getResources().getString(
						R.string.added));
			}
			break;
		default:
			break;
		}
		return convertView;
	}

	class ViewHolder {
		TextView dateTime;
		TextView tvContent;
		TextView tvUserName;
		CircleImageView ivHead;
		StrokeTextView tvAdd;
		View line;
	}

	/**
	 * 同意消息添加好友
	 */
	private void sendAgreeMessage(int toUserId, final int msgId) {
		if (WifiAdmin.getInstance(mContext).isDerectConnecMode()) {
			Toast.makeText(mContext, mContext.getString(R.string.switch_to_network_print),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!WifiAdmin.IsNetworkAvailable(mContext)) {
			Toast.makeText(mContext, mContext .getString(R.string.error_network_exception),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The loading dialog is handed to the task together with the JSON body.
		Dialog dialog = CustomDailogFactory.showLoadingDialog(mContext);
		Message message = new Message();
		// The body is the localized acceptance text, Base64-encoded, with every '+' in the
		// encoding replaced by '-'; an encoding such as "ab+c" becomes "ab-c".
		message.setMsgContent(CommonAPI.base64EncodeBuffer(
				mContext.getString(R.string.has_accept_friend_request).getBytes()).replace("+", "-")); 
		// The current user is the sender and the requester (toUserId) the receiver.
		message.setUserID(GlobalInfo.getInstance(mContext).getCurrentUser()
				.getUserId());
		message.setToUserID(toUserId);
		AgreeAddFriendAsyncTask task = new AgreeAddFriendAsyncTask(mContext,
				message.toJson(), dialog);
		task.execute();
		task.setOnTaskReturnListener(new AgreeAddFriendAsyncTask.OnTaskReturnListener() {
			@Override
			public void returnResult(int result) {
				// A positive result syncs friends with the server and marks the message handled. A
				// result of -1 also marks it handled but still counts as a failure and shows the
				// toast. Any other non-positive result leaves the flag at 0.
				if (result > 0) {
					// 同步好友消息
					FriendsManage.getInstance().sycnWithServer(mContext);
					updateMessageIsAdded(msgId);
				} else {
					if (result == -1) {
						updateMessageIsAdded(msgId);
					}
					if (mActivity != null) {
						Toast.makeText(mActivity, mContext.getText(R.string.do_fail),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/**
	 * Writes the flag to the database first, then updates the first list entry with the same id
	 * and refreshes. If no entry matches, the database is still updated but the list is not
	 * redrawn.
	 */
	private void updateMessageIsAdded(int msgId) {
		CommonAPI.PrintLog( "msgId" + msgId);
		DBManager.getInstance(mContext).updateMessageAddFriend(msgId, 1);
		for (Message ms : messageList) {
			if (ms.getId() == msgId) {
				ms.setIsAdded(1);
				notifyDataSetChanged();
				break;
			}
		}
	}
}
