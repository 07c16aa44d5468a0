/*
 * Holds the terms of one closed lease deal: room, area, shop, periods, rent, commission and
 * contract fields, plus lists of participants and images. Every String field starts as an empty
 * string, so a fresh instance's text getters return "" rather than null. The two lists have no
 * initializer and stay null until set. None of the values is computed from the others.
 */
package com.selvovel.shang.dai.body;

import java.util.List;

/**
 * Not Serializable, unlike DealBody and DealHouseResBody.
 */
public class DealCustomerBody {
    /**
     * The empty-string defaults hold only until a setter is called. Each setter stores its
     * argument as given, so passing null makes that getter return null.
     */
    private String roomNo = "";//商场名称
    /**
     * roomNo and roomNumber are separate fields with separate accessors. Writing one does not
     * change the other.
     */
    private String roomNumber = "";//房间号
    private String area = "";//面积
    private String propertyType = "";//物业类型
    private String shopName = "";//原商户名称
    private String openTime = "";//营业时间
    private String decorationPeriod = "";//装修期
    private String freePeriod = "";//免租期
    private String rentPaymentTime = "";//租金付款时间
    /**
     * rentPrice, monthRent and totalCommission are independent strings. Nothing here multiplies
     * the unit price by area or sums commission.
     */
    private String rentPrice = "";//租金单价
    private String monthRent = "";//月租金
    private String commissionStandard = "";//佣金标准
    /**
     * Example: on a new instance where only setRentPrice was called, getMonthRent and
     * getTotalCommission still return "".
     */
    private String totalCommission = "";//总佣金
    private String contractNo = "";//签约编号
    private String contractSigningDate = "";//合同签约日期
    private String contractStartDate = "";//合同起租日期
    private String contractDeadline = "";//合同期限
    /**
     * who has no initializer, so getWho returns null on a fresh instance, unlike the text fields.
     */
    private List<DealWhoBody> who;
    private List<ImageBody> pictures;

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getDecorationPeriod() {
        return decorationPeriod;
    }

    public void setDecorationPeriod(String decorationPeriod) {
        this.decorationPeriod = decorationPeriod;
    }

    public String getFreePeriod() {
        return freePeriod;
    }

    public void setFreePeriod(String freePeriod) {
        this.freePeriod = freePeriod;
    }

    public String getRentPaymentTime() {
        return rentPaymentTime;
    }

    public void setRentPaymentTime(String rentPaymentTime) {
        this.rentPaymentTime = rentPaymentTime;
    }

    public String getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(String rentPrice) {
        this.rentPrice = rentPrice;
    }

    public String getMonthRent() {
        return monthRent;
    }

    public void setMonthRent(String monthRent) {
        this.monthRent = monthRent;
    }

    public String getCommissionStandard() {
        return commissionStandard;
    }

    public void setCommissionStandard(String commissionStandard) {
        this.commissionStandard = commissionStandard;
    }

    public String getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(String totalCommission) {
        this.totalCommission = totalCommission;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getContractSigningDate() {
        return contractSigningDate;
    }

    public void setContractSigningDate(String contractSigningDate) {
        this.contractSigningDate = contractSigningDate;
    }

    public String getContractStartDate() {
        return contractStartDate;
    }

    public void setContractStartDate(String contractStartDate) {
        this.contractStartDate = contractStartDate;
    }

    public String getContractDeadline() {
        return contractDeadline;
    }

    public void setContractDeadline(String contractDeadline) {
        this.contractDeadline = contractDeadline;
    }

    public List<DealWhoBody> getWho() {
        return who;
    }

    public void setWho(List<DealWhoBody> who) {
        this.who = who;
    }

    /**
     * Returns the stored picture list or null. The list is shared by reference with whatever
     * passed it to setPictures.
     */
    public List<ImageBody> getPictures() {
        return pictures;
    }

    public void setPictures(List<ImageBody> pictures) {
        this.pictures = pictures;
    }
}
