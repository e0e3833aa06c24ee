/*
 * Formats millisecond timestamps into fixed display patterns and converts one Chinese-style date
 * text to the dash form. Every formatter goes through format, which builds a fresh
 * SimpleDateFormat per call because that class keeps mutable state. Output uses the device's
 * default time zone. unixTimestampToDate1 and getDateSimple give the same text, as do
 * unixTimestampToDate and dateToStringNoMil.
 */
package com.lanterio.zgclcapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具类，时间戳均为毫秒
 */
public class DateUtils {

    private static String format(long timeMillis, String pattern) {
        // An invalid pattern throws IllegalArgumentException from the constructor.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * 时间戳转为 yyyy-MM-dd HH:mm:ss
     */
    public static String unixTimestampToDate(long timeMillis) {
        return format(timeMillis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 时间戳按指定格式转为字符串
     */
    public static String unixTimestampToDate(String pattern, long timeMillis) {
        // Takes the pattern first, while getDateFormat takes the timestamp first; both use the
        // same formatter.
        return format(timeMillis, pattern);
    }

    /**
     * 时间戳转为 yyyy-MM-dd
     */
    public static String unixTimestampToDate1(long timeMillis) {
        return format(timeMillis, "yyyy-MM-dd");
    }

    /**
     * 时间戳转为 yyyy-MM-dd
     */
    public static String getDateSimple(long timeMillis) {
        return format(timeMillis, "yyyy-MM-dd");
    }

    /**
     * 时间戳按指定格式转为字符串
     */
    public static String getDateFormat(long timeMillis, String pattern) {
        return format(timeMillis, pattern);
    }

    /**
     * 时间戳转为不带毫秒的 yyyy-MM-dd HH:mm:ss
     */
    public static String dateToStringNoMil(long timeMillis) {
        return format(timeMillis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 时间戳转为 MM月dd日 HH:mm（用于显示非当天的开始时间）
     */
    public static String dateToStringNoMil1(long timeMillis) {
        return format(timeMillis, "MM月dd日 HH:mm");
    }

    /**
     * 时间戳转为 HH:mm
     */
    public static String getDateHourMinute(long timeMillis) {
        return format(timeMillis, "HH:mm");
    }

    /**
     * 预约开标时间：yyyy年MM月dd日 HH:mm
     */
    public static String appointmentDate(long timeMillis) {
        return format(timeMillis, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * yyyy年MM月dd日 转为 yyyy-MM-dd，无法解析时原样返回
     */
    public static String transDateFormate(String date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat from = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        // Strict parsing rejects values such as month 13 instead of rolling them over, which sends
        // them to the return-unchanged branch.
        from.setLenient(false);
        try {
            // parse accepts a valid leading match and ignores any text after it.
            Date d = from.parse(date.trim());
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
        } catch (ParseException e) {
            // Unparseable input comes back unchanged, so the result alone does not show whether a
            // conversion happened.
            return date;
        }
    }
}
