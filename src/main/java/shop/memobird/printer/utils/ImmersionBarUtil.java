/*
 * Wraps ImmersionBar setup for an activity's system bars, and each method builds one chain and
 * calls init to apply it. All three give a white navigation bar with dark icons. They differ in
 * status bar colour, fitsSystemWindows and font colour.
 */
package shop.memobird.printer.utils;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

import shop.memobird.printer.R;

public class ImmersionBarUtil {
    /**
     * 自定义颜色、是否使用刘海屏、白底黑字(字：true、ios风格 false、google风格) 、
     * 导航栏背景色&图标色白底和黑字（true:黑色图标、false：白色图标）
     */
    public static void initCustomColor(Activity activity, boolean fitsSystemWindows,int statusBarColor) {
        ImmersionBar.with(activity)
                .fitsSystemWindows(fitsSystemWindows)
                .statusBarColor(statusBarColor)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }
    /**
     * 自定义颜色(默认不使用刘海屏、默认白底黑字)
     */
    public static void initCustomColor(Activity activity) {
        // Leaves the status bar colour and fitsSystemWindows at ImmersionBar's defaults and only
        // forces dark status text.
        ImmersionBar.with(activity)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * 自定义颜色
     * @param color
     * @param isStatusBarDarkFont true: 字体和图标为黑色 false: 字体和图标为白色
     */
    public static void initStatusBar(Activity activity,int color,boolean isStatusBarDarkFont) {
        ImmersionBar.with(activity)
                .fitsSystemWindows(true)
                .statusBarColor(color)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(isStatusBarDarkFont)
                .init();
    }
}
