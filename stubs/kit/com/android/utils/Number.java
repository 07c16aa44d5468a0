/* Stand-in for the outside kit's Number: lenient parsing, 0 for empty or bad input. */
package com.android.utils;

public class Number {
    public static double formatDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static float formatFloat(String s) {
        return (float) formatDouble(s);
    }

    public static int formatInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return (int) formatDouble(s);
        }
    }

    public static long formatLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return (long) formatDouble(s);
        }
    }
}
