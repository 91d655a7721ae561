/*
 * Stand-in for the Kakao SDK, which no registry serves: Kakao sign-in is a service that can't be
 * had here, so opening a session reports onSessionOpenFailed to the session callbacks and no
 * session is ever open.
 */
package com.kakao.auth;

public enum AuthType {
    KAKAO_TALK,
    KAKAO_ACCOUNT
}
