/*
 * Stand-in for the Twitter Kit SDK, which no registry serves: sign-in is a service that can't be
 * had here, so TwitterAuthClient.authorize() reports failure through the callback it is given.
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
