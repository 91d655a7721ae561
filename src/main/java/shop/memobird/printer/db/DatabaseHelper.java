/*
 * Defines a plain SQLiteOpenHelper whose constants hold table names, column names and CREATE TABLE
 * statements for history users, scrips, devices, friends, messages, drafts and note drafts.
 * getInstance hands out one shared helper. onCreate and reCreate run the same seven statements.
 * onUpgrade drops those seven tables and calls reCreate, so any version increase rebuilds them
 * empty. onOpen turns on foreign-key enforcement for writable connections, and the file name and
 * version come from whichever caller reaches getInstance first.
 */
package shop.memobird.printer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @function SQLite帮助类
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Shared by every caller of getInstance. Access is guarded by the static synchronized method
     * rather than by volatile.
     */
    private static DatabaseHelper mInstance = null;

    /**
     * Private, so instances come only through getInstance. The context is kept so getmContext can
     * return it later.
     */
    private DatabaseHelper(Context context,  String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        setmContext(context);
    }

    /**
     * Only the first call's context, name, factory and version take effect; later calls ignore
     * their arguments. For example, a call asking for version 3 after a call with version 2 still
     * receives the version-2 helper.
     */
    public static synchronized DatabaseHelper getInstance(Context context,String name, SQLiteDatabase.CursorFactory factory, int version) {
        if (mInstance == null) {
            mInstance = new DatabaseHelper(context,name, factory, version);
        }
        return mInstance;
    }

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 建历史用户表的语句
     */
    public static final String DB_TABLE_HistoryUser = "historyUserTable";
    public static final String KEY_HistoryUser_ID = "userId";
    public static final String KEY_HistoryUser_Username = "username";
    public static final String KEY_HistoryUser_Password = "password";
    public static final String KEY_HistoryUser_Icon = "iconBitmap";
    /**
     * Every column is TEXT, including iconBitmap, so an icon must be stored in text form. userId
     * is the primary key, so inserting a second row with an existing userId violates the key.
     */
    public static final String DB_CREATE_HistoryUser = "CREATE TABLE " + DB_TABLE_HistoryUser + " ("
            + KEY_HistoryUser_ID + " TEXT," + KEY_HistoryUser_Username + " TEXT," + KEY_HistoryUser_Password + " TEXT ," +
            KEY_HistoryUser_Icon + " TEXT, " +
            "PRIMARY KEY("+KEY_HistoryUser_ID+")"+
            ")";


    /**
     * 接力表的表名建表语句
     */
    public static final String DB_TABLE_SCRIP = "scrip";
    public static final String KEY_SCRIP_ID = "id";
    public static final String KEY_SCRIP_FROM = "scripFrom";
    public static final String KEY_SCRIP_TO = "scripTo";
    public static final String KEY_SCRIP_USER_ID = "userId";
    public static final String KEY_SCRIP_BrifContent = "content";
    public static final String KEY_SCRIP_THUMBNAIL_NAME = "thumbnailName";
    public static final String KEY_SCRIP_THUMBNAIL_HEIGHT = "thumbnailHeight";
    public static final String KEY_SCRIP_JSON = "json";
    public static final String KEY_SCRIP_STATE = "state";
    /**
     * Uses the same column name, guid, as the device table's key, which lets a scrip row be
     * matched to a device row by value.
     */
    public static final String KEY_SCRIP_DEVICE_GUID = "guid";
    public static final String KEY_SCRIP_DATETIME = "dateTime";
    /**
     * id is assigned by AUTOINCREMENT, and thumbnailHeight and state are integers. When an insert
     * omits dateTime, SQLite fills it with the current UTC time as text in the form YYYY-MM-DD
     * HH:MM:SS.
     */
    public static final String DB_CREATE_SCRIP = "CREATE TABLE " + DB_TABLE_SCRIP + " ("+
            KEY_SCRIP_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"+
            KEY_SCRIP_FROM + " TEXT," +
            KEY_SCRIP_TO + " TEXT ," +
            KEY_SCRIP_USER_ID + " TEXT," +
            KEY_SCRIP_DEVICE_GUID + " TEXT ," +
            KEY_SCRIP_JSON + " TEXT," +
            KEY_SCRIP_BrifContent + " TEXT ," +
            KEY_SCRIP_THUMBNAIL_NAME + " TEXT," +
            KEY_SCRIP_THUMBNAIL_HEIGHT + " INTEGER," +
            KEY_SCRIP_STATE + "  INTEGER," +
            KEY_SCRIP_DATETIME + " DATETIME DEFAULT CURRENT_TIMESTAMP"+
            ")";

    /**
     * 设备表的表名建表语句
     */
    public static final String DB_TABLE_DEVICE = "device";
    public static final String KEY_DEVICE_ID = "_id";
    public static final String KEY_DEVICE_GUID = "guid";
    public static final String KEY_DEVICE_TYPE = "type";
    public static final String KEY_DEVICE_IP = "ip";
    public static final String KEY_DEVICE_ROUTER_MAC = "routerMac";
    public static final String KEY_DEVICE_SW_VERSION = "version";
    public static final String KEY_DEVICE_STATE = "state";
    public static final String KEY_DEVICE_NAME = "name";
    public static final String KEY_DEVICE_USER_ID = "userID";
    /**
     * guid is a non-null text primary key, so each device appears at most once and inserting a
     * known guid conflicts. The software version and state are stored as integers.
     */
    public static final String DB_CREATE_DEVICE = "CREATE TABLE " + DB_TABLE_DEVICE + " ("
            + KEY_DEVICE_GUID + " TEXT NOT NULL PRIMARY KEY,"
            + KEY_DEVICE_TYPE + " INTEGER,"
            + KEY_DEVICE_IP + " TEXT,"
            + KEY_DEVICE_ROUTER_MAC + " TEXT,"
            + KEY_DEVICE_SW_VERSION + " INTEGER,"
            + KEY_DEVICE_STATE + " INTEGER,"
            + KEY_DEVICE_NAME + " TEXT,"
            + KEY_DEVICE_USER_ID + " TEXT" + ")";

    /**
     * 消息表的表名建表语句
     */
    public static final String DB_TABLE_MESSAGE = "message";
    public static final String KEY_MESSAGE_CONTENT = "content";
    public static final String KEY_MESSAGE_ID = "_id";
    public static final String KEY_MESSAGE_FROM_USER_ID = "fromUserID";
    public static final String KEY_MESSAGE_FROM_USER_NAME = "fromUserName";
    public static final String KEY_MESSAGE_USER_ID = "userID";
    public static final String KEY_MESSAGE_FROM_USER_PIC = "fromUserPIC";
    public static final String KEY_MESSAGE_MSG_ID = "msgID";
    public static final String KEY_MESSAGE_STATE = "state";
    public static final String KEY_MESSAGE_TYPE = "type";
    public static final String KEY_MESSAGE_DEVICE_ID = "deviceID";
    public static final String KEY_MESSAGE_isAdded = "isAdded";
    public static final String KEY_MESSAGE_DATE_TIME = "dateTime";
    public static final String KEY_MESSAGE_PRINTID = "printTableID";
    public static final String KEY_CARRY_SCRIP = "carryScrip";
    public static final String KEY_PRINT_STATE = "printState";
    public static final String KEY_CARRY_LOGINTYPE = "loginType";
    /**
     * _id is generated by AUTOINCREMENT. fromUserID and userID are INTEGER here, while the friend
     * and history-user tables store user IDs as TEXT. dateTime is plain text with no default, so
     * callers must supply it.
     */
    public static final String DB_CREATE_MESSAGE = "CREATE TABLE " + DB_TABLE_MESSAGE + " ("
            + KEY_MESSAGE_CONTENT + " TEXT,"
            + KEY_MESSAGE_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + KEY_MESSAGE_FROM_USER_ID + " INTEGER ,"
            + KEY_MESSAGE_FROM_USER_NAME + " TEXT,"
            + KEY_MESSAGE_USER_ID + " INTEGER ,"
            + KEY_MESSAGE_FROM_USER_PIC + " TEXT ,"
            + KEY_MESSAGE_MSG_ID + " INTEGER,"
            + KEY_MESSAGE_STATE + " INTEGER,"
            + KEY_MESSAGE_TYPE + " INTEGER,"
            + KEY_MESSAGE_DEVICE_ID + " TEXT,"
            + KEY_MESSAGE_isAdded + " INTEGER,"
            + KEY_MESSAGE_DATE_TIME + " TEXT,"
            + KEY_MESSAGE_PRINTID + " INTEGER,"
            + KEY_CARRY_SCRIP + " TEXT," //增加接力Scripid
            + KEY_PRINT_STATE + " INTEGER," //增加打印状态
            + KEY_CARRY_LOGINTYPE + " INTEGER"
            + ")";


    /**
     * 好友表的表名建表语句
     */
    public static final String DB_TABLE_FRIEND = "friend";
    public static final String KEY_FRIEND_PIC = "friendPic";
    public static final String KEY_FRIEND_USER_CODE = "friendUserCode";
    public static final String KEY_FRIEND_USER_NAME = "friendUserName";
    public static final String KEY_FRIEND_FriendUserID = "friendUserID";
    public static final String KEY_FRIEND_ID = "_id";
    public static final String KEY_FRIEND_userID = "userID";
    /**
     * userID names the owner of each friend row. Only _id is unique, so nothing in this statement
     * stops the same friend from being stored twice for one owner.
     */
    public static final String DB_CREATE_FRIEND = "CREATE TABLE " + DB_TABLE_FRIEND + " ("
            + KEY_FRIEND_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + KEY_FRIEND_FriendUserID + " TEXT,"
            + KEY_FRIEND_PIC + " TEXT ,"
            + KEY_FRIEND_USER_CODE + " TEXT,"
            + KEY_FRIEND_USER_NAME + " TEXT ,"
            + KEY_FRIEND_userID + " TEXT"
            + ")";

    /**
     * wifi表的表名建表语句
     */
    public static final String DB_TABLE_WIFI = "wifi";
    public static final String KEY_WIFI_ID = "id"; //id
    public static final String KEY_WIFI_SSID = "ssid"; //路由器名称
    public static final String KEY_WIFI_PASSWORD = "password"; //路由器密码
    public static final String DB_CREATE_WIFI = "CREATE TABLE " + DB_TABLE_WIFI + " (" + KEY_WIFI_ID + "INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," + KEY_WIFI_SSID + " TEXT ," + KEY_WIFI_PASSWORD + " TEXT " ;

    /**
     * 草稿表的表名建表语句
     */
    public static final String DB_TABLE_DRAFT = "draft";
    public static final String KEY_DRAFT_Content = "content";
    public static final String KEY_DRAFT_FROM = "fromUserId";
    public static final String KEY_DRAFT_TO = "toUserId";
    public static final String KEY_DRAFT_ID = "id";
    public static final String KEY_DRAFT_DATETIME = "dateTime";
    /**
     * The key is the pair (fromUserId, toUserId), so there is at most one draft per sender and
     * recipient. For example, a second insert for 5 to 9 conflicts, while 9 to 5 is a separate
     * row. dateTime defaults to the insert time.
     */
    public static final String DB_CREATE_DRAFT = "CREATE TABLE " + DB_TABLE_DRAFT + " ("
            + KEY_DRAFT_FROM + " INTEGER,"
            + KEY_DRAFT_TO + " INTEGER,"
            + KEY_DRAFT_Content + " TEXT ,"
            + KEY_DRAFT_DATETIME + " DATETIME DEFAULT CURRENT_TIMESTAMP,"
            +"PRIMARY KEY("+KEY_DRAFT_FROM+","+KEY_DRAFT_TO+")"
            + ")";





    /**
     * 草稿箱表的表名建表语句
     */
    public static final String DB_TABLE_NOTEDRAFT = "note_draft";
    public static final String KEY_NOTEDRAFT_Content = "content";
    public static final String KEY_NOTEDRAFT_Type = "type";
    public static final String KEY_NOTEDRAFT_CLASS = "class";
    public static final String KEY_NOTEDRAFT_FROM = "fromUserId";
    public static final String KEY_NOTEDRAFT_TO = "toUserId";
    public static final String KEY_NOTEDRAFT_BrifContent = "brifContent";
    public static final String KEY_NOTEDRAFT_ID = "id";
    public static final String KEY_NOTEDRAFT_JSON  = "json";
    public static final String KEY_NOTEDRAFT_PRINT_CONTENT  = "print_content";
    public static final String KEY_NOTEDRAFT_STATE = "state";
    public static final String KEY_NOTEDRAFT_DATETIME = "dateTime";
    /**
     * Unlike the draft table, note_draft is keyed on an autoincrement id, so one sender and
     * recipient pair may own many rows. dateTime here is TEXT without a default and must be
     * supplied.
     */
    public static final String DB_CREATE_NOTEDRAFT = "CREATE TABLE " + DB_TABLE_NOTEDRAFT+ " ("
            +KEY_NOTEDRAFT_ID+ " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + KEY_NOTEDRAFT_FROM + " INTEGER,"
            + KEY_NOTEDRAFT_TO + " INTEGER,"
            + KEY_NOTEDRAFT_Content + " TEXT ,"
            +KEY_NOTEDRAFT_STATE+ " INTEGER ,"
            + KEY_NOTEDRAFT_Type + " INTEGER ,"
            + KEY_NOTEDRAFT_CLASS + " INTEGER ,"
            + KEY_NOTEDRAFT_BrifContent + " TEXT ,"
            + KEY_NOTEDRAFT_JSON + " TEXT ,"
            +KEY_NOTEDRAFT_PRINT_CONTENT + " TEXT ,"
            +KEY_NOTEDRAFT_DATETIME +" TEXT "
            + ")";


    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * @param db 数据库
     * @function 打开SQLite数据库，如果库中没有对应表，逐一创建
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file has no schema yet. reCreate repeats this exact list, so
        // a new table must be added in both places or it will be missing after an upgrade.
        db.execSQL(DB_CREATE_HistoryUser);
        db.execSQL(DB_CREATE_SCRIP);
        db.execSQL(DB_CREATE_DEVICE);
        db.execSQL(DB_CREATE_FRIEND);
        db.execSQL(DB_CREATE_MESSAGE);
        db.execSQL(DB_CREATE_DRAFT);
        db.execSQL(DB_CREATE_NOTEDRAFT);
    }

    /**
     * Same seven statements as onCreate, called by onUpgrade after the drops. The statements lack
     * IF NOT EXISTS, so running them while the tables still exist would throw.
     */
    public void  reCreate(SQLiteDatabase db) {
        db.execSQL(DB_CREATE_HistoryUser);
        db.execSQL(DB_CREATE_SCRIP);
        db.execSQL(DB_CREATE_DEVICE);
        db.execSQL(DB_CREATE_FRIEND);
        db.execSQL(DB_CREATE_MESSAGE);
        db.execSQL(DB_CREATE_DRAFT);
        db.execSQL(DB_CREATE_NOTEDRAFT);
    }


    /**
     * @function 版本升级
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops all seven tables whatever oldVersion and newVersion are, so every upgrade discards
        // every row they held before reCreate rebuilds them.
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_HistoryUser);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_SCRIP);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_DEVICE);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_FRIEND);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_MESSAGE);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_DRAFT);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_NOTEDRAFT);
        reCreate(db);
    }

    /**
     * @function 打开数据库时，调用
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // SQLite keeps the foreign-key setting per connection, so it is applied on each open.
        // Read-only connections are skipped.
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }
}
