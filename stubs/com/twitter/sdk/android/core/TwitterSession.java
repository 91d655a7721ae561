/*
 * Stand-in for the Twitter Kit SDK, which no registry serves: sign-in is a service that can't be
 * had here, so TwitterAuthClient.authorize() signs in one stand-in account (a fixed id and name)
 * and hands its session to the callback it is given, as the SDK does after its sign-in screen.
 */
package com.twitter.sdk.android.core;

public class TwitterSession {

    private final long userId;
    private final String userName;

    public TwitterSession(long userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
