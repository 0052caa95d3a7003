package com.elvatra.mvpframework.utils;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting in the device's time zone.
 */
public class XDateUtil {
    /**
     * The forms in which the server sends date strings, longest first.
     */
    private static final String[] SERVER_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    public static String getStringByFormat(long milliseconds, String format) {
        return getStringByFormat(new Date(milliseconds), format);
    }

    public static String getStringByFormat(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * Re-formats a date string from the server: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
     * "yyyy-MM-dd" or epoch milliseconds. For example "2024-05-01 08:30:00" with "yyyy-MM-dd HH:mm"
     * gives "2024-05-01 08:30". A string in none of these forms is returned unchanged.
     */
    public static String getStringByFormat(String strDate, String format) {
        Date date = parseServerDate(strDate);
        return date == null ? strDate : getStringByFormat(date, format);
    }

    private static Date parseServerDate(String strDate) {
        if (TextUtils.isEmpty(strDate)) {
            return null;
        }
        if (TextUtils.isDigitsOnly(strDate)) {
            return new Date(Long.parseLong(strDate));
        }
        for (String format : SERVER_FORMATS) {
            Date date = parseWhole(strDate, format);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /**
     * Parses the whole string strictly; null when it does not match the format.
     */
    private static Date parseWhole(String strDate, String format) {
        if (strDate == null) {
            return null;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        dateFormat.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = dateFormat.parse(strDate, position);
        if (date == null || position.getIndex() != strDate.length()) {
            return null;
        }
        return date;
    }

    /**
     * The date that strDate names in the given format, or null when it does not match.
     */
    public static Date getDateByFormat(String strDate, String format) {
        return parseWhole(strDate, format);
    }

    /**
     * Whether strDate is a real date written exactly in the given format.
     */
    public static boolean isLegalDate(String strDate, String format) {
        return parseWhole(strDate, format) != null;
    }

    /**
     * Today at 00:00:00.000, in epoch milliseconds.
     */
    public static long getFirstTimeOfDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Formats date moved by offset units of calendarField, e.g. (today, "MM月dd日",
     * Calendar.DAY_OF_MONTH, 3) gives the date three days ahead.
     */
    public static String getStringByOffset(Date date, String format, int calendarField, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(calendarField, offset);
        return getStringByFormat(calendar.getTime(), format);
    }

    /**
     * Describes a time by its day relative to today: "昨天 HH:mm", "今天 HH:mm", "明天 HH:mm",
     * "后天 HH:mm", else "MM月dd日 HH:mm". A string that does not match format is returned unchanged.
     */
    public static String formatDateStr2DescToday(String strDate, String format) {
        Date date = parseWhole(strDate, format);
        if (date == null) {
            return strDate;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(getFirstTimeOfDay());
        String time = getStringByFormat(date, "HH:mm");
        for (int i = -1; i <= 2; i++) {
            Calendar other = (Calendar) today.clone();
            other.add(Calendar.DAY_OF_MONTH, i);
            if (other.getTimeInMillis() == day.getTimeInMillis()) {
                return new String[]{"昨天", "今天", "明天", "后天"}[i + 1] + " " + time;
            }
        }
        return getStringByFormat(date, "MM月dd日 HH:mm");
    }
}
