/*
 * Subscription (sale) detail record whose string fields start as "" rather than null. Most getters
 * wrap their field in Null.value. The two deposit fields, smallOrderPrice and smallAmt, each fall
 * back on the other when empty, so either name yields a deposit. The contract images live in one
 * field, subscriptionContract, which both the pictures accessors and the subscriptionContract
 * accessors read and write.
 */
package com.selvovel.shang.dai.body;

import android.text.TextUtils;

import com.android.utils.Null;

import java.util.List;

public class SubscribeBody {

    // 详情
    private String roomNo = "";
    private String roomNumber = "";
    private String propertyType = ""; // 物业类型
    private String sellingPrice = ""; // 售价
    private String lowPriceUnit = ""; // 最低起价
    private String contractUnit = ""; // 合同单位
    private String smallOrderPrice = ""; // 小定金额
    /**
     * Second name for the deposit amount. See getSmallOrderPrice and getSmallAmt for how the two
     * fall back on each other.
     */
    private String smallAmt = ""; // 小定金额
    private String transactionPrice = ""; // 成交价
    private String payWay = ""; // 付款方式
    /**
     * No default value, so it stays null until one of its two setters is called.
     */
    private List<ImageBody> subscriptionContract;
    /**
     * Capitalised field name; setSubscriptionDate assigns it directly.
     */
    private String SubscriptionDate = "";

    public String getRoomNo() {
        return Null.value(roomNo);
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getRoomNumber() {
        return Null.value(roomNumber);
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getSellingPrice() {
        return Null.value(sellingPrice);
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public String getLowPriceUnit() {
        return Null.value(lowPriceUnit);
    }

    public void setLowPriceUnit(String lowPriceUnit) {
        this.lowPriceUnit = lowPriceUnit;
    }

    public String getContractUnit() {
        return Null.value(contractUnit);
    }

    public void setContractUnit(String contractUnit) {
        this.contractUnit = contractUnit;
    }

    public String getSmallOrderPrice() {
        // If smallOrderPrice is "" or null and smallAmt is "500", the result is "500". The
        // fallback returns smallAmt without Null.value, so an empty smallAmt comes back as it is.
        if (TextUtils.isEmpty(smallOrderPrice)){
            return smallAmt;
        }
        return Null.value(smallOrderPrice);
    }

    public void setSmallOrderPrice(String smallOrderPrice) {
        this.smallOrderPrice = smallOrderPrice;
    }

    public String getSmallAmt() {
        // Mirrors getSmallOrderPrice. An empty smallAmt yields smallOrderPrice unwrapped, and when
        // both are empty the result is whichever value smallOrderPrice holds.
        if (TextUtils.isEmpty(smallAmt)){
            return smallOrderPrice;
        }
        return smallAmt;
    }

    public void setSmallAmt(String smallAmt) {
        this.smallAmt = smallAmt;
    }

    public String getTransactionPrice() {
        return Null.value(transactionPrice);
    }

    public void setTransactionPrice(String transactionPrice) {
        this.transactionPrice = transactionPrice;
    }

    public String getPropertyType() {
        return Null.value(propertyType);
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getPayWay() {
        return Null.value(payWay);
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    /**
     * Same field as getSubscriptionContract, so setting pictures replaces the contract images too.
     */
    public List<ImageBody> getPictures() {
        return subscriptionContract;
    }

    public void setPictures(List<ImageBody> subscriptionContract) {
        this.subscriptionContract = subscriptionContract;
    }

    public String getSubscriptionDate() {
        return Null.value(SubscriptionDate);
    }

    public void setSubscriptionDate(String subscriptionDate) {
        SubscriptionDate = subscriptionDate;
    }

    public List<ImageBody> getSubscriptionContract() {
        return subscriptionContract;
    }

    public void setSubscriptionContract(List<ImageBody> subscriptionContract) {
        this.subscriptionContract = subscriptionContract;
    }
}
