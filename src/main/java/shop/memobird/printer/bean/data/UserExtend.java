/*
 * Holds a user's extended profile and counters. It saves and loads them as JSON in the app's
 * private SharedPreferences file under a key built from the current user's id.
 * saveCurrentUserExtend serializes with toJson, and getCurrentUserExtend reads the string back
 * through jsonStrToObject. Both methods need GlobalInfo to return a current user, so they are only
 * usable while a user is set.
 */
package shop.memobird.printer.bean.data;

import android.content.Context;
import android.content.SharedPreferences;

import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;

public class UserExtend extends BaseData{

    private String signaDateLast;
    private int userId;
    private String trip;
    String userName;
    String pic;
    int isFriend;
    int tripNum;
    private int ggqShareNum;
    private int signNumber;
    private int score;
    private int level;
    private int mySubscriptionCount;//my subscription count

    /**
     * 保存当前用户 的 用户扩展信息
     */
    public void saveCurrentUserExtend(Context context) {
        // MODE_PRIVATE keeps the preferences file readable only by this app.
        SharedPreferences.Editor preferences = context
                .getSharedPreferences("shop.memobird.printer",
                        Context.MODE_PRIVATE).edit();
        // The key is the current user's id followed by "currentUserExtend", so id 42 gives
        // "42currentUserExtend". It comes from GlobalInfo and not from this object's userId, so
        // saving any UserExtend overwrites the current user's entry.
        preferences.putString(GlobalInfo.getInstance(context).getCurrentUser().getUserId() + "currentUserExtend", toJson());
        // commit writes synchronously and blocks the calling thread until the value is stored.
        preferences.commit();
    }


    /**
     * 获取 当前用户 的用户扩展信息
     */
    public static UserExtend getCurrentUserExtend(Context context) {


        SharedPreferences preferences = context.getSharedPreferences(
                "shop.memobird.printer", Context.MODE_PRIVATE);


        // A null default means a user with no saved entry yields a null json string.
        String json = preferences.getString(GlobalInfo.getInstance(context).getCurrentUser().getUserId() + "currentUserExtend", null);
        CommonAPI.PrintLog("getCurrentUser = " + json);

        // Returns null whenever jsonStrToObject yields null, such as when nothing was saved, so
        // callers must handle a null result.
        Object object = jsonStrToObject(json, UserExtend.class);
        if (object != null) {
            return (UserExtend) object;
        }
        return null;

    }

    public int getGgqShareNum() {
        return ggqShareNum;
    }


    public void setGgqShareNum(int ggqShareNum) {
        this.ggqShareNum = ggqShareNum;
    }


    public int getTripNum() {
        return tripNum;
    }


    public void setTripNum(int tripNum) {
        this.tripNum = tripNum;
    }


    public String getUserName() {
        return userName;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }


    public String getPic() {
        return pic;
    }


    public void setPic(String pic) {
        this.pic = pic;
    }


    public int getIsFriend() {
        return isFriend;
    }


    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSignNumber() {
        return signNumber;
    }

    public void setSignNumber(int signNumber) {
        this.signNumber = signNumber;
    }

    public String getSignaDateLast() {
        return signaDateLast;
    }

    public void setSignaDateLast(String signaDateLast) {
        this.signaDateLast = signaDateLast;
    }

    public String getTrip() {
        return trip;
    }

    public void setTrip(String trip) {
        this.trip = trip;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getMySubscriptionCount() {
        return mySubscriptionCount;
    }

    public void setMySubscriptionCount(int mySubscriptionCount) {
        this.mySubscriptionCount = mySubscriptionCount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        // Prints only six of the fields; userName, pic and the share, trip and subscription counts
        // are left out.
        return "UserExtend [userId=" + userId + ", signNumber=" + signNumber
                + ", signaDateLast=" + signaDateLast + ", trip=" + trip
                + ", score=" + score + ", level=" + level + "]";
    }


}
