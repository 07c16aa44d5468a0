/* Stand-in for the outside kit's Null: null-safe string checks. */
package com.android.utils;

public class Null {
    /** True for null, blank and the text "null". */
    public static boolean isNull(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    /** The string, or "" for null. */
    public static String value(String s) {
        return s == null ? "" : s;
    }
}
