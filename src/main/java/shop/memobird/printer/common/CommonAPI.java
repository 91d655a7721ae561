/*
 * Static helpers with no state of their own, though several work on process-wide state. The log
 * methods all check GlobalInfo's logging switch. logout clears the shared preference file, the
 * user and service intent held by GlobalInfo, and the friend, message and device managers, in that
 * order, before it starts the login screen. Every Base64 decoder goes through base64DecodeByte,
 * and getFileByUri builds on getRealFilePath.
 */
package shop.memobird.printer.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import cn.smssdk.SMSSDK;
import shop.memobird.printer.bean.data.Device;
import shop.memobird.printer.ui.mine.device.DevicesManage;
import shop.memobird.printer.ui.mine.device.MessageManage;
import shop.memobird.printer.ui.mine.friend.FriendsManage;
import shop.memobird.printer.ui.user.login.LoginActivity;
import shop.memobird.printer.utils.UmengUtil;

/**
 * Helpers shared across the app: logging, Base64, logout, dates, screen metrics and files.
 */
public class CommonAPI {

    /**
     * The default tag used by the one-argument and level-taking overloads.
     */
    private static final String TAG = "memobird";

    public static void PrintLog(String msg) {
        PrintLog(TAG, msg);
    }

    public static void PrintLog(String tag, String msg) {
        // Null messages are dropped so that Log never receives null, and nothing is logged unless
        // GlobalInfo.isPrintfLog() is true.
        if (msg != null && GlobalInfo.isPrintfLog()) {
            Log.i(tag, msg);
        }
    }

    /**
     * Logs at a level numbered as in LogUtils: 1 error, 2 warn, 3 info, 4 debug, 5 verbose.
     */
    public static void PrintLog(String msg, int level) {
        if (msg == null || !GlobalInfo.isPrintfLog()) {
            return;
        }
        // Only four levels get their own Log call. Info, and any other number such as 0 or 9, logs
        // at info through the default branch.
        switch (level) {
            case LogUtils.ERROR:
                Log.e(TAG, msg);
                break;
            case LogUtils.WARN:
                Log.w(TAG, msg);
                break;
            case LogUtils.DEBUG:
                Log.d(TAG, msg);
                break;
            case LogUtils.VERBOSE:
                Log.v(TAG, msg);
                break;
            default:
                Log.i(TAG, msg);
                break;
        }
    }

    /**
     * Ends the session: forgets the stored and the current user and the cached friends, messages
     * and devices, stops the polling service, closes every screen and opens the login screen.
     */
    public static void logout(Context context) {
        // This is the same preference file that SpfHelper uses, so removing "currentUser" here
        // erases a value that SpfHelper may have stored.
        SharedPreferences.Editor editor = context.getSharedPreferences("shop.memobird.printer", Context.MODE_PRIVATE).edit();
        editor.remove("currentUser");
        // commit writes synchronously, so the removal is already on disk when the login screen
        // starts; apply would defer the write.
        editor.commit();
        GlobalInfo globalInfo = GlobalInfo.getInstance(context);
        // From here on GlobalInfo.hasLogin() returns false.
        globalInfo.setCurrentUser(null);
        FriendsManage.getInstance().clearData();
        MessageManage.getInstance().clearData();
        DevicesManage.getInstance().clearData();
        // The null check lets logout run when the service was never started, and clearing the
        // intent afterwards stops a second logout from stopping it again.
        if (globalInfo.getRadicalService() != null) {
            context.stopService(globalInfo.getRadicalService());
            globalInfo.setRadicalService(null);
        }
        ((Application) context.getApplicationContext()).onTerminate();
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK is needed when the context is not an Activity. CLEAR_TASK finishes every
        // activity in the task, so Back cannot return to a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Records an event with one key/value pair in the analytics.
     */
    public static void reportEvenByMTA(Context context, String eventId, String key, String value) {
        // The event carries a single-entry map built from the one key/value pair.
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        UmengUtil.statisticalEventWithMap(context, eventId, map);
    }

    /**
     * Plain Base64 on one line. Message content also swaps '+' for '-' after this; the receiving
     * side swaps it back before decoding.
     */
    public static String base64EncodeBuffer(byte[] buffer) {
        // NO_WRAP gives the output on one line with no trailing newline, whereas DEFAULT would
        // break lines every 76 characters.
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }

    public static byte[] base64DecodeByte(String text) {
        // DEFAULT decoding tolerates line breaks, so wrapped input also decodes; malformed input
        // throws IllegalArgumentException.
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String base64DecodeBuffer(String text) {
        // The bytes are read as UTF-8 whatever the platform's default charset is.
        return new String(base64DecodeByte(text), StandardCharsets.UTF_8);
    }

    public static String base64DecodeBufferToUTF8(String text) {
        return new String(base64DecodeByte(text), StandardCharsets.UTF_8);
    }

    public static String base64DecodeBufferByCoding(String text, String charsetName) {
        // An unknown or illegal charset name makes Charset.forName throw rather than fall back.
        return new String(base64DecodeByte(text), Charset.forName(charsetName));
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 100 keeps the most detail, but it has no alpha channel, so transparency
        // is not kept in the encoded image.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return base64EncodeBuffer(out.toByteArray());
    }

    /**
     * BLE printers are the GT1 family (4xx) and the Go/G4/G5 family (7xx); the others print over
     * Wi-Fi.
     */
    public static boolean isBleDevice(int type) {
        // For example, type 750 is BLE, while 800 is BLE only if Device.isGT1Device accepts it.
        return Device.isGT1Device(type) || (type >= 700 && type < 800);
    }

    /**
     * A mainland China mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNumber(String number) {
        // The pattern must match the whole string, so an 11-digit number starting with 15 passes,
        // while one starting with 12 or one of 12 digits fails.
        return number != null && Pattern.matches("^1[3-9]\\d{9}$", number);
    }

    /**
     * Drops characters that a remark may not contain and trims the rest.
     */
    public static String stringFilter(String text) {
        // The set holds ASCII and full-width punctuation. Letters, digits, '-', '_' and spaces
        // inside the text are kept.
        String regEx = "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\"\\\\]";
        // A null text throws. For example, " Tom (home)! " becomes "Tom home", because trimming
        // happens after the characters are removed.
        return Pattern.compile(regEx).matcher(text).replaceAll("").trim();
    }

    /**
     * {name, dialing code} of the country of the SIM (or of the phone's locale), when it is one
     * the SMS service supports; otherwise null.
     */
    public static String[] getCurrentCountry(Context context) {
        String iso = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // The SIM's country code can be empty, for instance when no SIM is inserted.
            iso = tm.getSimCountryIso();
        }
        if (TextUtils.isEmpty(iso)) {
            // This falls back to the locale's country, which can itself be empty.
            iso = Locale.getDefault().getCountry();
        }
        // The code is turned into its English country name so it can be compared with the names in
        // the SMS list; for example, "cn" gives "China".
        String name = new Locale("", iso).getDisplayCountry(Locale.ENGLISH);
        for (ArrayList<String[]> group : SMSSDK.getGroupedCountryList().values()) {
            for (String[] country : group) {
                // The first entry whose name matches, ignoring case, wins, and only its first two
                // fields are copied into a new array.
                if (country[0].equalsIgnoreCase(name)) {
                    return new String[]{country[0], country[1]};
                }
            }
        }
        // This is also the result when both sources gave an empty code, since the resulting empty
        // name matches no entry.
        return null;
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss", the form the messages and scrip heads carry.
     */
    public static String getSystemDateTime(Context context) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public static String getStringByDateSingle(Date date) {
        if (date == null) {
            // A null date gives an empty string instead of throwing.
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * How long before end the start lies, in the phone's language, e.g. "5 minutes ago".
     */
    public static String twoDateDistance(Date start, Date end, Context context) {
        if (start == null || end == null) {
            return "";
        }
        // A resolution of MINUTE_IN_MILLIS reports spans shorter than a minute in minutes, not
        // seconds. A start later than end is worded as a future time.
        return DateUtils.getRelativeTimeSpanString(start.getTime(), end.getTime(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        // Same result as dip2px.
        return dip2px(context, dp);
    }

    public static int statusBarHeight(Context context) {
        // The platform dimension is looked up by name at run time. An id of 0 means it was not
        // found, and the height is then 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static void setSysStateBarColor(Activity activity, int color) {
        // setStatusBarColor exists only from API 21, so on older systems this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view or a missing input service leaves the keyboard as it is.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Sizes a list inside a scroll view to show all its rows.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED in both directions, so each row reports its natural
            // height.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The dividers lie only between rows. Three rows of 100 px with a 2 px divider give 300 +
        // 2 × 2 = 304; an empty list gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        // The list must already have layout parameters, that is, it must sit in a parent;
        // otherwise params is null and this throws.
        listView.setLayoutParams(params);
    }

    public static boolean isAndroidVersionMinN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isOPenGps(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * True when no screen of this app is in the foreground.
     */
    public static boolean isRunOnBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or process list counts as background.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly as the package, the main process, is considered.
            if (process.processName.equals(context.getPackageName())) {
                // Any importance other than foreground, including merely visible, counts as
                // background.
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /**
     * Where a downloaded font is kept (see DownloadFontFlieTask).
     */
    public static File getFontFileFromName(Context context, String name) {
        // The child's leading "/" still resolves under filesDir. The folder is not created here.
        return new File(new File(context.getFilesDir(), "/note_font"), name);
    }

    /**
     * The file path behind a file:// or content:// uri, or null when it has none.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri without a scheme is taken to be a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the DATA column is requested from the provider.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the provider has no DATA column, and the path
                    // then stays null.
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        // Schemes other than file and content, such as http, give null.
        return path;
    }

    public static File getFileByUri(Context context, Uri uri) {
        String path = getRealFilePath(context, uri);
        // The File is not checked for existence.
        return path == null ? null : new File(path);
    }
}
