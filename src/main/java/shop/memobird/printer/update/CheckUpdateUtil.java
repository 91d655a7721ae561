/*
 * Starts an update check from an activity and reports the parsed AppVersion to a callback. It
 * stops early with a toast in direct-connect mode or when no network is available. Otherwise it
 * runs CheckAPPVersionAsyncTask without a dialog and parses the JSON result back into an
 * AppVersion.
 */
package shop.memobird.printer.update;

import android.app.Activity;
import android.widget.Toast;

import shop.memobird.printer.R;
import shop.memobird.printer.bean.data.AppVersion;
import shop.memobird.printer.smartconfig.WifiAdmin;

public class CheckUpdateUtil {

    private static final boolean hasCheckVersion = false;

    public interface ReturnUpdateInfo {
        void returnUpdateInfo(AppVersion versionInfo);
    }

    public static void checkUpdate(final Activity activity, final ReturnUpdateInfo returnUpdateInfo) {
        if (WifiAdmin.getInstance(activity).isDerectConnecMode()) {
            Toast.makeText(activity, activity.getString(R.string.switch_to_network_print), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!WifiAdmin.IsNetworkAvailable(activity)) {
            Toast.makeText(activity, activity.getString(R.string.error_network_exception), Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity != null && activity.getApplicationContext() != null && returnUpdateInfo != null) {
            // Passing null as the dialog makes the task skip showing and closing one.
            CheckAPPVersionAsyncTask mTask = new CheckAPPVersionAsyncTask(activity.getApplicationContext(), null);
            mTask.execute();
            // Registering after execute() works because execute must be called on the main thread
            // and onPostExecute is posted back to that thread, so it cannot run before this method
            // returns.
            mTask.setOnTaskReturnListener(new CheckAPPVersionAsyncTask.OnTaskReturnListener() {
                @Override
                public void returnResult(String jsonStrAppVersion) {
                    // A null or unparsable result is dropped; the callback fires only with a
                    // non-null AppVersion.
                    if (jsonStrAppVersion != null) {
                        AppVersion mAppVersion = AppVersion.jsonStrToObject(jsonStrAppVersion, AppVersion.class);
                        if (mAppVersion != null) {

                            if (returnUpdateInfo != null) {
                                returnUpdateInfo.returnUpdateInfo(mAppVersion);

                            }

                        }

                    }
                }
            });
        }
    }
}
