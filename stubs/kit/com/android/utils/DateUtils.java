/* Stand-in for the outside kit's DateUtils: today, parsing and formatting, {year, month, day}, differences in ms. */
package com.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** Today as yyyy-MM-dd. */
    public static String now() {
        return now("yyyy-MM-dd");
    }

    public static String now(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /** The date, or null when the text does not fit the format. */
    public static Date parse(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    /** A timestamp in seconds, formatted; "" when it is not a number. */
    public static String parseFromTimestamp(String seconds, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** {year, month (1-12), day} of a text such as 2024-05-17; parts missing are today's. */
    public static int[] split(String date) {
        Calendar c = Calendar.getInstance();
        int[] ymd = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
        String[] parts = date == null ? new String[0] : date.trim().split("\\D+");
        for (int i = 0, j = 0; i < parts.length && j < 3; i++) {
            if (!parts[i].isEmpty()) ymd[j++] = Integer.parseInt(parts[i]);
        }
        return ymd;
    }

    /** end - start in milliseconds (negative when end is earlier); 0 when either does not parse. */
    public static long timeDiff(String start, String end, String format) {
        Date s = parse(start, format);
        Date e = parse(end, format);
        return s == null || e == null ? 0 : e.getTime() - s.getTime();
    }
}
