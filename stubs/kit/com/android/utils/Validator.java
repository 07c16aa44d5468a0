/* Stand-in for the outside kit's Validator: the password rule, 8 to 20 characters of letters and digits, both present. */
package com.android.utils;

public class Validator {
    public static boolean isPassword(String s) {
        return s != null && s.matches("(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,20}");
    }
}
