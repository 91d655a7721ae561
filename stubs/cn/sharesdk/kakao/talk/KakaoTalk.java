/*
 * Stand-in for the MobTech ShareSDK, which no registry serves: sharing to a social platform can't
 * be had here, so Platform.share() reports onError to the listener with a Throwable saying so.
 */
package cn.sharesdk.kakao.talk;

public class KakaoTalk {

    public static final String NAME = "KakaoTalk";
}
