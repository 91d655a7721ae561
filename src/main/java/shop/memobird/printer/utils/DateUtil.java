package shop.memobird.printer.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times from the server ("yyyy-MM-dd HH:mm:ss" or "yyyy/MM/dd HH:mm:ss") for display.
 */
public class DateUtil {

    /**
     * "yyyy-MM-dd HH:mm"; text that is not such a time comes back as it is.
     */
    public static String getFeedBackTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(date);
    }

    /**
     * The time of day for today's materials, else the date, both in the device's format; text
     * that is not such a time comes back as it is.
     */
    public static String setMaterialTime(Context context, String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        if (DateUtils.isToday(date.getTime())) {
            return DateFormat.getTimeFormat(context).format(date);
        }
        return DateFormat.getDateFormat(context).format(date);
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(time);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
