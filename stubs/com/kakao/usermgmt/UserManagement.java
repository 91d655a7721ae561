/*
 * Stand-in for the Kakao SDK, which no registry serves: Kakao sign-in is a service that can't be
 * had here, so opening a session reports onSessionOpenFailed to the session callbacks and no
 * session is ever open.
 */
package com.kakao.usermgmt;

import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;

public class UserManagement {

    private static final UserManagement instance = new UserManagement();

    public static UserManagement getInstance() {
        return instance;
    }

    /** No session is ever open here, so the request ends in onSessionClosed. */
    public void me(MeV2ResponseCallback callback) {
        callback.onSessionClosed(new ErrorResult("no Kakao session is open"));
    }
}
