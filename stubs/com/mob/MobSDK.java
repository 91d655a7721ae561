/*
 * Stand-in for the MobTech MobSDK, which no registry serves: it keeps the application context for
 * the app (taken from the running process before init, as the SDK's own start-up does), and the
 * privacy-policy grant has no MobTech server to go to, so it completes locally.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException ignored) {
                // not in an app process
            }
        }
        return context;
    }

    /** The grant is kept by the app itself (SharedPreferences); there is nothing more to submit. */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
