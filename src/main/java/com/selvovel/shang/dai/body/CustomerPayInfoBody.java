/*
 * Read-only, Serializable payment record whose four values are all strings. sureStatus is a string
 * code, not a boolean, and no other values are defined here.
 */
package com.selvovel.shang.dai.body;

import java.io.Serializable;

/** 支付信息: one payment of CustomerDetailBody.pays; sureStatus "0" = 待确认. */
public class CustomerPayInfoBody implements Serializable {
    private String rentPay;
    private String rentDate;
    private String rentEnd;
    private String sureStatus;

    public String getRentPay() {
        return rentPay;
    }

    public String getRentDate() {
        return rentDate;
    }

    public String getRentEnd() {
        return rentEnd;
    }

    public String getSureStatus() {
        return sureStatus;
    }
}
