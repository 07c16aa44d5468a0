/*
 * Serializable pair of a collection date and a collected amount, both as text.
 */
package com.selvovel.shang.dai.body;

import java.io.Serializable;

public class DealBackMoneyBody implements Serializable {
    private String collectionDate;//催租回款日期
    /**
     * The amount is a String, so totals require parsing by the caller.
     */
    private String collectionCount;//回款金额

    public String getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(String collectionCount) {
        this.collectionCount = collectionCount;
    }

    public String getCollectionDate() {
        return collectionDate;
    }

    public void setCollectionDate(String collectionDate) {
        this.collectionDate = collectionDate;
    }

}
