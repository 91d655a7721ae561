/*
 * Stand-in for the LINE SDK, which no registry serves: LINE Login is a service that can't be had
 * here, so the login screen returns a failed LineLoginResult to the caller's onActivityResult.
 */
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS,
    CANCEL,
    INTERNAL_ERROR
}
