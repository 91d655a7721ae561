package shop.memobird.printer.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.kakao.auth.AuthType;
import com.kakao.auth.Session;

import java.util.ArrayList;
import java.util.List;

import shop.memobird.printer.BaseApplication;

/**
 * Starts the Kakao sign-in; the result reaches the session callbacks that the caller added.
 */
public class KakaoLoginUtil {

    private static final String KAKAO_TALK_PACKAGE = "com.kakao.talk";

    /**
     * Kakao Talk comes first when it is installed; the Kakao account sign-in is always offered.
     */
    public static List<AuthType> getAuthTypes() {
        List<AuthType> authTypes = new ArrayList<>();
        try {
            BaseApplication.mContext.getPackageManager().getPackageInfo(KAKAO_TALK_PACKAGE, 0);
            authTypes.add(AuthType.KAKAO_TALK);
        } catch (PackageManager.NameNotFoundException e) {
            // Kakao Talk is not installed
        }
        authTypes.add(AuthType.KAKAO_ACCOUNT);
        return authTypes;
    }

    /**
     * Opens the session with the first of the given sign-in types.
     */
    public static void onClickLoginButton(List<AuthType> authTypes, Activity activity) {
        if (authTypes == null || authTypes.isEmpty()) {
            return;
        }
        Session.getCurrentSession().open(authTypes.get(0), activity);
    }
}
