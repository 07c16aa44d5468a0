/*
 * Carries room, price, unit and payment strings, a subscription date, and two ImageBody lists for
 * subscription and sales contract images. String fields start as "" and are stored and returned
 * unchanged; the lists start as null. Its string fields repeat those of SmallDepositBody plus one
 * date, but the two classes share no type, so a change to one does not reach the other.
 */
package com.selvovel.shang.dai.body;

import java.util.List;

public class SignBody {
    private String roomNo = "";
    private String roomNumber = "";
    private String propertyType = "";//物业类型
    private String sellingPrice = "";//销售价格
    private String lowPriceUnit = "";//报低价单位
    private String contractUnit = "";//合同价单位
    private String smallOrderPrice = "";//小订价格
    private String transactionPrice = "";//成交价
    private String payWay = "";//付费方式
    /**
     * The field name starts with a capital S, unlike its accessors. That is why the setter assigns
     * it without this: the parameter subscriptionDate differs in case and does not shadow the
     * field.
     */
    private String SubscriptionDate = "";//订金支付时间

    /**
     * Both image lists may be null. Their getters return the stored lists, not copies.
     */
    private List<ImageBody> subscriptionContract;
    private List<ImageBody> salesContract;

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public String getLowPriceUnit() {
        return lowPriceUnit;
    }

    public void setLowPriceUnit(String lowPriceUnit) { this.lowPriceUnit = lowPriceUnit;
    }

    public String getContractUnit() {
        return contractUnit;
    }

    public void setContractUnit(String contractUnit) {
        this.contractUnit = contractUnit;
    }

    public String getSmallOrderPrice() {
        return smallOrderPrice;
    }

    public void setSmallOrderPrice(String smallOrderPrice) {
        this.smallOrderPrice = smallOrderPrice;
    }

    public String getTransactionPrice() {
        return transactionPrice;
    }

    public void setTransactionPrice(String transactionPrice) {
        this.transactionPrice = transactionPrice;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getSubscriptionDate() {
        return SubscriptionDate;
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

    public List<ImageBody> getSalesContract() {
        return salesContract;
    }

    public void setSalesContract(List<ImageBody> salesContract) {
        this.salesContract = salesContract;
    }
}
