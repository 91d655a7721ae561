/*
 * Models the signed-in account as one bean that moves whole between server JSON, memory and the
 * preferences. getCurrentUser looks first at GlobalInfo's in-memory user and only when that is
 * null parses the JSON stored under "currentUser"; saveUser writes BaseData's toJson() of this
 * object to the same key. Small helpers turn integer flags into booleans: userId -1 is a visitor,
 * and a showPaperHead or showPaperFoot of 1 turns on the note's head or tail.
 */
package shop.memobird.printer.bean.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;

/**
 * The signed-in user as the server sends it, kept as JSON in the "shop.memobird.printer"
 * preferences under "currentUser". A visitor is a user with id -1.
 */
public class GuGuUser extends BaseData {

    // openType: how the account signs in
    public static final int LOGIN_NORMAL = 0;
    public static final int LOGIN_WEIXIN = 1;
    public static final int LOGIN_SINA = 2;
    public static final int LOGIN_QQ = 3;
    public static final int LOGIN_FACEBOOK = 4;
    public static final int LOGIN_GOOGLE = 5;
    public static final int LOGIN_LINE = 6;
    public static final int LOGIN_TWITTER = 7;
    public static final int LOGIN_KAKAO = 8;

    /**
     * -1 marks a visitor (isVisitor); getUserIdByString then gives "-1".
     */
    public int userId;
    public String userName;
    public String userCode;
    public String passwd;
    public String phoneNumber;
    public String verifyCode;
    public String ggNumber;
    public String pic;
    public String sex;              // "0" female, "1" male, "2" secret
    public String cityName;
    public String userAge;          // birth date, "yyyy-MM-dd..."
    public int occupationID;
    public String occupationName;
    /**
     * Starts as an empty list, not null, for a user built in code; getHobbyIDs hands out this same
     * list and setHobbyIDs replaces it, so edits through either change this user.
     */
    public ArrayList<Integer> hobbyIDs = new ArrayList<>();
    public String currentHobby;     // hobby names joined for display
    /**
     * Read through getSignature, which turns null into "", and hasScripSignature, for which null
     * and "" both mean no signature.
     */
    public String Signature;
    /**
     * Only 1 counts as on, here and in showPaperFoot; 0 or any other value reads as off.
     */
    public int showPaperHead;
    public int showPaperFoot;
    public int isLookVideo;
    /**
     * Compared with the LOGIN_ constants; a reply that leaves it out keeps the int default 0,
     * which is LOGIN_NORMAL.
     */
    public int openType;
    public String openid;

    // catalogues loaded for the profile screens
    public Occupations mOccupations;
    public Hobbys mHobbys;

    /**
     * The user signed in now (GlobalInfo's, so changes to it are seen app-wide); before one is set
     * there, the stored user, or null when none is stored or it does not parse.
     */
    public static GuGuUser getCurrentUser(Context context) {
        // The in-memory user wins even when the stored one differs. This method never puts the
        // parsed user into GlobalInfo, so until something sets one there, every call reads, logs
        // and parses the preference again.
        GuGuUser current = GlobalInfo.getInstance(context).getCurrentUser();
        if (current != null) {
            return current;
        }
        SharedPreferences preferences = context.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE);
        String json = preferences.getString("currentUser", null);
        CommonAPI.PrintLog("getCurrentUser = " + json);
        return jsonStrToObject(json, GuGuUser.class);
    }

    public void saveUser(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE).edit();
        // Only the preference is written: GlobalInfo's user is left alone, so while one is set
        // there getCurrentUser keeps returning it rather than this object.
        editor.putString("currentUser", toJson());
        // commit, unlike apply, writes to disk before returning, on the calling thread.
        editor.commit();
    }

    public boolean isVisitor() {
        return userId == -1;
    }

    public boolean hasScripHead() {
        return showPaperHead == 1;
    }

    public boolean hasScripTail() {
        return showPaperFoot == 1;
    }

    public boolean hasScripSignature() {
        return Signature != null && Signature.length() > 0;
    }

    /**
     * The nickname, or the user code when there is none.
     */
    public String getUserNameFroShow() {
        // trim makes a name of only spaces count as missing: "  " gives userCode, while " bird "
        // is returned with its spaces; userCode itself may be null.
        if (userName == null || userName.trim().length() == 0) {
            return userCode;
        }
        return userName;
    }

    public String getUserIdByString() {
        return String.valueOf(userId);
    }

    /**
     * The occupation name set from the catalogue in the app's language (see UserEditActivity).
     */
    public String getOccupationName(Context context) {
        return occupationName;
    }

    public void setOccupationName(String occupationName) {
        this.occupationName = occupationName;
    }

    /**
     * Never null: an unset signature reads as "".
     */
    public String getSignature() {
        return Signature == null ? "" : Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getGgNumber() {
        return ggNumber;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCityName() {
        return cityName;
    }

    public String getUserAge() {
        return userAge;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public int getOccupationID() {
        return occupationID;
    }

    public void setOccupationID(int occupationID) {
        this.occupationID = occupationID;
    }

    public ArrayList<Integer> getHobbyIDs() {
        return hobbyIDs;
    }

    public void setHobbyIDs(ArrayList<Integer> hobbyIDs) {
        this.hobbyIDs = hobbyIDs;
    }

    public String getCurrentHobby() {
        return currentHobby;
    }

    public void setCurrentHobby(String currentHobby) {
        this.currentHobby = currentHobby;
    }

    public Hobbys getmHobbys() {
        return mHobbys;
    }

    public int getShowPaperHead() {
        return showPaperHead;
    }

    public void setShowPaperHead(int showPaperHead) {
        this.showPaperHead = showPaperHead;
    }

    public int getShowPaperFoot() {
        return showPaperFoot;
    }

    public void setShowPaperFoot(int showPaperFoot) {
        this.showPaperFoot = showPaperFoot;
    }

    public int getOpenType() {
        return openType;
    }

    public String getOpenid() {
        return openid;
    }
}
