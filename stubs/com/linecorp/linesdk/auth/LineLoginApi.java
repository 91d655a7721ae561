/*
 * Stand-in for the LINE SDK, which no registry serves: LINE Login is a service that can't be had
 * here, so the login screen returns a failed LineLoginResult to the caller's onActivityResult.
 */
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

public class LineLoginApi {

    /** Extra of the result Intent: the error message of the failed login. */
    static final String KEY_ERROR_MESSAGE = "line_login_error_message";

    public static Intent getLoginIntent(Context context, String channelId) {
        return new Intent(context, LineAuthenticationActivity.class);
    }

    /** The login screen only ever returns a failure, so this yields an INTERNAL_ERROR result. */
    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        String message = intent == null ? "Callback intent is null" : intent.getStringExtra(KEY_ERROR_MESSAGE);
        return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, new LineApiError(message));
    }

    public static Intent newErrorIntent(String message) {
        return new Intent().putExtra(KEY_ERROR_MESSAGE, message);
    }
}
