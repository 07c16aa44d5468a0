/*
 * Converts type codes between two schemes: single characters "1"–"9" and "a"–"n", and the numeric
 * strings the other side uses. constantType and apiType undo each other over the 23 listed codes.
 * For example "5" gives "6" and "6" gives "5", "a" gives "15", and "e" gives "9". Unknown codes,
 * and input that Null.isNull flags, give an empty string.
 */
package com.selvovel.shang.dai.utils;

import com.android.utils.Null;

public class ApplyType {
    /**
     * The character codes map to numbers out of order; for example "8" maps to "12" and "d" maps
     * to "10". No input produces "8" or "11".
     */
    public static String constantType(String type) {
        if (Null.isNull(type)) return "";
        if (type.equals("1")) return "1";
        if (type.equals("2")) return "2";
        if (type.equals("3")) return "3";
        if (type.equals("4")) return "4";
        // "5" and "6" swap here, and apiType swaps them back.
        if (type.equals("5")) return "6";
        if (type.equals("6")) return "5";
        if (type.equals("7")) return "7";
        if (type.equals("8")) return "12";
        if (type.equals("9")) return "13";
        if (type.equals("a")) return "15";
        if (type.equals("b")) return "14";
        if (type.equals("c")) return "16";
        if (type.equals("d")) return "10";
        if (type.equals("e")) return "9";
        if (type.equals("f")) return "17";
        if (type.equals("g")) return "18";
        if (type.equals("h")) return "19";
        if (type.equals("i")) return "24";
        if (type.equals("j")) return "20";
        if (type.equals("k")) return "21";
        if (type.equals("l")) return "22";
        if (type.equals("m")) return "23";
        if (type.equals("n")) return "25";
        return "";
    }

    /**
     * This is the inverse of constantType, so "9" returns "e" and not "9", and "8" or "11" return
     * "". The result is "e" because "9" is matched on the numeric side, where constantType("e")
     * produced it.
     */
    public static String apiType(String type) {
        if (Null.isNull(type)) return "";
        if (type.equals("1")) return "1";
        if (type.equals("2")) return "2";
        if (type.equals("3")) return "3";
        if (type.equals("4")) return "4";
        if (type.equals("6")) return "5";
        if (type.equals("5")) return "6";
        if (type.equals("7")) return "7";
        if (type.equals("12")) return "8";
        if (type.equals("13")) return "9";
        if (type.equals("15")) return "a";
        if (type.equals("14")) return "b";
        if (type.equals("16")) return "c";
        if (type.equals("10")) return "d";
        if (type.equals("9")) return "e";
        if (type.equals("17")) return "f";
        if (type.equals("18")) return "g";
        if (type.equals("19")) return "h";
        if (type.equals("24")) return "i";
        if (type.equals("20")) return "j";
        if (type.equals("21")) return "k";
        if (type.equals("22")) return "l";
        if (type.equals("23")) return "m";
        if (type.equals("25")) return "n";
        return "";
    }
}
