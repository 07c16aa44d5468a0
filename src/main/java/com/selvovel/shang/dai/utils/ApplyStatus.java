/*
 * Converts between the three approval-status labels and the codes "1" to "3" in both directions,
 * returning an empty string for any other input; a null argument throws NullPointerException from
 * equals.
 */
package com.selvovel.shang.dai.utils;

public class ApplyStatus {

    public static String key(String value) {
        if (value.equals("审批中")) return "1";
        if (value.equals("未通过")) return "2";
        if (value.equals("已通过")) return "3";
        return "";
    }

    public static String value(String key) {
        if (key.equals("1")) return "审批中";
        if (key.equals("2")) return "未通过";
        if (key.equals("3")) return "已通过";
        return "";
    }
}
