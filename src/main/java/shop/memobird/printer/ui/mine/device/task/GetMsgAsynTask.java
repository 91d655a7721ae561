/*
 * Fetches the user's push messages from the web service on a background thread and parses them
 * into a MessageList. onPostExecute hands the list, or null, to the listener on the UI thread.
 */
package shop.memobird.printer.ui.mine.device.task;

import android.content.Context;
import android.os.AsyncTask;

import shop.memobird.printer.bean.data.MessageList;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.net.webservice.WebService;

public class GetMsgAsynTask extends AsyncTask<Void,Void,MessageList> {

    int userId;
    Context mContext;
    public GetMsgAsynTask(Context mContext, int userId){
        this.mContext = mContext;
        this.userId = userId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected MessageList doInBackground(Void... voids) {
        return getUserMsgList();
    }

    /**
     * Returns null without parsing when the service gave no reply. Otherwise it returns whatever
     * jsonStrToObject yields for the text.
     */
    private MessageList getUserMsgList() {
        MessageList messageList = null;
        String msgList = new WebService().getPushMsg(userId);
        LogUtils.iFromhml(" getUserMsgList=" + msgList);

        if (null == msgList) {
            return null;
        }

        messageList = (MessageList) MessageList.jsonStrToObject(msgList, MessageList.class);
        return messageList;
    }

    @Override
    protected void onPostExecute(MessageList messages) {

        // The listener must be set before the task finishes; otherwise the parsed list is dropped.
        if (taskReturnListener != null) {
            taskReturnListener.returnResult(messages);
            return;
        }
    }


    OnTaskReturnListener taskReturnListener;
    public void setOnTaskReturnListener(OnTaskReturnListener tReturnListener) {
        this.taskReturnListener = tReturnListener;
    }

    public interface OnTaskReturnListener {
        public void returnResult(MessageList list);
    }
}
