/*
 * Stand-in for the Kakao SDK, which no registry serves: Kakao sign-in is a service that can't be
 * had here, so opening a session signs in one stand-in account (a fixed id and nickname) and
 * reports onSessionOpened to the session callbacks; UserManagement.me() then returns that account.
 */
package com.kakao.network;

public class ErrorResult {

    private final String errorMessage;

    public ErrorResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "ErrorResult{errorMessage='" + errorMessage + "'}";
    }
}
