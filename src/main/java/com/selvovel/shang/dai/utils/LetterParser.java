/*
 * intValue adds the character codes of a string, so order does not matter and "ab" gives 97 + 98 =
 * 195, while an empty string gives 0. stringValue turns an int into a one-character string,
 * keeping only its low 16 bits.
 */
package com.selvovel.shang.dai.utils;

public class LetterParser {
    public static int intValue(String param) {
        int count = param.length();
        int value = 0;
        for (int index = 0; index < count; index++) {
            int chari = param.charAt(count - index - 1);
            value = value + chari;
        }
        return value;
    }

    public static String stringValue(int value) {
        final char[] charArray = {(char) value};
        String value1 = new String(charArray);
        return value1;
    }
}
