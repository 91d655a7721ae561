/*
 * Stand-in for the MobTech ShareSDK, which no registry serves: sharing to a social platform can't
 * be had here, so Platform.share() reports onError to the listener with a Throwable saying so.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
