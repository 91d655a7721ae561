/*
 * Stand-in for the LINE SDK, which no registry serves: LINE Login is a service that can't be had
 * here, so the login screen signs in one stand-in account (a fixed user id and display name) and
 * returns it as a successful LineLoginResult to the caller's onActivityResult.
 */
package com.linecorp.linesdk.auth.internal;

import android.app.Activity;
import android.os.Bundle;

import com.linecorp.linesdk.auth.LineLoginApi;

/**
 * Stands for LINE's login screen: it shows nothing and finishes at once with RESULT_OK (as the
 * real screen does for every outcome) and the stand-in account, which the caller reads with
 * getLoginResultFromIntent.
 */
public class LineAuthenticationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, LineLoginApi.newSuccessIntent());
        finish();
    }
}
