/*
 * Maps numbered categories and their codes to display labels and back. The static block loads each
 * category's label array into one sorted map, where the key is "category-code" and the value is
 * "category-label", so one map holds all categories, kept apart by their prefix. value and key
 * translate single entries, while keyArray and valueArray list one category's codes or labels in
 * the map's sorted order, so the two arrays line up by index. Sale visiting way is special-cased
 * in value and key, which swap codes 1 and 2.
 */
package com.selvovel.shang.dai.processor;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * A code is the label's position counted from 1, unless the category has its own key array, as
 * customer status and intention grade do.
 */
public class Dictionary {
    /** 业态 */
    public static final int PROPERTY = 1;
    /** 角色 */
    public static final int ROLE = 2;
    /** 客户状态 */
    public static final int CUSTOMER_STATUS = 3;
    /** 性别*/
    public static final int SEX = 4;
    /** 意向等级 */
    public static final int INTENTION_GRADE = 5;
    /** 到访方式(销售) */
    public static final int SALE_VISITING_WAY = 6;
    /** 来访区域 */
    public static final int FROM_AREA = 7;
    public static final int FROM_TIMES = 8;
    /** 付款方式 */
    public static final int PAYMENT_METHOD = 9;
    /** 婚姻状况*/
    public static final int MARITAL_STATUS = 10;
    /** 跟进状态(意向客户) */
    public static final int ITEM_CUSTOMER_STATUS = 11;
    /** 到访方式*/
    public static final int INVESTMENT_VISITING_WAY = 12;
    /** 跟进类型 */
	public static final int FOLLOW_TYPE = 13;
    public static final int YES_NO_TYPE = 14;
    public static final int PARTNERS = 15;
    public static final int COOPERATION_WAY = 16;
    public static final int SALARY_INCREASE_TYPE = 17;
    /** 记录类型  */
    public static final int RECORD_TYPE = 18;
    /** 佣金支出类型 */
    public static final int COMMISSION_PAY_TYPE = 19;
    /** 文件类型 */
    public static final int FILE_TYPE = 20;
    /** 印章类型 */
    public static final int SEAL_TYPE = 21;

    public static String[] PROPERTY_VALUES = {"公寓", "写字楼", "商业", "车位", "住宅"};             // 业态,来自"公寓"、"住宅"、"商业"、"写字楼"、"车位"。
    public static String[] ROLE_VALUES = {"招商专员", "运营专员", "销售专员"};                        // 角色
    /**
     * Must stay index-aligned with CUSTOMER_STATUS_VALUES and be at least as long, because add
     * reads both arrays with the same index.
     */
    public static String[] CUSTOMER_STATUS_KEYS = {"1","2","3","4","5","6","A","B","C","D","7","8","9"};    // 客户状态(1=正在跟进 2=无意向 3=成交;4=正常,5=欠租,6=合同终止)
    public static String[] CUSTOMER_STATUS_VALUES = {"正在跟进", "无意向", "成交","正常","欠租","合同终止","A","B","C","D","小订","认购","签约"};    // 客户状态
    public static String[] SEX_VALUE = {"男", "女"};    // 男,女
    public static String[] INTENTION_GRADE_VALUE = {"A", "B", "C", "D"};    // 意向等级来自A、B、C、D
    public static String[] INTENTION_GRADE_KEYS= {"A", "B", "C", "D"};    // 意向等级来自A、B、C、D
    public static String[] SALE_VISITING_WAY_VALUE = {"自拓客", "分销", "老带新", "关键人", "自然来访"};    // 到访方式来自自拓客、分销、老带新、关键人、自然来访
    public static String[] FROM_AREA_VALUE = {"主城客户", "区县客户", "外省客户"}; // 来访区域（1=主城客户、2=区县客户、3=外省客户）
    public static String[] FROM_TIMES_VALUE = {"首次", "二次", "三次及以上"};    // 来访次数
    public static String[] PAYMENT_METHOD_VALUE = {"一次性付款", "按揭", "全款分期", "首付分期"};    // 付款方式
    public static String[] MARITAL_STATUS_VALUE = {"未婚", "已婚", "离异", "丧偶"};    // 婚姻状况
    public static String[] ITEM_CUSTOMER_STATUS_VALUE = {"正在跟进", "无意向"};    // 意向客户跟进状态
    public static String[] INVESTMENT_VISITING_WAY_VALUE = {"自然来访", "网络来访", "渠道转介绍", "电话", "拓展"};    // 到访方式
    public static String[] FOLLOW_TYPE_VALUE = {"到访", "电话", "微信", "短信", "邮件", "QQ"};    // 跟进类型
    public static String[] YES_NO_VALUE = {"否", "是"};  // 是或否
    public static String[] PARTNERS_VALUE = {"开发商", "业主", "其它"};    // 合作伙伴
    public static String[] COOPERATION_WAY_VALUE = {"招商", "招商运营一体化", "其它"};    // 合作方式
    public static String[] SALARY_INCREASE_TYPE_VALUE = {"试用期结束调薪", "升/降职调薪", "年度调薪", "停薪留职", "其他"};    // 调薪类型
    public static String[] RECORD_TYPE_VALUE = {"物品申购", "阶段性激励", "通用", "其他"};    // 记录类型
    public static String[] COMMISSION_PAY_TYPE_VALUE = {"日常报销", "渠道费用", "推广费用", "备用金", "激励费用"}; // 佣金支出类型（1=日常报销，2=渠道费用，3=推广费用，4=备用金，5=激励费用）
    public static String[] FILE_TYPE_VALUE = {"公告类", "规章制度类", "文件", "合同类", "投标类"};
    public static String[] SEAL_TYPE_VALUE = {"法人章","财务章","公章","合同专用章"};

    /**
     * Sorted by string key, so within a category "1".."9" come before letters. For customer
     * status, keyArray gives 1 to 9 and then A to D, with labels 正在跟进…签约 followed by A…D.
     */
    private static TreeMap<String, String> map = new TreeMap<>();
    static {
        // Runs at class load, so every category is in the map before any lookup can run.
        add(PROPERTY, PROPERTY_VALUES);
        add(ROLE, ROLE_VALUES);
        add(CUSTOMER_STATUS, CUSTOMER_STATUS_VALUES);
        add(SEX, SEX_VALUE);
        add(INTENTION_GRADE, INTENTION_GRADE_VALUE);
        add(SALE_VISITING_WAY, SALE_VISITING_WAY_VALUE);
        add(FROM_AREA, FROM_AREA_VALUE);
        add(FROM_TIMES, FROM_TIMES_VALUE);
        add(PAYMENT_METHOD, PAYMENT_METHOD_VALUE);
        add(MARITAL_STATUS, MARITAL_STATUS_VALUE);
        add(ITEM_CUSTOMER_STATUS, ITEM_CUSTOMER_STATUS_VALUE);
        add(INVESTMENT_VISITING_WAY, INVESTMENT_VISITING_WAY_VALUE);
        add(FOLLOW_TYPE, FOLLOW_TYPE_VALUE);
        add(YES_NO_TYPE, YES_NO_VALUE);
        add(PARTNERS, PARTNERS_VALUE);
        add(COOPERATION_WAY, COOPERATION_WAY_VALUE);
        add(SALARY_INCREASE_TYPE, SALARY_INCREASE_TYPE_VALUE);
        add(RECORD_TYPE, RECORD_TYPE_VALUE);
        add(COMMISSION_PAY_TYPE, COMMISSION_PAY_TYPE_VALUE);
        add(FILE_TYPE,FILE_TYPE_VALUE);
        add(SEAL_TYPE,SEAL_TYPE_VALUE);
    }

    /**
     * Adds or overwrites the entries of one category. For example, add(SEX, SEX_VALUE) stores
     * "4-1"→"4-男" and "4-2"→"4-女". Calling it again for the same category replaces labels at
     * matching codes and keeps any codes the new array does not reach.
     */
    public static void add(int what, String[] values) {
        for (int i = 0; i < values.length; i++) {
            if (what == CUSTOMER_STATUS) {
                map.put(what + "-" + CUSTOMER_STATUS_KEYS[i], what + "-" + values[i]);
            } else if (what == INTENTION_GRADE) {
                map.put(what + "-" + INTENTION_GRADE_KEYS[i], what + "-" + values[i]);
            } else {
                map.put(what + "-" + (i + 1), what + "-" + values[i]);
            }
        }
    }

    /**
     * Returns the label for a code, or "" when the category has no such code. Stripping the
     * "category-" prefix leaves the bare label; for example, value(CUSTOMER_STATUS, "5") gives 欠租.
     */
    public static String value(int what, String value) {
        if (TextUtils.isEmpty(map.get(what + "-" + value)))
            return "";
        String s = map.get(what + "-" + value).replace(what + "-", "");

        // For sale visiting way, code 2 shows 自拓客 and code 1 shows 分销, the reverse of their stored
        // positions.
        if (what == SALE_VISITING_WAY) {
            if (value.equals("2")) {
                s = SALE_VISITING_WAY_VALUE[0];
            }
            if (value.equals("1")) {
                s = SALE_VISITING_WAY_VALUE[1];
            }
        }
        return s;
    }

    /**
     * Reverse lookup that scans every entry and returns "" when nothing matches. If two codes in
     * one category carried the same label, the last one in sorted order would win.
     */
    public static String key(int what, String value) {
        String s = "";
        for (String key : map.keySet()) {
            if (map.get(key).equals(what + "-" + value)) {
                s = key;
            }
        }
        s =  s.replace(what + "-", "");

        // Mirrors the swap in value, so key and value stay inverse for this category: 自拓客 gives
        // "2" and 分销 gives "1".
        if (what == SALE_VISITING_WAY) {
            if (value.equals(SALE_VISITING_WAY_VALUE[0])) {
                s = "2";
            }
            if (value.equals(SALE_VISITING_WAY_VALUE[1])) {
                s = "1";
            }
        }
        return s;
    }

    /**
     * Returns the codes of one category in the map's sorted order, with the prefix removed; an
     * unknown category gives an empty array. Matching on the prefix with its dash keeps category 1
     * from picking up keys of categories 10 to 21.
     */
    public static String[] keyArray(int what) {
        ArrayList<String> list = new ArrayList<>();
        for (String key : map.keySet()) {
            if (key.startsWith(what + "-")) {
                list.add(key.replace(what + "-", ""));
            }
        }
        String[] strArray = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strArray[i] = list.get(i);
        }
        return strArray;
    }

    /**
     * Returns the labels of one category in the same order as keyArray, so index i of both arrays
     * belongs to the same entry.
     */
    public static String[] valueArray(int what) {
        ArrayList<String> list = new ArrayList<>();
        for (String key : map.keySet()) {
            if (key.startsWith(what + "-")) {
                list.add(map.get(key).replace(what + "-", ""));
            }
        }
        String[] strArray = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strArray[i] = list.get(i);
        }
        return strArray;
    }

    public static void main(String[] args) {

    }
}
