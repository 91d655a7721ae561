/*
 * Maps the device's primary locale to an app language code. Traditional-Chinese regions, Korean
 * and Thai each get their own code, and every other locale falls back to English. Each check reads
 * the first configured locale: from the locale list on API 24 and up, and from the single legacy
 * locale field below that. It then tests that locale's language code.
 */
package shop.memobird.printer.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class LanguageUtil {

    private final static int ZH = 1;
    private final static int ZH_TW = 2;
    private final static int EN = 3;
    private final static int KO = 4;
    private final static int TH = 5;

    /**
     * The checks run in the order Traditional Chinese, Korean, Thai. For example, ko_KR gives 4,
     * th_TH gives 5 and fr_FR falls through every check to 3.
     */
    public static int getSysLanguage(Context context) {
        if (isZhTW(context)) {
            return ZH_TW;
        }
        if (isKo(context)) {
            return KO;
        }
        if (isTH(context)) {
            return TH;
        }

        return EN;
    }

    public static boolean isKo(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        String language = locale.getLanguage();
        return language.endsWith("ko");
    }

    public static boolean isTH(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        String language = locale.getLanguage();
        return language.endsWith("th");
    }

    public static boolean isZhTW(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        boolean isZh = false;
        String language = locale.getLanguage();
        if (language.endsWith("zh")) {
            String country = locale.getCountry();
            // Taiwan, Macau and Hong Kong always qualify. A CN locale qualifies only when its
            // country name, shown in the default locale's language, contains the traditional form
            // 中國.
            if ((country.equals("CN") && locale.getDisplayCountry().contains("中國"))
                    || country.equals("TW")
                    || country.equals("MO")
                    || country.equals("HK"))
                isZh = true;
        }
        return isZh;
    }


    /**
     * Matches any Chinese locale regardless of its region, unlike isZhTW.
     */
    public static boolean isZh(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        String language = locale.getLanguage();
        return language.endsWith("zh");
    }
}
