/*
 * Turns a list of messages into list rows. Each row shows the sender's picture, an optional remark
 * taken from the friend list, the sender's name, the content, the time and one action button.
 * setMessageList filters the incoming list and invalidates the view, and getView then reads that
 * filtered list by position. The action button either passes a parsed print command to the
 * registered OnBlePrintLitener or opens the notebook screen to reply to the sender, depending on
 * the message's print table id, print state and user id. messageList starts null, so
 * setMessageList must run before the list view asks for a count.
 */
package shop.memobird.printer.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.BaseData;
import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.Friend;
import shop.memobird.printer.bean.data.Message;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.interf.InsertNotebookType;
import shop.memobird.printer.smartconfig.WifiAdmin;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.print.notebook.NotebookActivity;
import shop.memobird.printer.utils.ToastUtils;
import shop.memobird.printer.utils.UmengUtil;
import shop.memobird.printer.widget.view.CircleImageView;
import shop.memobird.printer.widget.view.HintView;
import shop.memobird.printer.widget.view.StrokeTextView;

public class ScripSecretaryAdapter extends BaseAdapter {

    ArrayList<Message> messageList;
    private final Context mContext;
    private OnBlePrintLitener mOnItemClickLitener;

    public ScripSecretaryAdapter(Context context) {
        mContext = context;
    }

    /**
     * If the first message's print table id is -1, the caller's list is returned unchanged with no
     * filtering at all. Otherwise a new list keeps only messages whose user id differs from their
     * to-user id: with the first table id 3, messages (5→5) and (5→7) give just (5→7). An empty
     * input skips the check and yields a new empty list.
     */
    private ArrayList<Message> hideMessagelist(ArrayList<Message> messageList) {
        if (messageList.size() > 0) {
            Message message = messageList.get(0);
            if (message.getPrintTableID()==-1) {
                return messageList;
            }
        }
        ArrayList<Message> friendList = new ArrayList<>();
        for (Message message : messageList) {
            if (message.getUserID() != message.getToUserID()) {
                friendList.add(message);
            }
        }
        return friendList;
    }

    /**
     * Filtering happens here, so every later position refers to the filtered list, not the list
     * the caller passed in.
     */
    public void setMessageList(ArrayList<Message> messageList) {
        this.messageList = hideMessagelist(messageList);
        notifyDataSetInvalidated();
    }

    public ArrayList<Message> getMessageList() {
        return messageList;
    }


    @Override
    public int getCount() {
        // Reads messageList directly, so calling this before setMessageList fails with a
        // NullPointerException.
        return messageList.size();
    }


    @Override
    public Object getItem(int position) {
        // Every row returns null here and 0 from getItemId, so code that needs a row's message
        // must index getMessageList by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }




    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null)//如果没有可利用的convertView
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.secretary_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_reply= (StrokeTextView) convertView.findViewById(R.id.secretary_reply);
            viewHolder.dateTime = (TextView) convertView.findViewById(R.id.tv_datetime);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            viewHolder.tvRemark = (TextView) convertView.findViewById(R.id.tv_remark_name);
            viewHolder.ivHead = (CircleImageView) convertView.findViewById(R.id.iv_user_pic);
            viewHolder.hvNumber = (HintView) convertView.findViewById(R.id.hintview_number);
            viewHolder.line = convertView.findViewById(R.id.view_line);
            viewHolder.llRemark = (LinearLayout) convertView.findViewById(R.id.ll_remark);

            if (messageList.size() > 0 && position==messageList.size()-1)
            {
                CommonAPI.PrintLog("holder.line.setVisibility gone position=" + position);
            }
            // The default head and the button's selection drawables are set once, when the view is
            // inflated; recycled rows keep whatever the last bind left.
            viewHolder.ivHead.setImageResource(R.drawable.icon_default_head);
            viewHolder.tv_reply.setSelectDraw(true, R.drawable.btn_bg_min_check, R.drawable.btn_bg_min_uncheck);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Button state is chosen from the print table id, print state and user id. A table id
        // other than -1 with state 0 shows "print", unselected. State 1 with user id -1 shows
        // "printed", selected. Every other case shows "reply", unselected. Example: table id 4,
        // state 1 and user id 12 falls to the "reply" branch.
        if (messageList.get(position).getPrintTableID()!=-1 && messageList.get(position).getPrintState()==0) {
            viewHolder.tv_reply.resetText(mContext.getString(R.string.print));
            viewHolder.tv_reply.setUnselect();
        } else if (messageList.get(position).getPrintTableID()!=-1 && messageList.get(position).getPrintState()==1) {
            if (messageList.get(position).getUserID()==-1) {
                viewHolder.tv_reply.setSelectDraw(false, R.drawable.btn_bg_min_check, R.drawable.btn_bg_min_uncheck);
                viewHolder.tv_reply.resetText(mContext.getString(R.string.printed));
                viewHolder.tv_reply.setSelect();
            } else {
                viewHolder.tv_reply.setUnselect();
                viewHolder.tv_reply.resetText(mContext.getString(R.string.reply));
            }
        }  else {
            viewHolder.tv_reply.setUnselect();
            viewHolder.tv_reply.resetText(mContext.getString(R.string.reply));
        }

        // The placeholder and the error image are both the default head; memory caching is
        // skipped, so each bind is served from Glide's disk cache or loaded again.
        Glide.with(mContext).load(messageList.get(position).getUserPic()).placeholder(R.drawable.icon_default_head).error(R.drawable.icon_default_head).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(viewHolder.ivHead);

        String remark=null;
        // The remark is looked up in FriendsManage by the sender's id. A missing friend, a null
        // remark or a whitespace-only remark hides the remark row. Both branches set visibility
        // because recycled rows would otherwise keep the previous row's state.
        Friend friend = FriendsManage.getInstance().getFriendById(messageList.get(position).getUserID());
        if (friend != null) {
            remark = friend.getRemark();
        }
        if (remark != null && remark.trim().length() != 0) {
            viewHolder.llRemark.setVisibility(View.VISIBLE);
            viewHolder.tvRemark.setText(remark);
        } else {
            viewHolder.llRemark.setVisibility(View.GONE);
        }
        viewHolder.tvUserName.setText(messageList.get(position).getUserName());
        viewHolder.tvContent.setText(messageList.get(position).getMsgContent());
        LogUtils.iFromhml("ScripSecretaryAdapter  ----  "+messageList.get(position).getMsgContent());
        viewHolder.dateTime.setText(messageList.get(position).getDateTimeForShow(mContext));
        // The count badge is hidden on every row.
        viewHolder.hvNumber.setVisibility(View.GONE);


        // A new listener is attached on each bind. It captures the position, so at click time it
        // reads whatever message sits at that index in messageList.
        viewHolder.tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.statisticalEventCount(mContext, UmengUtil.EVENT_MESSAGE3);
                if (messageList.get(position).getPrintTableID()!=-1 && messageList.get(position).getPrintState()==0) {
                    UmengUtil.statisticalEventCount(mContext, UmengUtil.EVENT_MESSAGE4);
                    // The message's carry scrip is parsed as JSON into a CommandData; a null
                    // result shows the send-failure toast. The command's smart guid must match a
                    // device in DevicesManage, otherwise a toast says the device does not exist.
                    // If no listener is registered, a valid command is silently dropped.
                    CommandData commandData = (CommandData) BaseData.jsonStrToObject(messageList.get(position).getCarryScrip(), CommandData.class);

                    if (commandData != null) {
                        Device device = DevicesManage.getInstance().getDeviceByGuid(commandData.getSmartGuid());
                        if (device!=null) {
                            if (mOnItemClickLitener != null) {
                                // The message's print table id is copied into the command before
                                // it is handed to the listener together with the row position.
                                commandData.setPrintTableID(messageList.get(position).getPrintTableID());
                                mOnItemClickLitener.onBlePrintClick(commandData, position);
                            }
                        } else {
                            ToastUtils.showCenter(mContext, mContext.getString(R.string.device_no_exit));
                        }
                    } else {
                        ToastUtils.showCenter(mContext, mContext.getString(R.string.send_fail));
                    }
                } else {

                    // Already-printed messages with user id -1 do nothing on click, which matches
                    // their "printed" label.
                    if (messageList.get(position).getPrintTableID()!=-1 && messageList.get(position).getPrintState()==1 && messageList.get(position).getUserID()==-1) {
                        return;
                    }
                    CommonAPI.reportEvenByMTA(mContext, "ScripToFriend3", "Reply", "回复纸条秘书");
                    // Direct-connect mode is checked first, then network availability; the reply
                    // path runs only when both checks pass.
                    if (WifiAdmin.getInstance(mContext).isDerectConnecMode()) {
                        Toast.makeText(mContext, mContext.getString(R.string.switch_to_network_print), Toast.LENGTH_SHORT).show();
                    } else if (!WifiAdmin.IsNetworkAvailable(mContext)) {
                        Toast.makeText(mContext, mContext.getString(R.string.error_network_exception), Toast.LENGTH_SHORT).show();
                    } else {
                        // A reply opens NotebookActivity in insert-notebook mode for the sender,
                        // but only if the sender has at least one device. The cast requires
                        // mContext to be an Activity. Otherwise the toast tells apart an unknown
                        // friend from a friend with no device.
                        ArrayList<Device> deviceList = FriendsManage.getInstance().getDeviceListByUserId(getMessageList().get(position).getUserID());
                        int userID = getMessageList().get(position).getUserID();
                        if (deviceList != null && deviceList.size() > 0) {
                            InsertNotebookType insertNotebookType = new InsertNotebookType();
                            insertNotebookType.setType(InsertNotebookType.INSERT_NOTE_BOOK);
                            NotebookActivity.startAction((Activity) mContext, userID, insertNotebookType);
                        } else {
                            Friend friend = FriendsManage.getInstance().getFriendById(userID);
                            if (friend == null) {
                                Toast.makeText(mContext, R.string.no_friend, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, R.string.friend_no_device, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });

        return convertView;
    }

    public void setOnBlePrintLitener(OnBlePrintLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Receives the parsed command, with its print table id already set, and the row position.
     */
    public interface OnBlePrintLitener {
        void onBlePrintClick(CommandData commandData,int position);
    }

    /**
     * Caches the row's view lookups in the view's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        StrokeTextView tv_reply;
        // 时间，用户名，内容，备注
        TextView dateTime, tvUserName, tvContent,tvRemark;
        HintView hvNumber;
        CircleImageView ivHead;
        View line;
        LinearLayout llRemark;
    }
}
