/*
 * Small display helpers: one re-renders a date string from one pattern into another, and one
 * zero-pads numbers to two digits.
 */
package com.selvovel.shang.dai.utils;

import com.android.utils.DateUtils;

import java.text.SimpleDateFormat;

public class DefaultUtils {
    public static String showDate(String date, String parsePattern, String format) {
        String showDate = "";
        // Null or empty input returns "" before any parsing happens.
        if (null == date || date.isEmpty()) return showDate;
        SimpleDateFormat formater = new SimpleDateFormat(format);
        showDate = formater.format(DateUtils.parse(date, parsePattern));
        return showDate;
    }

    /**
     * Numbers below 10 get one leading zero, so 7 gives "07" and 12 stays "12".
     */
    public static String getZeroDate(int param) {
        String value = "";
        if (param < 10) {
            value = "0" + param;
        } else {
            value = String.valueOf(param);
        }
        return value;
    }
}
