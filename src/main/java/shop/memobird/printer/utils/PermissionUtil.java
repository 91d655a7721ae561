/*
 * Requests runtime permissions through XXPermissions and reports a single yes/no to the caller. It
 * also checks separately whether device location is switched on. The callback fires true only when
 * every requested permission is granted, and false only on an ordinary denial. A permanent denial
 * opens the app's permission settings instead and leaves the caller without a result. A partial
 * grant produces no callback at all.
 */
package shop.memobird.printer.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import shop.memobird.printer.common.LogUtils;

public class PermissionUtil {
    public static void requestPermission(final Context mContext, final PermissionResult permissionResult, String... permission) {

        XXPermissions.with(mContext)
                .permission(permission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The log reads the first entry, so the list is expected to hold at least
                        // one permission.
                        LogUtils.iFromhml("onGranted size:" + permissions.size() + permissions.get(0));
                        if (all && permissionResult != null) {
                            permissionResult.result(true);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        LogUtils.iFromhml("onDenied size:" + permissions.size() + permissions.get(0));
                        // never flags a permanent denial. In that case the user is sent to the
                        // permission settings page and permissionResult is not called.
                        if (never) {
                            XXPermissions.startPermissionActivity(mContext, permissions);
                        } else {
                            if (permissionResult != null) {
                                permissionResult.result(false);
                            }
                        }
                    }

                });
    }

    public static boolean isLocationServicesAvailable(Context context) {
        int locationMode = 0;
        String locationProviders;
        boolean isAvailable = false;
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            try {
                // If the setting is missing, locationMode stays 0, which equals LOCATION_MODE_OFF,
                // so the method reports false.
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            isAvailable = (locationMode != Settings.Secure.LOCATION_MODE_OFF);
        } else {
            // Before API 19, availability means at least one allowed provider name is listed.
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            isAvailable = !TextUtils.isEmpty(locationProviders);
        }
        return isAvailable;
    }

    public interface PermissionResult {
        void result(boolean permission);
    }

}
