/*
 * Read-only, Serializable customer header with names, project, format, brand, two staff roles and
 * two money amounts. With no setters, only reflection, as a deserializer uses, fills it, and it
 * can be carried between screens by Java serialization.
 */
package com.selvovel.shang.dai.body;

import java.io.Serializable;

/** 客户: header of a customer or closed-deal detail (CustomerDetailBody.customer). */
public class CustomerBody implements Serializable {
    private String customerName;
    private String projectName;
    private String format;
    private String brand;
    private String operators;
    private String consultant;
    /**
     * transactionPrice and amountCollected are strings, so any arithmetic needs parsing first, and
     * either one may be null.
     */
    private String transactionPrice;
    private String amountCollected;

    public String getCustomerName() {
        return customerName;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getFormat() {
        return format;
    }

    public String getBrand() {
        return brand;
    }

    public String getOperators() {
        return operators;
    }

    public String getConsultant() {
        return consultant;
    }

    public String getTransactionPrice() {
        return transactionPrice;
    }

    public String getAmountCollected() {
        return amountCollected;
    }
}
