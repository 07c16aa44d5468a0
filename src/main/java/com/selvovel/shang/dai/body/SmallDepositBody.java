/*
 * Holds room, price, unit and payment strings plus one list of ImageBody pictures, with plain
 * getters and setters. Each string starts as "" and is returned exactly as last set, while
 * pictures stays null until setPictures is called. Prices and units remain text; nothing here
 * parses them or links smallOrderPrice, sellingPrice and transactionPrice to each other.
 */
package com.selvovel.shang.dai.body;

import java.util.List;

public class SmallDepositBody {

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
     * getPictures returns this same list object, so adding or removing pictures through it changes
     * this instance. A null here must be checked before iterating.
     */
    private List<ImageBody> pictures;

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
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

    public void setLowPriceUnit(String lowPriceUnit) {
        this.lowPriceUnit = lowPriceUnit;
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

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public List<ImageBody> getPictures() {
        return pictures;
    }

    public void setPictures(List<ImageBody> pictures) {
        this.pictures = pictures;
    }
}
