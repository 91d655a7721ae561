/*
 * Keeps the process-wide in-memory store of the current user's friends and of the devices bound to
 * them, reached through a lazily created singleton. Screens read and modify the returned lists
 * directly. sycnWithServer replaces both lists with the server's reply, saves it, attaches each
 * friend's latest scrap from the database and broadcasts an update so open friend lists reload.
 * Lookups are linear scans by userId, userCode or device GUID.
 */
package shop.memobird.printer.ui.mine.friend;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.bean.data.Friend;
import shop.memobird.printer.bean.data.FriendsDevices;
import shop.memobird.printer.bean.data.Scrip;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.db.DBManager;
import shop.memobird.printer.ui.mine.friend.task.GetFriendListAsyncTask;

//存储好友和好友绑定的打印机对应关系
public class FriendsManage {


    private static FriendsManage mFriendsManage;

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized FriendsManage getInstance() {

        if (mFriendsManage == null) {
            mFriendsManage = new FriendsManage();
        }
        return mFriendsManage;
    }

    private ArrayList<Friend> friendList;

    /**
     * Holds the devices of all friends together; getDeviceListByUserId filters them by owner id.
     */
    public ArrayList<Device> deviceListForFriends;//好友的设备 全

    public FriendsManage() {
        friendList = new ArrayList<Friend>();
        deviceListForFriends = new ArrayList<Device>();

    }

    /**
     * 清除内存数据
     */
    public void clearData() {
        // Empties the lists in place, so holders of the returned references, such as a list
        // adapter, see them empty too.
        friendList.clear();
        deviceListForFriends.clear();
    }


    public Friend getFriendById(int id) {

        for (Friend friend : friendList) {
            if (friend.getUserId() == id) {
                return friend;
            }
        }
        // Returns null when no friend has this userId, so callers must check.
        return null;
    }
    public String getFriendNameById(int id) {

        for (Friend friend : friendList) {
            if (friend.getUserId() == id) {
                return friend.getUserNameFroShow();
            }
        }
        // Fallback display name when the id is not in the list.
        return "未命名好友";
    }
    public String getFriendNameById(Context context, int id) {
        // Starts with the del string resource as the fallback and keeps it unless a friend with
        // this id is found.
        String friendName = context.getString(R.string.del);
        for (Friend friend : friendList) {
            if (friend.getUserId() == id) {
                friendName = friend.getUserNameFroShow();
                break;
            }
        }
        return friendName;
    }

    public boolean isInFriendListByUserCode(String userCode) {
        for (Friend friend : friendList) {
            // compareTo equal to zero means the two codes are identical strings.
            if (friend.getUserCode().compareTo(userCode)==0) {
                return true;
            }
        }
        return false;
    }

    public boolean isInFriendListByUserId(int id) {
        for (Friend friend : friendList) {
            if (friend.getUserId() == id) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<Device> getDeviceListByUserId(int id) {
        // Always a new list, empty when the friend has no devices; the Device objects inside are
        // the shared ones.
        ArrayList<Device> deviceListForCurrentFriend = new ArrayList<Device>();

        for (Device mDevice : deviceListForFriends) {
            if (mDevice.getUserID() == id) {
                deviceListForCurrentFriend.add(mDevice);
            }
        }
        return deviceListForCurrentFriend;
    }

    public Device getDeviceByGUID(String guid) {
        for (Device mDevice : deviceListForFriends) {
            if (mDevice.getGuid().compareTo(guid)==0) {
                return mDevice;
            }
        }
        return null;
    }
    public String getDeviceNameByGuid(String guid) {
        for (Device mDevice : deviceListForFriends) {
            if (mDevice.getGuid().compareTo(guid)==0) {
                return mDevice.getNameForShow();
            }
        }
        return null;
    }

    /**
     * 加载好友的最新镜像
     */
    public void loadScripData(Context mContext) {
        // Only overwrites a friend's last scrap when the database returns one; otherwise any
        // earlier value on the friend stays.
        for (Friend mFriend : friendList) {
            //列表读取
            Scrip lastScrip = DBManager.getInstance(mContext).getLastScripForFriend(GlobalInfo.getInstance(mContext).getCurrentUser().getUserId(), mFriend.getUserId());
            if (lastScrip != null) {
                mFriend.setLastScrip(lastScrip);
            }
        }

    }


    /**
     * Set to true on a non-null server reply; nothing here resets it.
     */
    public boolean isReqFriendFinish = false;

    /**
     * 与服务器对好友列表
     */
    public void sycnWithServer(final Context mContext) {
        LogUtils.iFromhml("sycnWithServer  -----");
        GetFriendListAsyncTask getFriendListAsyncTask = new GetFriendListAsyncTask(mContext, GlobalInfo.getInstance(mContext).getCurrentUser().getUserId(), null);
        getFriendListAsyncTask.execute();
        getFriendListAsyncTask.setOnTaskReturnListener(new GetFriendListAsyncTask.OnTaskReturnListener() {
            @Override
            public void returnResult(FriendsDevices mFriendsDevices) {
                if (mFriendsDevices != null) {
                    isReqFriendFinish = true;
                    // The list references are replaced rather than refilled. A list handed out
                    // earlier keeps the old friends until its holder fetches getSpecialFriendList
                    // again, as FriendsListActivity does when the broadcast below arrives.
                    friendList = mFriendsDevices.users;
                    deviceListForFriends = mFriendsDevices.devices;
                    LogUtils.iFromhml("sycnWithServer friendList=" + friendList.size());
                    //打印
                    for (int i = 0; i < mFriendsDevices.users.size(); i++) {
                        LogUtils.iFromhml(" friendList [" + i + "] " + friendList.get(i).toJson());
                    }
                    //保存在库中
                    mFriendsDevices.save(mContext);
                    //列表读取
                    loadScripData(mContext);
                    // Saving and scrap loading happen after the lists are replaced, so the scraps
                    // attach to the new Friend objects; the broadcast goes last so receivers see
                    // complete data.
                    mContext.getApplicationContext().sendBroadcast(new Intent("shop.memobird.printer.UPDATE_FRIEND_LISTVIEW"));

                } else {
                    CommonAPI.PrintLog("sycnWithServer mFriendsDevices is null");
                }
            }
        });
    }

    /*列表操作开始*/

    /**
     * 添加好友到好友列表中，如果原来列表存在则不添加。
     */
    public int addToFriendList(Friend mFriend) {
        boolean isExist = false;//是否存在好友列表
        int friendIndex = -1;
        //找出原始列表中是否存在
        for (int i = 0; i < friendList.size(); i++) {
            // Matching is by userId. If a friend with userId 7 is at index 2, 2 is returned and
            // nothing is added; a new friend is appended and its index found with indexOf.
            if (friendList.get(i).getUserId() == mFriend.getUserId()) {
                friendIndex = i;
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            friendList.add(mFriend);
            friendIndex = friendList.indexOf(mFriend);
        }

        return friendIndex;
    }

    public int addToFriendListFirstPosition(Friend mFriend) {
        boolean isExist = false;//是否存在好友列表
        int friendIndex = -1;
        //找出原始列表中是否存在
        for (int i = 0; i < friendList.size(); i++) {
            if (friendList.get(i).getUserId() == mFriend.getUserId()) {
                friendIndex = i;
                isExist = true;
                break;
            }
        }
        // An existing friend keeps its position and that index is returned; only a new friend is
        // inserted at the front, returning 0.
        if (!isExist) {
            friendList.add(0, mFriend);
            friendIndex = 0;
        }

        return friendIndex;
    }

    /**
     * 删除自己好友，如果列表中存在
     */

    public void removeCurrUserFromFriendList() {
        // Only index 0 is checked, since the current user is expected there; an empty list is left
        // alone.
        if (friendList.size() > 0 && friendList.get(0).getUserId() == GlobalInfo.getInstance().getCurrentUser().getUserId()) {
            friendList.remove(0);//默认是自己好友
        }
    }

    /*列表操作结束*/


    public ArrayList<Friend> getFriendList() {
        // Both getters return the same live list, not a copy, so callers that sort or remove from
        // it change this store.
        return friendList;
    }
    public ArrayList<Friend> getSpecialFriendList() {


        return friendList;
    }


    public void setFriendList(ArrayList<Friend> friendList) {
        // Replaces the reference, so later getters return the given list itself.
        this.friendList = friendList;
    }



}
