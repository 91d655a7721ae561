/*
 * Loads the user's friends and their devices from the server in the background, trying up to three
 * times, and falls back to the locally saved copy if every attempt fails. Whichever source
 * succeeds, its users and devices are written into the FriendsManage singleton before the listener
 * runs, so that shared state is current when the callback fires. Only a network result is saved
 * again. The listener receives null only when both the server and the saved copy give nothing.
 */
package shop.memobird.printer.ui.mine.friend.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import shop.memobird.printer.bean.data.FriendsDevices;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.net.webservice.WebService;
import shop.memobird.printer.ui.mine.friend.FriendsManage;

public class GetFriendListAsyncTask extends AsyncTask<Void, Void, FriendsDevices> {

    private static final String TAG = "GetFriendListAsyncTask";
    private final Context mContext;
    private final int userId;
    private final Dialog mDailog;

    public GetFriendListAsyncTask(Context context, int userId, Dialog dialog) {
        mContext = context;
        this.userId = userId;
        mDailog = dialog;
    }

    @Override
    protected void onPreExecute() {
        if (mDailog != null)
            mDailog.show();
        super.onPreExecute();
    }

    /**
     * 获取好友和设备的信息
     */
    private FriendsDevices getFriendsDevices() {
        // Runs on the background thread. A null parse leaves FriendsManage and the saved copy
        // untouched, so earlier data stays in place.
        WebService webService = new WebService();
        String userDevicesStr = webService.getFriends(userId);
        CommonAPI.PrintLog(TAG, "FriendsDevices=" + userDevicesStr);

        // A null from jsonStrToFriendsDevices is what makes doInBackground try again.
        FriendsDevices friendsDevices = FriendsDevices.jsonStrToFriendsDevices(userDevicesStr);
        if (friendsDevices != null) {
            FriendsManage.getInstance().setFriendList(friendsDevices.users);
            FriendsManage.getInstance().deviceListForFriends = friendsDevices.devices;
            // Saving after each successful load keeps the fallback read in doInBackground in step
            // with the latest server data.
            friendsDevices.save(mContext);
        }
        return friendsDevices;
    }

    @Override
    protected FriendsDevices doInBackground(Void... voids) {

        CommonAPI.PrintLog(TAG, "GetFriendListAsyncTask doInBackground userId=" + userId);
        FriendsDevices friendsDevices = null;
        // At most three requests, stopping at the first that parses. For example, null, null, then
        // data returns the data after three calls.
        for (int i = 0; i < 3 && friendsDevices == null; i++) {
            friendsDevices = getFriendsDevices();
        }
        // 网络获取失败时使用本地缓存
        if (friendsDevices == null) {
            // Reached only after all three attempts returned null.
            friendsDevices = FriendsDevices.getFriendsDevicesFromSharedPre(mContext);
            if (friendsDevices != null) {
                // The cached copy also fills FriendsManage, so friend lists are available without
                // the network. It is not saved again because it came from storage.
                FriendsManage.getInstance().setFriendList(friendsDevices.users);
                FriendsManage.getInstance().deviceListForFriends = friendsDevices.devices;
            }
        }
        return friendsDevices;
    }


    @Override
    protected void onPostExecute(final FriendsDevices friendsDevices) {
        if (mDailog != null)
            mDailog.cancel();

        // The listener is called even when friendsDevices is null, so it must handle that case.
        if(taskReturnListener != null)
        {
            taskReturnListener.returnResult(friendsDevices);
        }
    }

    @Override
    protected void onCancelled() {
        if (mDailog != null)
            mDailog.cancel();
    }

    public void setOnTaskReturnListener(OnTaskReturnListener onTaskReturnListener) {
        this.taskReturnListener =  onTaskReturnListener;
    }

    private OnTaskReturnListener taskReturnListener;


    /**
     * 任务返回数据接口
     */
    public interface OnTaskReturnListener  {
        /**
         * 若没有FriendsDevices返回时NULL
         */
        void returnResult(FriendsDevices friendsDevices);
    }
}
