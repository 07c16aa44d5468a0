/*
 * Bundles room, shop, lease and commission values as strings, plus lists of ClincherBody and
 * PictureBody, with getters and setters that store and return values unchanged. Every string field
 * starts as "", so an unset field reads as "" rather than null. The two lists stay null until a
 * setter supplies them. No field is parsed, checked or derived from another, and dates and amounts
 * keep whatever text form the caller gives them.
 */
package com.selvovel.shang.dai.body;

import java.util.List;

public class RequestMessageInfoBody {
    private String roomNo = "";//房源编号
    private String shopName = "";
    private String openTime = "";
    private String decorationPeriod = "";
    /**
     * This freePeriod is plain stored text. Unlike OwnerBody.getFreePeriod, nothing here computes
     * it from dates.
     */
    private String freePeriod = "";
    private String rentPaymentTime = "";
    /**
     * rentPrice and monthRent are independent strings. monthRent is never derived from rentPrice
     * or from any period.
     */
    private String rentPrice = "";
    private String monthRent = "";
    private String commissionStandard = "";//佣金标准
    private String totalCommission = "";//总佣金
    private String contractNo = "";
    /**
     * The three dates are kept as text with no enforced format. Whether signing, start and
     * deadline fall in order is left to the caller.
     */
    private String contractSigningDate = "";//签约日期
    private String contractStartDate = "";//起始日期(租期开始时间)
    private String contractDeadline = "";//到期日期(租赁到期时间)

    /**
     * Both lists may be null, so callers must check before iterating. The getters return the same
     * list objects, so changes made through them show up here.
     */
    private List<ClincherBody> clincher;
    private List<PictureBody> pictures;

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

    public List<ClincherBody> getClincher() {
        return clincher;
    }

    public void setClincher(List<ClincherBody> clincher) {
        this.clincher = clincher;
    }

    public List<PictureBody> getPictures() {
        return pictures;
    }

    public void setPictures(List<PictureBody> pictures) {
        this.pictures = pictures;
    }
}
