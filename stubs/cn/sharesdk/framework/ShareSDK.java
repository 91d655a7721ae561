/*
 * Stand-in for the MobTech ShareSDK, which no registry serves: sharing to a social platform can't
 * be had here, so Platform.share() reports onError to the listener with a Throwable saying so.
 */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
