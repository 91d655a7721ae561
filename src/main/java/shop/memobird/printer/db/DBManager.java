/*
 * Stores the app's local data (messages, saved Wi-Fi passwords, scrips, drafts and note drafts) in
 * one SQLite database, reached through a process-wide singleton. Every operation gets its
 * connection by calling getDatabaseHelper, which asks DatabaseHelper.getInstance for the database
 * named by DB_NAME at version 14. The bean-level methods build SQL for a fixed table, turn cursor
 * rows into Message, Scrip or Draft objects and close their cursors. The generic synchronized
 * helpers below them splice table and column names into SQL text, bind the values as ? arguments,
 * and return open Cursors that the caller must close. Nearly every method catches its exceptions,
 * prints them and returns a fallback such as -1, 0, false, null or an empty list. saveScrip keeps
 * each user's scrip rows near MAX_SCRIP_COUNT by deleting older rows and their images before it
 * inserts.
 */
package shop.memobird.printer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.Draft;
import shop.memobird.printer.bean.data.Message;
import shop.memobird.printer.bean.data.Scrip;
import shop.memobird.printer.bean.data.WifiData;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.LogUtils;
import shop.memobird.printer.ui.print.notebook.NotebookUtil;

public class DBManager {
    /**
     * File name of the database; getInstance writes it into databaseName on every call, so that
     * field always holds this value once getInstance has run.
     */
    public static final String DB_NAME = "guguzt.db";
    /**
     * Schema version passed to DatabaseHelper.getInstance; both constructors set it to 14.
     */
    private final int version;
    /**
     * The one shared instance, created lazily inside the class-locked getInstance.
     */
    private static DBManager dbManager;
    private String databaseName;
    /**
     * Overwritten by every getDatabaseHelper call; both closeDatabase overloads close whichever
     * helper was fetched last.
     */
    private DatabaseHelper mDatabaseHelper;
    /**
     * Context captured by the first getInstance call; contexts passed on later calls are ignored.
     * It stays null if the no-argument constructor was used.
     */
    private Context mContext = null;
    /**
     * Per-user scrip limit: the threshold for trimming in saveScrip and getLastScripDateTime, and
     * the LIMIT of selectScripByFieldKey.
     */
    public static final int MAX_SCRIP_COUNT = 100;
    /**
     * Row limit applied to message queries in selectMessageByFields and
     * getFriendNoticeMessagelist.
     */
    public static final int MAX_MSG_COUNT = 999;

    /**
     * Leaves mContext null, so getDatabaseHelper would hand a null context to
     * DatabaseHelper.getInstance.
     */
    protected DBManager() {
        version = 14;
    }

    protected DBManager(Context context) {
        version = 14;
        mContext = context;
    }

    /**
     * Synchronized on the class so that two threads cannot both create an instance. Only the first
     * caller's context is kept; the database name is reassigned on each call.
     */
    public static synchronized DBManager getInstance(Context context) {
        if (dbManager == null) {
            dbManager = new DBManager(context);
        }

        dbManager.databaseName = DB_NAME;
        return dbManager;
    }

    /**
     * Looks the helper up again on every call instead of caching it; all reads and writes in this
     * class start here.
     */
    public DatabaseHelper getDatabaseHelper() {
        mDatabaseHelper = DatabaseHelper.getInstance(mContext,
                databaseName, null, version);
        return mDatabaseHelper;
    }

    /**
     * Closes in dependency order: the cursor first, then the database it came from, then the
     * helper. Each step is null-checked, so any argument may be null.
     */
    public void closeDatabase(SQLiteDatabase db, Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
        if (mDatabaseHelper != null) {
            mDatabaseHelper.close();
        }
    }

    /**
     * Closes only the helper; cursors and database handles obtained elsewhere are left to their
     * owners.
     */
    public void closeDatabase() {

        if (mDatabaseHelper != null) {
            mDatabaseHelper.close();
        }
    }

    /**
     * Deletes the user's type-3 messages whose printTableID is -1. Returns the number of rows
     * removed, or -1 if the delete throws.
     */
    public int deletWifiScripNoitce(int userID) {
        int ID = -1;
        try {
            ID = getDatabaseHelper().getWritableDatabase().delete("message", "userID = ? and type = 3 and printTableID = -1", new String[]{String.valueOf(userID)});
        } catch (Exception ex) {
            ex.printStackTrace();
            return ID;
        }
        return ID;
    }

    /**
     * Mirrors deletWifiScripNoitce for type-3 rows with printTableID other than -1; under SQL
     * comparison rules, a row whose printTableID is NULL matches neither condition.
     */
    public int deletBleScripNoitce(int userID) {
        int ID = -1;
        try {
            ID = getDatabaseHelper().getWritableDatabase().delete("message", "userID = ? and type = 3 and printTableID != -1", new String[]{String.valueOf(userID)});
        } catch (Exception ex) {
            ex.printStackTrace();
            return ID;
        }
        return ID;
    }

    /**
     * Removes the user's type-1 messages. getFriendNoticeMessagelist reads types 1 and 2 together.
     * Returns the row count, or -1 if the delete throws.
     */
    public int deleteFriendAddNoitce(int userID) {
        int ID = -1;
        try {
            ID = getDatabaseHelper().getWritableDatabase().delete("message", "userID = ? and type = 1", new String[]{String.valueOf(userID)});
        } catch (Exception ex) {
            ex.printStackTrace();
            return ID;
        }
        return ID;
    }

    /**
     * Removes the user's type-2 messages; the return values follow deleteFriendAddNoitce.
     */
    public int deleteFriendResultNoitce(int userID) {
        int ID = -1;
        try {
            ID = getDatabaseHelper().getWritableDatabase().delete("message", "userID = ? and type = 2", new String[]{String.valueOf(userID)});
        } catch (Exception ex) {
            ex.printStackTrace();
            return ID;
        }
        return ID;
    }

    /**
     * The duplicate check looks only at the user's type-3 messages, and only at the newest
     * MAX_MSG_COUNT of them, whatever the incoming message's type. When a msgID matches, it
     * returns 0 without inserting; otherwise it returns the new row id, or -1.
     */
    public long saveMessage(Message message, int userId) {
        ArrayList<Message> messageList = getMessagelist(3, userId);
        LogUtils.iFromhml("消息表中查询到几条数据" + messageList.size());
        for (Message msg : messageList) {
            if (msg.getMsgID() == message.getMsgID()) {
                return 0;
            }
        }
        ContentValues values = new ContentValues();
        values.put("content", message.getMsgContent());
        values.put("dateTime", message.getDateTime());
        // The bean's userID is the sender and goes to fromUserID; the userId parameter is the
        // owning account, stored in the userID column.
        values.put("fromUserID", message.getUserID());
        values.put("fromUserName", message.getUserName());
        values.put("fromUserPIC", message.getUserPic());
        values.put("msgID", message.getMsgID());
        // New messages always start in state 0; updateMessageState changes the value later.
        values.put("state", 0);
        values.put("type", message.getType());
        values.put("userID", userId);

        values.put("deviceID", message.getDeviceId());
        values.put("isAdded", message.getIsAdded());
        values.put("printTableID", message.getPrintTableID());
        values.put("carryScrip", message.getCarryScrip());
        values.put("printState", message.getPrintState());
        values.put("loginType", message.getLoginType());
        return DBManager.getInstance(mContext).insert("message", null, values);
    }

    /**
     * The key is the row's _id, which getMessagelist puts in Message.setId, not the server msgID.
     * Like every updateByField caller, it gets 1 whenever the SQL ran, even if no row matched.
     */
    public int updateMessageState(int id, int state) {
        CommonAPI.PrintLog("updateMessageState id=" + id + " state=" + state);
        return updateByField("message", "_id", id, "state", state);
    }

    /**
     * Same pattern as updateMessageState for the carryScrip column; the next two methods do the
     * same for printState and isAdded.
     */
    public int updateMsgCarryScrip(int id, String carryScrip) {
        return updateByField("message", "_id", id, "carryScrip", carryScrip);
    }

    public int updateMsgPrintState(int id, int printState) {
        return updateByField("message", "_id", id, "printState", printState);
    }

    public int updateMessageAddFriend(int id, int isAdd) {
        return updateByField("message", "_id", id, "isAdded", isAdd);
    }

    /**
     * 保存wifi密码
     */
    public long savaWifi(WifiData wifiData) {
        // Rows already stored for this ssid are removed before the new row is added.
        deleteByField("wifi", "ssid", wifiData.getSsid());
        // The column names written here must match the "password" column that getWifiPswdBySsid
        // reads back.
        ContentValues values = new ContentValues();
        values.put("ssid", wifiData.getSsid());
        values.put("password", wifiData.getPasswd());
        // Returns the new row id, or -1 when insert fails or throws.
        return DBManager.getInstance(mContext).insert(
                "wifi", null, values);
    }

    /**
     * 通过 ssid查询wifi密码
     */
    public String getWifiPswdBySsid(String ssid) {
        // The cursor stays null if opening or querying the database throws, and the method then
        // returns null.
        Cursor cursor = null;
        try {
            SQLiteDatabase bd = getDatabaseHelper().getReadableDatabase();
            cursor = bd.rawQuery("select * from wifi where ssid= ? ",
                    new String[]{ssid});
        } catch (Exception e) {
            e.printStackTrace();
        }
        String password = null;
        if (cursor != null) {
            // Only the first matching row is read. Because savaWifi deletes earlier rows for the
            // same ssid, rows written only through savaWifi leave at most one per ssid.
            if (cursor.moveToFirst()) {
                password = cursor.getString(cursor
                        .getColumnIndex("password"));
            }
            cursor.close();
        }
        return password;
    }

    /**
     * Rows come from selectMessageByFields, newest first by dateTime and capped at MAX_MSG_COUNT.
     * A null cursor yields an empty list.
     */
    public ArrayList<Message> getMessagelist(int type, int userID) {
        ArrayList<Message> list = new ArrayList<Message>();
        Cursor cursor = DBManager.getInstance(mContext).selectMessageByFields("message", "userID", String.valueOf(userID),
                "type", String.valueOf(type));
        if (cursor != null) {
            // On an empty cursor, moveToFirst fails and isAfterLast is true, so the loop body
            // never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Message message = new Message();
                message.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                message.setMsgContent(cursor.getString(cursor
                        .getColumnIndex("content")));
                message.setDateTime(cursor.getString(cursor
                        .getColumnIndex("dateTime")));
                message.setState(cursor.getInt(cursor.getColumnIndex("state")));
                message.setMsgID(cursor.getInt(cursor.getColumnIndex("msgID")));
                message.setType(cursor.getInt(cursor.getColumnIndex("type")));
                // The column names and bean fields cross over here: fromUserID fills the bean's
                // userID, and the owner column userID fills toUserID.
                message.setUserID(cursor.getInt((cursor
                        .getColumnIndex("fromUserID"))));
                message.setToUserID(cursor.getInt((cursor
                        .getColumnIndex("userID"))));
                message.setUserName(cursor.getString(cursor
                        .getColumnIndex("fromUserName")));
                message.setUserPic(cursor.getString(cursor
                        .getColumnIndex("fromUserPIC")));

                message.setDeviceId(cursor.getString(cursor
                        .getColumnIndex("deviceID")));
                message.setIsAdded(cursor.getInt(cursor
                        .getColumnIndex("isAdded")));
                message.setPrintTableID(cursor.getInt((cursor
                        .getColumnIndex("printTableID"))));
                message.setCarryScrip(cursor.getString(cursor
                        .getColumnIndex("carryScrip")));
                message.setPrintState(cursor.getInt((cursor
                        .getColumnIndex("printState"))));
                message.setLoginType(cursor.getInt((cursor
                        .getColumnIndex("loginType"))));
                list.add(message);
                cursor.moveToNext();
            }

            cursor.close();
        }

        return list;
    }

    // 同一类型、同一发送者的消息只保留第一条
    private void addMsgToMsgList(Message message, ArrayList<Message> msgList) {
        // Linear scan, so building a list of n rows costs O(n²) comparisons. Because rows arrive
        // newest first, the message kept for each type and sender is the newest one. For example,
        // two type-1 rows from sender 5 give a list holding only the later row.
        for (Message msg : msgList) {
            if (msg.getType() == message.getType()
                    && msg.getUserID() == message.getUserID()) {
                return;
            } else {
                continue;
            }
        }
        msgList.add(message);
    }

    // 查询所有好友通知
    public ArrayList<Message> getFriendNoticeMessagelist(int userID) {
        // Fetches friend requests (type 1) and results (type 2) together, newest first, capped at
        // MAX_MSG_COUNT, for addMsgToMsgList to collapse.
        Cursor cursor = null;
        try {
            SQLiteDatabase bd = getDatabaseHelper().getReadableDatabase();
            cursor = bd.rawQuery("select * from message"
                            + " where userID= ? and (type= 1 or type= 2) order by dateTime desc limit "
                            + MAX_MSG_COUNT,
                    new String[]{String.valueOf(userID)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<Message> list = new ArrayList<Message>();
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Fills fewer fields than getMessagelist: toUserID, printTableID, carryScrip,
                // printState and loginType stay at the bean's defaults.
                Message message = new Message();
                message.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                message.setMsgContent(cursor.getString(cursor
                        .getColumnIndex("content")));
                message.setDateTime(cursor.getString(cursor
                        .getColumnIndex("dateTime")));
                message.setState(cursor.getInt(cursor.getColumnIndex("state")));
                message.setMsgID(cursor.getInt(cursor.getColumnIndex("msgID")));
                message.setType(cursor.getInt(cursor.getColumnIndex("type")));
                message.setUserID(cursor.getInt((cursor
                        .getColumnIndex("fromUserID"))));
                message.setUserName(cursor.getString(cursor
                        .getColumnIndex("fromUserName")));
                message.setUserPic(cursor.getString(cursor
                        .getColumnIndex("fromUserPIC")));
                message.setDeviceId(cursor.getString(cursor
                        .getColumnIndex("deviceID")));
                message.setIsAdded(cursor.getInt(cursor
                        .getColumnIndex("isAdded")));
                addMsgToMsgList(message, list);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Static and shared by all callers; getLastScripDateTime overwrites it each time it builds a
     * Scrip.
     */
    public static CommandData mCommandData;

    /**
     * Returns -1 without writing when fileName or commandData is null; otherwise it returns the
     * insert's row id, or -1.
     */
    public long saveScrip(int height, String fileName, String content,
                          CommandData commandData) {
        if (fileName == null || commandData == null) {
            return -1;
        }
        // The count is built with getCountOfTable, which returns 0 on error, so a failed count
        // skips trimming. The threshold is reached only when the user already has at least
        // MAX_SCRIP_COUNT rows.
        if (getCountOfTable("scrip", "userId",
                String.valueOf(commandData.getUserId())) >= MAX_SCRIP_COUNT) {
            // getLastScripDateTime returns the oldest of the user's MAX_SCRIP_COUNT newest rows.
            // Every row strictly older than its dateTime is then removed. Example: at 101 rows the
            // boundary is the 100th newest, only the 101st is older, it is deleted, and the insert
            // brings the count back to 101. Rows tied with the boundary time survive.
            Scrip s = getLastScripDateTime(String.valueOf(commandData
                    .getUserId()));
            if (s != null) {
                // The images of the rows that the delete removes go first; if the delete then
                // throws, those rows stay but their images are already gone.
                Cursor older = getDatabaseHelper().getReadableDatabase().rawQuery(
                        "select content from scrip where userId = ? and dateTime < ?",
                        new String[]{String.valueOf(commandData.getUserId()), s.getDbScripTime()});
                // Each older row's content is wrapped in a throwaway Scrip so that NotebookUtil
                // can delete the image it refers to.
                while (older.moveToNext()) {
                    Scrip olderScrip = new Scrip();
                    olderScrip.setTemplateContent(older.getString(0));
                    new NotebookUtil(mContext).deleteScripImage(olderScrip);
                }
                older.close();
                // Uses the raw dbScripTime string, so the comparison in deleteScrip is made
                // against the stored text exactly as the boundary row holds it.
                deleteScrip(String.valueOf(commandData.getUserId()),
                        s.getDbScripTime());
            }
        }
        // No dateTime is put here, so the stored value comes from the column's definition in the
        // table. The queries that order by dateTime rely on it.
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("guid", commandData.getSmartGuid());
        // scripFrom and userId both get the sender; scripTo gets the recipient, which
        // getLastScripForFriend and deleteScripToFriend filter on.
        values.put("scripFrom", commandData.userId);
        values.put("json", commandData.toJson());
        values.put("thumbnailName", fileName);
        values.put("thumbnailHeight", height);
        values.put("scripTo", commandData.toUserId);
        values.put("userId", commandData.userId);
        // The state column holds the scrip type; the readers below copy it back with setState.
        values.put("state", commandData.getScripType());
        return DBManager.getInstance(mContext).insert("scrip", null, values);
    }

    // 通过userId查询特定好友之间最后一条便签
    public Scrip getLastScripForFriend(int userId, int friendId) {
        // The cursor stays null when the database is null or the query throws, and the method then
        // returns null.
        Cursor cursor = null;
        try {
            SQLiteDatabase bd = getDatabaseHelper().getReadableDatabase();
            if (bd != null) {
                cursor = bd.rawQuery(
                        "select * from scrip where userId = ? and "
                                + "scripTo= ? order by dateTime desc limit 1",
                        new String[]{String.valueOf(userId),
                                String.valueOf(friendId)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Scrip s = null;
        // Only the newest row is read. Its json column is turned back into CommandData.
        if (cursor != null && cursor.moveToFirst()) {
            s = new Scrip();
            CommandData cd = CommandData.jsonStrToCommandData(cursor
                    .getString(cursor.getColumnIndex("json")));
            s.setData(cd);
            s.setState(cursor.getInt(cursor.getColumnIndex("state")));
            String scripDateTime = cursor.getString(cursor
                    .getColumnIndex("dateTime"));
            SimpleDateFormat sdf = null;
            try {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // The stored "yyyy-MM-dd HH:mm" text is read as UTC, so the resulting Date is a
                // fixed instant whatever the device's time zone. Only a ParseException is caught,
                // and it leaves the date unset while the Scrip is still returned.
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                s.setDateTime(sdf.parse(scripDateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return s;
    }

    // 通过userId查询发给自己的最后一条便签
    public Scrip getLastScripByUserId(int userId) {
        // Passing userId as both arguments selects the scrips the user sent to themself.
        Cursor cursor = null;
        try {
            SQLiteDatabase bd = getDatabaseHelper().getReadableDatabase();
            cursor = bd.rawQuery("select * from scrip where userId= ? and"
                            + " scripTo= ? order by dateTime desc limit 1",
                    new String[]{String.valueOf(userId), String.valueOf(userId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        Scrip s = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Any exception while the row is converted is printed. The Scrip created before it
                // is still returned, possibly without data or a date.
                try {
                    s = new Scrip();
                    CommandData cd = CommandData.jsonStrToCommandData(cursor
                            .getString(cursor.getColumnIndex("json")));
                    s.setData(cd);
                    s.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    String scripDateTime = cursor.getString(cursor
                            .getColumnIndex("dateTime"));
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    s.setDateTime(sdf.parse(scripDateTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return s;
    }

    public ArrayList<Scrip> selectScripTable(int userID) {
        ArrayList<Scrip> scripList = new ArrayList<Scrip>();
        // Up to MAX_SCRIP_COUNT of the user's scrips, newest first by dateTime.
        Cursor cursor = DBManager.getInstance(mContext).selectScripByFieldKey("scrip", "userId", String.valueOf(userID));
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Scrip s = new Scrip();
                // A row that fails to convert is still added to the list, with only the fields set
                // before the failure.
                try {
                    CommandData cd = CommandData.jsonStrToCommandData(cursor
                            .getString(cursor.getColumnIndex("json")));
                    s.setData(cd);
                    s.setThumbnailName(cursor.getString(cursor
                            .getColumnIndex("thumbnailName")));
                    s.setThumbnailHeight(cursor.getInt(cursor
                            .getColumnIndex("thumbnailHeight")));
                    s.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    // The scrip table's key column is "id", unlike the message table's "_id";
                    // deleteScrip(int) takes this value.
                    s.setScripId(cursor.getInt(cursor.getColumnIndex("id")));
                    s.setTemplateContent(cursor.getString(cursor.getColumnIndex("content")));
                    String scripDateTime = cursor.getString(cursor
                            .getColumnIndex("dateTime"));
                    CommonAPI.PrintLog("scripDateTime=" + scripDateTime);
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    s.setDateTime(sdf.parse(scripDateTime));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                scripList.add(s);
                // Stops once the list reaches MAX_SCRIP_COUNT entries, the same number as the
                // query's LIMIT.
                if (scripList.size() >= MAX_SCRIP_COUNT) {
                    break;
                }
                cursor.moveToNext();

            }
            cursor.close();
        }
        return scripList;

    }

    /**
     * Returns null unless the user has at least MAX_SCRIP_COUNT rows. Since the cursor is capped
     * at that many rows, ordered newest first, position count-1 is the oldest row still inside the
     * limit.
     */
    public Scrip getLastScripDateTime(String userId) {
        Scrip s = null;
        Cursor cursor = getInstance(mContext).selectScripByFieldKey(
                "scrip", "userId", String.valueOf(userId));

        if (cursor != null) {
            if (cursor.getCount() >= MAX_SCRIP_COUNT) {
                try {
                    cursor.moveToPosition(cursor.getCount() - 1);
                    s = new Scrip();
                    // Also stores the parsed data in the static mCommandData, overwriting whatever
                    // an earlier call left there.
                    mCommandData = CommandData.jsonStrToCommandData(cursor
                            .getString(cursor.getColumnIndex("json")));
                    s.setData(mCommandData);
                    s.setThumbnailName(cursor.getString(cursor
                            .getColumnIndex("thumbnailName")));
                    s.setThumbnailHeight(cursor.getInt(cursor
                            .getColumnIndex("thumbnailHeight")));
                    s.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    s.setScripId(cursor.getInt(cursor.getColumnIndex("id")));
                    s.setTemplateContent(cursor.getString(cursor.getColumnIndex("content")));
                    String scripDateTime = cursor.getString(cursor
                            .getColumnIndex("dateTime"));
                    LogUtils.iFromhml("scripDateTime=" + scripDateTime);
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    s.setDateTime(sdf.parse(scripDateTime));
                    // Keeps the unparsed dateTime text so that saveScrip can pass it straight into
                    // deleteScrip's comparison.
                    s.setDbScripTime(scripDateTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
        return s;
    }

    /**
     * Deletes the user's rows whose dateTime is strictly before lastScripTime. Returns the number
     * removed, or 0 if the delete throws.
     */
    public int deleteScrip(final String userId, String lastScripTime) {

        int ID = 0;
        try {
            ID = getDatabaseHelper().getWritableDatabase().delete(
                    "scrip", "userId = ? " + "and dateTime < ? ",
                    new String[]{userId, lastScripTime});
        } catch (Exception ex) {
            ex.printStackTrace();
            return ID;
        }
        return ID;
    }

    /**
     * Filters on the recipient only, so it removes scrips from every sender to friendId.
     */
    public int deleteScripToFriend(String friendId) {
        int ID = 0;
        try {
            ID = getDatabaseHelper().getWritableDatabase().delete(
                    "scrip", "scripTo = ? ",
                    new String[]{friendId});
        } catch (Exception ex) {
            ex.printStackTrace();
            return ID;
        }
        return ID;
    }

    /**
     * Deletes the single scrip row with the given id column value; returns 0 on no match or on an
     * exception.
     */
    public int deleteScrip(int scripId) {
        int ID = 0;
        try {
            ID = getDatabaseHelper().getWritableDatabase().delete(
                    "scrip", "id = ? ",
                    new String[]{String.valueOf(scripId)});

        } catch (Exception ex) {
            ex.printStackTrace();
            return ID;
        }
        return ID;
    }

    /**
     * Removes the draft for one sender and recipient pair; returns the number removed, or 0 on
     * error.
     */
    public int deleteDraft(int fromUserId, int toUserId) {
        int ID = 0;
        try {
            ID = getDatabaseHelper().getWritableDatabase().delete(
                    "draft", "fromUserId = ? " + "and toUserId = ? ",
                    new String[]{String.valueOf(fromUserId), String.valueOf(toUserId)});
        } catch (Exception ex) {
            ex.printStackTrace();
            return ID;
        }
        return ID;
    }

    /**
     * Removes drafts to this recipient from every sender.
     */
    public int deleteDraft(int toUserId) {
        int ID = 0;
        try {
            ID = getDatabaseHelper().getWritableDatabase().delete(
                    "draft", "toUserId = ? ",
                    new String[]{String.valueOf(toUserId)});
        } catch (Exception ex) {
            ex.printStackTrace();
            return ID;
        }
        return ID;
    }

    /**
     * Deletes one note_draft row by id; the int count returned by delete is widened to long.
     */
    public long deleteNoteDraft(long keyId) {
        long ID = 0;
        try {
            ID = getDatabaseHelper().getWritableDatabase().delete(
                    "note_draft", "id = ? ",
                    new String[]{String.valueOf(keyId)});
        } catch (Exception ex) {
            ex.printStackTrace();
            return ID;
        }
        return ID;
    }

    /**
     * Reads only the first matching row. The sender and recipient on the Draft come from the
     * arguments, not from the row. Returns null when nothing matches.
     */
    public Draft getDraftById(int fromId, int toId) {
        Draft draft = null;
        Cursor cursor = selectByField("draft", "fromUserId", String
                .valueOf(fromId), "toUserId", String.valueOf(toId));
        if (cursor != null && cursor.moveToFirst()) {
            draft = new Draft();
            String content = cursor.getString(cursor.getColumnIndex("content"));
            String dateTime = cursor.getString(cursor.getColumnIndex("dateTime"));
            draft.setScripContent(content);
            draft.setDateTime(dateTime);
            draft.setFromUserId(fromId);
            draft.setToUserId(toId);
        }
        if (cursor != null) {
            cursor.close();
        }
        return draft;
    }

    /**
     * Only fromUserId is part of the query; toId is copied onto every returned Draft. The list is
     * empty on no match or query failure.
     */
    public List<Draft> getDraftListById(int fromId, int toId) {
        List<Draft> draftList = new ArrayList<>();
        Cursor cursor = selectByField("note_draft", "fromUserId", String
                .valueOf(fromId));
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Draft draft = new Draft();
                long keyId = cursor.getLong(cursor.getColumnIndex("id"));
                String content = cursor.getString(cursor.getColumnIndex("content"));
                String dateTime = cursor.getString(cursor.getColumnIndex("dateTime"));
                draft.setKeyId(keyId);
                draft.setScripContent(content);
                draft.setDateTime(dateTime);
                draft.setFromUserId(fromId);
                draft.setToUserId(toId);
                draftList.add(draft);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return draftList;
    }

    /**
     * The loop overwrites draft for each row, so with several matches the last row wins. Returns
     * null when nothing matches. The keyId parameter is reused to hold each row's id.
     */
    public Draft getDraftById(long keyId) {
        Draft draft = null;
        Cursor cursor = selectByField("note_draft", "id"
                , String.valueOf(keyId));
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                draft = new Draft();
                keyId = cursor.getLong(cursor.getColumnIndex("id"));
                String content = cursor.getString(cursor.getColumnIndex("content"));
                String dateTime = cursor.getString(cursor.getColumnIndex("dateTime"));
                int fromUserId = cursor.getInt(cursor.getColumnIndex("fromUserId"));
                int toUserId = cursor.getInt(cursor.getColumnIndex("toUserId"));
                draft.setKeyId(keyId);
                draft.setScripContent(content);
                draft.setDateTime(dateTime);
                draft.setFromUserId(fromUserId);
                draft.setToUserId(toUserId);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return draft;
    }

    /**
     * Returns the recipient ids, as strings, of every draft the sender has. The list is empty on
     * no match or query failure.
     */
    public ArrayList<String> getDraftToUserIdListByFromUserId(String fromUserId) {
        Cursor cursor = null;
        try {
            SQLiteDatabase bd = getDatabaseHelper().getReadableDatabase();
            cursor = bd.rawQuery("select toUserId from draft"
                            + " where fromUserId= ?",
                    new String[]{String.valueOf(fromUserId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<String> list = new ArrayList<String>();
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(cursor.getString(cursor.getColumnIndex("toUserId")));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Always inserts a new row, never replacing one, so repeated saves create separate note
     * drafts. Returns the row id, or -1.
     */
    public long saveNoteDraft(Draft draft) {
        ContentValues values = new ContentValues();
        values.put("fromUserId", draft.getFromUserId());
        values.put("toUserId", draft.getToUserId());
        values.put("content", draft.getScripContent());
        values.put("dateTime", draft.getDateTime());
        return getInstance(mContext).insert("note_draft", null, values);
    }



    /**
     * Runs a write statement with bound arguments; failures are only printed, and the caller gets
     * no result.
     */
    public synchronized void execSQL(String sql, Object[] obj) {

        try {
            getDatabaseHelper().getWritableDatabase().execSQL(sql, obj);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the new row id. It returns -1 when the helper or database is null, when
     * SQLiteDatabase.insert reports failure, or when an exception is caught and logged.
     */
    public synchronized long insert(String tabName, String nullColumnHack,
                                    ContentValues values) {
        long ID = -1;
        try {
            SQLiteDatabase db = null;
            DatabaseHelper helper = getDatabaseHelper();
            if (helper != null) {
                db = helper.getWritableDatabase();
            }
            if (db != null) {
                ID = db.insert(tabName, nullColumnHack, values);
            }
            return ID;
        } catch (Exception ex) {
            LogUtils.iFromhml("插入数据库报错：" + ex.toString());
            ex.printStackTrace();
            return ID;
        }
    }

    /**
     * Skips the delete when the key's string form is empty; the table and column names are spliced
     * into the SQL text.
     */
    public synchronized void deleteByPrimaryKey(String tabName, String primaryKeyName,
                                                Object primaryKeyValue) {
        try {
            if (primaryKeyValue.toString().length() > 0) {
                getDatabaseHelper().getWritableDatabase().execSQL(
                        "delete from " + tabName + " where " + primaryKeyName
                                + " =? ", new Object[]{primaryKeyValue});
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the number of rows whose fieldName equals fieldValue that were removed, or 0 on
     * error.
     */
    public synchronized int deleteByField(String tabName, String fieldName,
                                          String fieldValue) {

        int ID = 0;
        try {
            ID = getDatabaseHelper().getWritableDatabase().delete(tabName,
                    fieldName + " =? ", new String[]{fieldValue});
        } catch (Exception ex) {
            ex.printStackTrace();
            return ID;
        }
        return ID;
    }

    /**
     * The ? placeholders in condition are filled in order from value; a null condition deletes
     * every row of the table.
     */
    public synchronized int deleteByCondition(String tabName, String condition, String[] value) {

        int ID = 0;
        try {
            ID = getDatabaseHelper().getWritableDatabase().delete(tabName, condition, value);
        } catch (Exception ex) {
            ex.printStackTrace();
            return ID;
        }
        return ID;
    }


    /**
     * Returns true only if at least one row was removed, so an already empty table gives false.
     */
    public synchronized boolean deleteByTableName(String tabName) {

        boolean flage = false;
        try {
            int i = getDatabaseHelper().getWritableDatabase().delete(tabName,
                    null, null);
            if (i > 0) {
                flage = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return flage;
        }
        return flage;
    }

    /**
     * The bind order matches the SQL: fieldValue fills the SET placeholder and keyValue the WHERE
     * one. Returns 1 whenever execSQL did not throw, whatever the number of rows matched, and 0
     * otherwise, without logging.
     */
    public synchronized int updateByField(String tabName, String keyName,
                                          Object keyValue, String fieldName, Object fieldValue) {
        try {
            getDatabaseHelper().getWritableDatabase().execSQL(
                    "update " + tabName + " set " + fieldName + "=? " + " where "
                            + keyName + "=? ", new Object[]{fieldValue, keyValue});
        } catch (Exception e) {
            return 0;
        }
        return 1;
    }
    /**
     * Same contract as the single-key overload with two ANDed keys; the arguments bind in the
     * order fieldValue, keyValue, keyValue2.
     */
    public synchronized int updateByField(String tabName, String keyName,
                                          Object keyValue, String keyName2,
                                          Object keyValue2, String fieldName, Object fieldValue) {
        try {
            getDatabaseHelper().getWritableDatabase().execSQL(
                    "update " + tabName + " set " + fieldName + "=? " + " where "
                            + keyName + "=? and " + keyName2 + "=?", new Object[]{fieldValue, keyValue, keyValue2});
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }
    /**
     * Unlike updateByField, this returns the actual number of rows changed, or 0 on error.
     */
    public synchronized int updateById(String tabName, String primaryKeyName,
                                       String primaryKeyValue, ContentValues values) {

        int ID = 0;
        try {
            ID = getDatabaseHelper().getWritableDatabase().update(tabName,
                    values, primaryKeyName + " =? ", new String[]{primaryKeyValue});
        } catch (Exception ex) {
            ex.printStackTrace();
            return ID;
        }
        return ID;
    }

    /**
     * General update; returns rows changed, or 0 on error.
     */
    public synchronized int update(String tabName, ContentValues values, String condition, String[] value) {

        int ID = 0;
        try {
            ID = getDatabaseHelper().getWritableDatabase().update(tabName,
                    values, condition, value);
        } catch (Exception ex) {
            ex.printStackTrace();
            return ID;
        }
        return ID;
    }

    /**
     * Expects SQL whose first result column is a count. Returns true only when that count is
     * positive, and false for no row or an error.
     */
    protected synchronized Boolean isExistsBySQL(String sql,
                                                 String[] conditionArgs) {
        try {
            Cursor cursor = getDatabaseHelper().getReadableDatabase()
                    .rawQuery(sql, conditionArgs);

            if (cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                cursor.close();
                return count > 0;
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Returns at most 50 rows in no set order, or null if the query throws; the caller must close
     * the cursor.
     */
    public synchronized Cursor selectByFieldKey(String tabName, String fieldKey,
                                                String fieldValue) {
        Cursor cursor = null;
        try {
            SQLiteDatabase bd = getDatabaseHelper().getReadableDatabase();
            cursor = bd.rawQuery("select * from " + tabName + " where "
                            + fieldKey + "= ?  limit 50",
                    new String[]{fieldValue});
        } catch (Exception e) {
            e.printStackTrace();
            return cursor;
        }
        return cursor;
    }

    /**
     * Newest first by dateTime and capped at MAX_MSG_COUNT; the tabName table must have a dateTime
     * column.
     */
    public synchronized Cursor selectMessageByFields(String tabName, String fieldName1,
                                                     String fieldValue1, String fieldName2, String fieldValue2) {
        Cursor cursor = null;
        try {
            SQLiteDatabase bd = getDatabaseHelper().getReadableDatabase();
            cursor = bd.rawQuery("select * from " + tabName + " where "
                            + fieldName1 + "= ? and " + fieldName2 + "= ? order by dateTime desc "
                            + " limit " + MAX_MSG_COUNT,
                    new String[]{fieldValue1, fieldValue2});
        } catch (Exception e) {
            e.printStackTrace();
            return cursor;
        }
        return cursor;
    }


    /**
     * Newest first by dateTime and capped at MAX_SCRIP_COUNT. getLastScripDateTime and
     * selectScripTable rely on this order and limit.
     */
    public synchronized Cursor selectScripByFieldKey(String tabName,
                                                     String fieldKey, String fieldValue) {
        Cursor cursor = null;
        try {
            SQLiteDatabase bd = getDatabaseHelper().getReadableDatabase();
            cursor = bd.rawQuery("select * from " + tabName + " where "
                            + fieldKey + "= ? " + "order by dateTime desc limit "
                            + MAX_SCRIP_COUNT,
                    new String[]{fieldValue});

        } catch (Exception e) {
            e.printStackTrace();
            return cursor;
        }
        return cursor;
    }

    /**
     * userId and scripName are column names, while userID and content are the values. Content is
     * wrapped in % on both sides, so any % or _ inside it also acts as a LIKE wildcard. Capped at
     * 100 rows.
     */
    public synchronized Cursor selectByLikeKey(String tableName,
                                               String scripName, String content, String userId, String userID) {
        Cursor cursor = null;
        try {
            SQLiteDatabase bd = getDatabaseHelper().getReadableDatabase();
            cursor = bd.rawQuery("select * from " + tableName + " where "
                            + userId + " = ? and " + scripName + " like ? limit 100",
                    new String[]{userID, "%" + content + "%"});

        } catch (Exception e) {
            e.printStackTrace();
            return cursor;
        }
        return cursor;
    }

    /**
     * Exact match on two columns with no order or limit; null if the query throws.
     */
    public synchronized Cursor selectByField(String tabName, String fieldName1,
                                             String fieldValue1, String fieldName2, String fieldValue2) {
        Cursor cursor = null;
        try {
            SQLiteDatabase bd = getDatabaseHelper().getReadableDatabase();
            cursor = bd.rawQuery("select * from " + tabName + " where "
                            + fieldName1 + "= ? and " + fieldName2 + "= ? ",
                    new String[]{fieldValue1, fieldValue2});
        } catch (Exception e) {
            e.printStackTrace();
            return cursor;
        }
        return cursor;
    }

    /**
     * Exact match on one column with no order or limit; null if the query throws.
     */
    public synchronized Cursor selectByField(String tabName, String fieldName,
                                             String fieldValue) {
        Cursor cursor = null;
        try {
            SQLiteDatabase bd = getDatabaseHelper().getReadableDatabase();
            cursor = bd.rawQuery("select * from " + tabName + " where "
                            + fieldName + "= ? ",
                    new String[]{fieldValue});
        } catch (Exception e) {
            e.printStackTrace();
            return cursor;
        }
        return cursor;
    }

    /**
     * Has no try block, so any query exception reaches the caller, unlike the other select
     * helpers.
     */
    public synchronized Cursor selectByTableName(String tabName) {
        return getDatabaseHelper().getReadableDatabase().rawQuery(
                "select * from " + tabName, null);
    }

    /**
     * 重新创建表
     *
     * @param sql
     */
    public void reCreateTable(String sql) {
        // Only SQLiteException is caught here; other exceptions propagate.
        try {
            getDatabaseHelper().getWritableDatabase().execSQL(sql);
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Checks sqlite_master for a table of that name; a null name or a query error gives false.
     */
    public synchronized boolean tableIsExist(String tableName) {
        boolean result = false;
        if (tableName == null) {
            return false;
        }
        try {
            String sql = "select count(*)  from  sqlite_master where type ='table' and name = ?";
            Cursor cursor = getDatabaseHelper().getReadableDatabase().rawQuery(
                    sql, new String[]{tableName});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Loads every row just to read the count; returns true for an empty table, a null name or any
     * error.
     */
    public synchronized boolean tableDataIsNull(String tableName) {
        boolean result = true;
        if (tableName == null) {
            return true;
        }
        try {
            String sql = "select *  from " + tableName;
            Cursor cursor = getDatabaseHelper().getReadableDatabase().rawQuery(
                    sql, null);
            if (cursor.getCount() > 0) {
                result = false;
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * IF EXISTS makes dropping a missing table a no-op rather than an error.
     */
    public synchronized void dropTable(String tableName) {
        try {
            getDatabaseHelper().getWritableDatabase().execSQL(
                    "DROP TABLE  IF EXISTS " + tableName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * last_insert_rowid() belongs to the connection, not the table. Selecting it from a table
     * repeats the same value once per row, and the first is taken; an empty table yields no row,
     * so the method returns 0.
     */
    public synchronized int lastInsertRowid(String tableName) {
        Cursor cursor = null;
        int id = 0;

        cursor = getDatabaseHelper().getReadableDatabase().rawQuery(
                "select last_insert_rowid() from " + tableName, null);

        if (cursor != null && cursor.moveToFirst()) {
            id = cursor.getInt(0);

        }
        if (cursor != null) {
            cursor.close();
        }
        return id;
    }

    /**
     * conditionContent is placed into the SQL unquoted and is not bound. For example, ("scrip",
     * "userId", "42") runs SELECT COUNT(*) FROM scrip where userId= 42. Returns 0 on any failure.
     */
    public long getCountOfTable(String tableName, String condition,
                                String conditionContent) {
        long count = 0;
        SQLiteStatement statement = null;

        try {
            String sql = "SELECT COUNT(*) FROM " + tableName + " where "
                    + condition + "= " + conditionContent;
            statement = getDatabaseHelper().getReadableDatabase()
                    .compileStatement(sql);
            if (statement != null) {
                count = statement.simpleQueryForLong();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonAPI.PrintLog(e.getMessage());
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
        return count;
    }

}
