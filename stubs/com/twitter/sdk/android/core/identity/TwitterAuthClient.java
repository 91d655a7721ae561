/*
 * Stand-in for the Twitter Kit SDK, which no registry serves: sign-in is a service that can't be
 * had here, so TwitterAuthClient.authorize() signs in one stand-in account (a fixed id and name)
 * and hands its session to the callback it is given, as the SDK does after its sign-in screen.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    /** The stand-in account that every sign-in signs in. */
    public static final long USER_ID = 1000000001L;
    public static final String USER_NAME = "twitter_standin";

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        callback.success(new Result<>(new TwitterSession(USER_ID, USER_NAME)));
    }

    /** No sign-in screen is ever started, so no result belongs to this client. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
