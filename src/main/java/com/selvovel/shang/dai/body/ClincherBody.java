/*
 * Holds one dealmaker's share of a transaction: staff number, proportion of the deal, and
 * commission, all as text.
 */
package com.selvovel.shang.dai.body;

/**
 * Every field starts as an empty string and no getter alters it, so values are never null unless a
 * setter is given null.
 */
public class ClincherBody {

    /*员工号*/
    private String staffNo = "";
    /*成交占比*/
    private String transactionsProportion = "";
    /*佣金*/
    private String commission = "";

    public String getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public String getTransactionsProportion() {
        return transactionsProportion;
    }

    public void setTransactionsProportion(String transactionsProportion) {
        this.transactionsProportion = transactionsProportion;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }
}
