/*
 * Stand-in for the LINE SDK, which no registry serves: LINE Login is a service that can't be had
 * here, so the login screen signs in one stand-in account (a fixed user id and display name) and
 * returns it as a successful LineLoginResult to the caller's onActivityResult.
 */
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

public class LineLoginApi {

    /** The stand-in account that the login screen signs in. */
    public static final String USER_ID = "U00000000000000000000000000000001";
    public static final String DISPLAY_NAME = "LINE Stand-in";

    /** Extras of the result Intent: the signed-in profile. */
    static final String KEY_USER_ID = "line_login_user_id";
    static final String KEY_DISPLAY_NAME = "line_login_display_name";

    public static Intent getLoginIntent(Context context, String channelId) {
        return new Intent(context, LineAuthenticationActivity.class);
    }

    /** SUCCESS with the profile the login screen returned; INTERNAL_ERROR when there is none. */
    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null || intent.getStringExtra(KEY_USER_ID) == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, new LineApiError("no LINE profile in the result"));
        }
        LineProfile profile = new LineProfile(intent.getStringExtra(KEY_USER_ID), intent.getStringExtra(KEY_DISPLAY_NAME));
        return new LineLoginResult(LineApiResponseCode.SUCCESS, profile, null);
    }

    public static Intent newSuccessIntent() {
        return new Intent().putExtra(KEY_USER_ID, USER_ID).putExtra(KEY_DISPLAY_NAME, DISPLAY_NAME);
    }
}
