/*
 * Serializable record of one traded room. It holds room number and type, rent with its unit, area
 * unit, transaction price, subscription and delivery dates, payment method, several commission or
 * award amounts, and two lists of contract images. Every value is text that is stored and returned
 * unchanged.
 */
package com.selvovel.shang.dai.body;

import java.io.Serializable;
import java.util.List;

public class DealHouseResBody implements Serializable {
    private String roomNumber;//房间号
    private String propertyType;//物业类型
    private String lowPrice;//租金
    /**
     * lowPrice and lowPriceUnit are only meaningful together. Displaying one without the other
     * loses the unit.
     */
    private String lowPriceUnit;//租金单位
    private String contractUnit;//面积单位
    private String transactionPrice;//成交价
    /**
     * The field name begins with a capital letter while its accessors are getSubscriptionDate and
     * setSubscriptionDate. Renaming the field changes its name in Java serialization and breaks
     * previously serialized forms.
     */
    private String SubscriptionDate;//认购日期
    private String payWay;//付款方式
    private String deliveryDate;//交房日期
    private String distributionCommission;//配售佣金
    private String cashAward;//现金大奖
    private String commissionIncome;//佣金收入
    /**
     * The commission and award fields are independent strings. Nothing here derives one from
     * another.
     */
    private String commissionCommission;//提佣佣金
    /**
     * Both contract image lists default to null and are returned by reference.
     */
    private List<ImageBody> subscriptionContract;//认购合同
    private List<ImageBody> salesContract;//购销合同

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getLowPriceUnit() {
        return lowPriceUnit;
    }

    public void setLowPriceUnit(String lowPriceUnit) {
        this.lowPriceUnit = lowPriceUnit;
    }

    public String getContractUnit() {
        return contractUnit;
    }

    public void setContractUnit(String contractUnit) {
        this.contractUnit = contractUnit;
    }

    public String getTransactionPrice() {
        return transactionPrice;
    }

    public void setTransactionPrice(String transactionPrice) {
        this.transactionPrice = transactionPrice;
    }

    public String getSubscriptionDate() {
        return SubscriptionDate;
    }

    public void setSubscriptionDate(String subscriptionDate) {
        // Works without "this." only because the parameter's lowercase name differs from the
        // capitalised field. If the field is renamed to match, this line becomes a
        // self-assignment.
        SubscriptionDate = subscriptionDate;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getDistributionCommission() {
        return distributionCommission;
    }

    public void setDistributionCommission(String distributionCommission) {
        this.distributionCommission = distributionCommission;
    }

    public String getCashAward() {
        return cashAward;
    }

    public void setCashAward(String cashAward) {
        this.cashAward = cashAward;
    }

    public String getCommissionIncome() {
        return commissionIncome;
    }

    public void setCommissionIncome(String commissionIncome) {
        this.commissionIncome = commissionIncome;
    }

    public String getCommissionCommission() {
        return commissionCommission;
    }

    public void setCommissionCommission(String commissionCommission) {
        this.commissionCommission = commissionCommission;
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
