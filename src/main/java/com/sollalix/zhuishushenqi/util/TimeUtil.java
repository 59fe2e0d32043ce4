package com.sollalix.zhuishushenqi.util;

import java.util.Calendar;
import java.util.Date;

public final class TimeUtil {

    private TimeUtil() {
    }

    /** Day of the year, to tell one day from the next. */
    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    /** Relative time text: 刚刚, N分钟前, N小时前, N天前, or the date. */
    public static String formatTime(Date date) {
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000L;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    // account and money
    /** The day of a time in ms, as 2026-12-16. */
    public static String formatDate(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new Date(time));
    }

    // book help
    /** A server time (ISO 8601, UTC, as 2026-12-16T08:00:00.000Z); now when it cannot be read. */
    public static Date parseDate(String text) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(text);
        } catch (java.text.ParseException | NullPointerException e) {
            return new Date();
        }
    }
}
