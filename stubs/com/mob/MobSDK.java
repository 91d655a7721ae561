/*
 * Stand-in for the MobTech MobSDK, which no registry serves: it keeps the application context for
 * the app, and the privacy-policy grant has no MobTech server to go to, so it completes locally.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** The grant is kept by the app itself (SharedPreferences); there is nothing more to submit. */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
