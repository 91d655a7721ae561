/*
 * Searches for users matching a text query on behalf of the given user. It parses the server reply
 * into a SearchFriendsResult and passes that object's friend list to the listener. Requests repeat
 * up to three times until a reply parses. A null delivered to the listener means every attempt
 * failed to parse, which callers can tell apart from the list returned for a successful search.
 * The dialog is shown before the search and cancelled afterwards or on cancellation.
 */
package shop.memobird.printer.ui.mine.friend.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import shop.memobird.printer.bean.data.Friend;
import shop.memobird.printer.bean.data.SearchFriendsResult;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.net.webservice.WebService;

public class SearchFriendAsyncTask extends AsyncTask<Void, Void, ArrayList<Friend>> {

    String searchContent;
    /**
     * Read on the main thread in onPostExecute, so it must be set before the task completes to
     * receive a result.
     */
    private OnTaskReturnListener taskReturnListener;
    private final Context mContext;
    private final Dialog mDailog;
    private final int userId;
    private static final String TAG = "SearchFriendAsyncTask";

    public SearchFriendAsyncTask(Context context, int userId, String searchContent, Dialog dialog) {
        mContext = context;
        this.userId = userId;
        mDailog = dialog;
        this.searchContent = searchContent;
    }

    @Override
    protected void onPreExecute() {
        if (mDailog != null) {
            mDailog.show();
        }
        super.onPreExecute();
    }

    /**
     * 搜索好友
     */
    private SearchFriendsResult getFriend() {
        // Each attempt creates its own WebService and reuses the same userId and searchContent.
        WebService webservice = new WebService();
        String searchUsers = webservice.searchFriends(userId, searchContent);
        CommonAPI.PrintLog(TAG, "SearchFriendAsyncTask searchUsers=" + searchUsers);
        // When jsonStrToObject returns null, doInBackground treats the attempt as failed and tries
        // again.
        SearchFriendsResult friendsInfo = (SearchFriendsResult) SearchFriendsResult.jsonStrToObject(searchUsers, SearchFriendsResult.class);
        return friendsInfo;
    }


    @Override
    protected ArrayList<Friend> doInBackground(Void... voids) {
        CommonAPI.PrintLog(TAG, "GetDevicesAsyncTask doInBackground");
        SearchFriendsResult searchFriendsResult = null;
        // Stops at the first non-null parse. For example, null, null, then a result gives that
        // result after the third call; three nulls leave it null.
        for (int i = 0; i < 3 && searchFriendsResult == null; i++) {
            searchFriendsResult = getFriend();
        }
        // Null tells the listener that all attempts failed. A parsed result hands over its
        // getFriends() list unchanged.
        if (searchFriendsResult == null) {
            return null;
        }
        return searchFriendsResult.getFriends();

    }


    @Override
    protected void onPostExecute(final ArrayList<Friend> friends) {
        if (mDailog != null) {
            mDailog.cancel();
        }
        // On cancellation this is skipped and only the dialog is closed.
        if (taskReturnListener != null) {
            taskReturnListener.returnResult(friends);
        }

    }

    @Override
    protected void onCancelled() {
        if (mDailog != null) {
            mDailog.cancel();
        }
    }


    public void setOnTaskReturnListener(OnTaskReturnListener onTaskReturnListener) {
        this.taskReturnListener = onTaskReturnListener;
    }


    /**
     * 任务返回数据接口
     */

    public interface OnTaskReturnListener {
        /**
         * 有任务结果返回
         */

        void returnResult(ArrayList<Friend> result);
    }
}
