/*
 * Stand-in for the MobTech ShareSDK, which no registry serves: sharing to a social platform can't
 * be had here, so Platform.share() writes what is shared to which platform to the log (tag
 * ShareSDK) and reports onComplete to the listener.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
