/*
 * Stand-in for the Kakao SDK, which no registry serves: Kakao sign-in is a service that can't be
 * had here, so opening a session signs in one stand-in account (a fixed id and nickname) and
 * reports onSessionOpened to the session callbacks; UserManagement.me() then returns that account.
 */
package com.kakao.usermgmt;

import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;

public class UserManagement {

    private static final UserManagement instance = new UserManagement();

    public static UserManagement getInstance() {
        return instance;
    }

    /** The stand-in account that an open session holds. */
    public static final long USER_ID = 1000000003L;
    public static final String NICKNAME = "Kakao Stand-in";

    /** The account of the open session (no profile image), or onSessionClosed when none is open. */
    public void me(MeV2ResponseCallback callback) {
        if (Session.getCurrentSession().isOpened()) {
            callback.onSuccess(new MeV2Response(USER_ID, NICKNAME, null));
        } else {
            callback.onSessionClosed(new ErrorResult("no Kakao session is open"));
        }
    }
}
