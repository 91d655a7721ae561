/*
 * Reads and writes a few app settings through SPUtils in one named preference file: the last login
 * account, whether the user agreement was accepted, and a material string stored per user id.
 * Every method opens the same store by SP_NAME, so values survive restarts and all callers see the
 * same data.
 */
package shop.memobird.printer.utils;

import com.blankj.utilcode.util.SPUtils;

public class SharedPreferenceUtils {
    /**
     * Name of the preference file that every method opens; changing it leaves values saved earlier
     * behind in the old file.
     */
    private static final String SP_NAME = "shop.memobird.printer";
    private static final String TOKEN_NAME = "token.api";

    private static final String KEY_CURRENT_USER_NAME = "currentUser";
    private static final String KEY_SHARE_FIRST_IN = "isFirstIn";
    private static final String KEY_PAINT_SIZE = "paintSize";
    private static final String KEY_CURRENT_USER_EXTEND = "currentUserExtend";

    private static final String KEY_TEXT_PRINT_CONTENT = "text_print_content";

    private static final String KEY_GENERAL_DEVICE = "general_device";

    private static final String KEY_VERIFICATED_WIFI = "verificatedWifiList";

    private static final String KEY_SAVE_MATERIAL = "key_save_material";
    private static final String KEY_HOBBYS = "hobbys";
    private static final String KEY_OCCUPATIONS = "occupations";

    private static final String KEY_NOTE_FONT_DATA = "note_font_data";

    private static final String KEY_LAST_USER_ACCOUNT = "last_user_account";
    private static final String KEY_AGREEMENT = "user_agreement";

    /**
     * 保存最后登陆的账户
     *
     * @param loginAccount 账号
     */
    public static void setLoginAccount(String loginAccount) {
        SPUtils.getInstance(SP_NAME).put(KEY_LAST_USER_ACCOUNT, loginAccount);
    }

    public static String getLoginAccount() {
        // Returns an empty string when no account has been saved.
        return SPUtils.getInstance(SP_NAME).getString(KEY_LAST_USER_ACCOUNT);
    }

    public static void setUserAgreement(boolean isAgree) {
        SPUtils.getInstance(SP_NAME).put(KEY_AGREEMENT, isAgree);
    }

    public static boolean getUserAgreement() {
        // Defaults to false, so agreement counts as not given until setUserAgreement(true) has
        // run.
        return SPUtils.getInstance(SP_NAME).getBoolean(KEY_AGREEMENT, false);
    }

    public static void setMaterialInfo(String userId, String feedbackInfo) {
        // The user id is appended to the key, giving one entry per user; for example, id 42 is
        // stored under key_save_material42.
        SPUtils.getInstance(SP_NAME).put(KEY_SAVE_MATERIAL + userId, feedbackInfo);
    }

    public static String getMaterialInfo(String userId) {
        return SPUtils.getInstance(SP_NAME).getString(KEY_SAVE_MATERIAL + userId);
    }
}
