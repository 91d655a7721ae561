/*
 * Stand-in for the Kakao SDK, which no registry serves: Kakao sign-in is a service that can't be
 * had here, so opening a session signs in one stand-in account (a fixed id and nickname) and
 * reports onSessionOpened to the session callbacks; UserManagement.me() then returns that account.
 */
package com.kakao.auth;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Session {

    private static final Session currentSession = new Session();

    private final List<ISessionCallback> callbacks = new ArrayList<>();
    private boolean opened;

    public static Session getCurrentSession() {
        return currentSession;
    }

    public void addCallback(ISessionCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    /** Signs in the stand-in account with any sign-in type. */
    public void open(AuthType authType, Activity activity) {
        opened = true;
        for (ISessionCallback callback : new ArrayList<>(callbacks)) {
            callback.onSessionOpened();
        }
    }

    public boolean isOpened() {
        return opened;
    }

    /** No sign-in screen is ever started, so no result belongs to the session. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
