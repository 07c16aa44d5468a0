/*
 * Formats millisecond timestamps as date strings through DateUtils.parseFromTimestamp, which is
 * given a seconds value as text. The String overloads return dash-containing text unchanged and
 * parse other text as milliseconds. time() goes the other way: it picks a parse pattern from the
 * string's length and returns epoch milliseconds.
 */
package com.selvovel.shang.dai.utils;

import com.android.utils.DateUtils;
import com.android.utils.Null;

import java.util.Date;

public class DateFormat {
    /**
     * Patterns marked H12 use hh, a 1–12 hour with no AM/PM field, and patterns marked H24 use HH,
     * a 0–23 hour.
     */
    public final static String YYYY_MM_DD          = "yyyy-MM-dd";
    public final static String YYYY_MM_DD_H12_MM   = "yyyy-MM-dd hh:mm";
    public final static String YYYY_MM_DD_H24_MM   = "yyyy-MM-dd HH:mm";
    public final static String YYYY_O_MM_O_DD_H24_MM   = "yyyy.MM.dd HH:mm";
    public final static String YYYY_MM_DD_H12_MM_SS   = "yyyy-MM-dd hh:mm:ss";
    public final static String YYYY_MM_DD_H24_MM_SS   = "yyyy-MM-dd HH:mm:ss";
    public final static String YYYY_O_MM_O_DD = "yyyy.MM.dd";
    public final static String H24_MM              = "HH:mm";
    public final static String H12_MM              = "hh:mm";
    public final static String MM_DD               = "MM-dd";
    public final static String H24_MM_SS              = "HH:mm:ss";
    public final static String H12_MM_SS              = "hh:mm:ss";

    public static String format(long timestamp) {
        // Integer division drops the milliseconds; for example 1500 becomes "1".
        return DateUtils.parseFromTimestamp(String.valueOf(timestamp/1000), YYYY_MM_DD);
    }

    public static String format(long timestamp, String format) {
        return DateUtils.parseFromTimestamp(String.valueOf(timestamp/1000), format);
    }

    public static String format(String datetime) {
        // Input that Null.isNull flags is passed through Null.value instead of being parsed.
        if (Null.isNull(datetime)) return Null.value(datetime);
        // A dash means the text is taken as already formatted. Other text goes to Long.parseLong,
        // which throws NumberFormatException if the text is not numeric.
        if (datetime.contains("-")) return datetime;
        return format(Long.parseLong(datetime));
    }

    public static String format(String datetime, String format) {
        if (Null.isNull(datetime)) return Null.value(datetime);
        if (datetime.contains("-")) return datetime;
        return format(Long.parseLong(datetime), format);
    }

    public static long time(String timestamp) {
        // Null, empty and the literal text "null" all give 0 rather than a parse attempt.
        if (timestamp == null) {
            return 0;
        }

        if (timestamp.length() == 0) {
            return 0;
        }

        if (timestamp.equals("null")) {
            return 0;
        }

        // The pattern is chosen by length. Up to 10 characters uses the date-only pattern, 11–16
        // adds hours and minutes (16 characters when full), and 17–19 adds seconds (19
        // characters). Text of 20 or more characters falls back to the date-only pattern.
        String format = YYYY_MM_DD;
        if (timestamp.length() > 10 && timestamp.length() < 17) {
            format = YYYY_MM_DD_H24_MM;
        }

        if (timestamp.length() > 16 && timestamp.length() < 20) {
            format = YYYY_MM_DD_H24_MM_SS;
        }

        Date date = DateUtils.parse(timestamp, format);
        return date.getTime();
    }
}
