/*
 * Collects the fields of a tenant-change form: partner, project and room identifiers, rent,
 * deposit and rent-free terms, rent increase settings, a contact phone, contract number and dates,
 * and contract pictures. Each text field starts as an empty string, so its getter yields "" rather
 * than null until a setter runs, and only a null passed to a setter makes it null. Values are kept
 * as text with no parsing, so dates and amounts keep whatever format the caller supplied.
 */
package com.selvovel.shang.dai.body;

import java.util.List;

/**
 * The field comments give the upper-case source keys each value corresponds to; no code in this
 * class reads or writes those keys.
 */
public class ChangeTenantBody {

    /*合作方名称：PARTNER_NO*/
    private String partnerNo = "";
    /*项目：PROJECT_NO*/
    private String projectNo = "";
    /*房号：ROOM_NO*/
    private String roomNo = "";
    /*一年租金：ONE_YEAR_RENT*/
    private String oneYearRent = "";
    /*租赁押金：RENTAL_DEPOSIT_PA*/
    private String rentalDepositPa = "";
    /*免租开始日期：RENT_FREE_BEGIN*/
    private String rentFreeBegin = "";
    /*免租结束日期：RENT_FREE_END*/
    private String rentFreeEnd = "";
    /*免租期：RENT_FREE_PERIOD*/
    private String rentFreePeriod = "";
    /*递增比例：INCREASING_RATE*/
    private String increasingRate = "";
    /*递增方式：INCREASING_WAY*/
    private String increasingWay = "";
    /*电话号码：CONTACT_PHONE*/
    private String phone = "";
    /*合同号：p_contract_code*/
    private String contractNo = "";
    /*合同签订日：p_contract_begin*/
    private String contractSigningDate = "";
    /*合同生效日：SIGN_TIMES*/
    private String contractStartDate = "";
    /*合同截止日：p_contract_end*/
    private String contractDeadline = "";

    public String getPartnerNo() {
        return partnerNo;
    }

    public void setPartnerNo(String partnerNo) {
        this.partnerNo = partnerNo;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    /**
     * The rent-free begin date, end date and rentFreePeriod are independent fields; nothing
     * derives the period from the two dates or checks their order.
     */
    public String getRentFreeBegin() {
        return rentFreeBegin;
    }

    public void setRentFreeBegin(String rentFreeBegin) {
        this.rentFreeBegin = rentFreeBegin;
    }

    public String getRentFreeEnd() {
        return rentFreeEnd;
    }

    public void setRentFreeEnd(String rentFreeEnd) {
        this.rentFreeEnd = rentFreeEnd;
    }

    /**
     * Increase rate and increase way are stored apart as text; nothing here combines them.
     */
    public String getIncreasingRate() {
        return increasingRate;
    }

    public void setIncreasingRate(String increasingRate) {
        this.increasingRate = increasingRate;
    }

    public String getIncreasingWay() {
        return increasingWay;
    }

    public void setIncreasingWay(String increasingWay) {
        this.increasingWay = increasingWay;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    /**
     * Signing, start and deadline dates are kept separately with no ordering check between them.
     */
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

    /*合同照片：PICTURE_URI*/
    private List<ImageBody> pictures;

    /**
     * Unlike the text fields, the picture list has no initial value and stays null until
     * setPictures is called; the getter returns that same list instance.
     */
    public List<ImageBody> getPictures() {
        return pictures;
    }

    public void setPictures(List<ImageBody> pictures) {
        this.pictures = pictures;
    }

    public String getOneYearRent() {
        return oneYearRent;
    }

    public void setOneYearRent(String oneYearRent) {
        this.oneYearRent = oneYearRent;
    }

    public String getRentalDepositPa() {
        return rentalDepositPa;
    }

    public void setRentalDepositPa(String rentalDepositPa) {
        this.rentalDepositPa = rentalDepositPa;
    }

    public String getRentFreePeriod() {
        return rentFreePeriod;
    }

    public void setRentFreePeriod(String rentFreePeriod) {
        this.rentFreePeriod = rentFreePeriod;
    }
}
