/*
 * Mutable holder for a small order's details: room number, price figures, property type, payment
 * method and pictures. Every value is kept as a string or list exactly as set, and the getters and
 * setters do no checking or conversion.
 */
package com.selvovel.shang.dai.body;

import java.util.List;

/**
 * 添加小订信息
 */
public class SmallOrderInfoFromBody {
    /**
     * Prices and amounts are strings, so parsing and formatting are left to whoever reads them.
     */
    private String roomNo;// 房源编号
    private String sellingPrice; //  售价
    private String lowPriceUnit; //  最低起价
    private String contractUnit; //  合同单位
    private String smallOrderPrice;// 小定金额
    private String transactionPrice; // 成交价
    private String propertyType ; // 物业类型

    private String payWay; // 付款方式
    /**
     * The setter stores the given list reference itself, and the getter returns that same
     * reference, or null if it was never set.
     */
    private List<PictureBody> pictures; // 图片

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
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

    public List<PictureBody> getPictures() {
        return pictures;
    }

    /**
     * Callers that change the list afterwards also change what this object returns.
     */
    public void setPictures(List<PictureBody> pictures) {
        this.pictures = pictures;
    }
}
