/*
 * Stand-in for the MobTech ShareSDK, which no registry serves: sharing to a social platform can't
 * be had here, so Platform.share() writes what is shared to which platform to the log (tag
 * ShareSDK) and reports onComplete to the listener.
 */
package cn.sharesdk.line;

public class Line {

    public static final String NAME = "Line";
}
