/*
 * Stand-in for the Kakao SDK, which no registry serves: Kakao sign-in is a service that can't be
 * had here, so opening a session signs in one stand-in account (a fixed id and nickname) and
 * reports onSessionOpened to the session callbacks; UserManagement.me() then returns that account.
 */
package com.kakao.auth;

import com.kakao.util.exception.KakaoException;

public interface ISessionCallback {

    void onSessionOpened();

    void onSessionOpenFailed(KakaoException exception);
}
