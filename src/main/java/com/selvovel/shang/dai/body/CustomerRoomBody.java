/*
 * Serializable record of one room's rental terms: project, room, area, type, intended price,
 * rent-free span, increase rate and contract details. Every value is text with no default and no
 * conversion, so each getter returns null until its setter runs.
 */
package com.selvovel.shang.dai.body;

import java.io.Serializable;

public class CustomerRoomBody implements Serializable {
    private String projectName;//项目名称
    private String roomNumber;//房间号
    private String area;//房源面积
    private String propertyType;//物业类型
    private String intentionPrice;//意向价格
    /**
     * rentFreeBegin, rentFreeEnd and freePeriod are stored independently. Nothing here derives the
     * period from the two dates or checks that they agree.
     */
    private String rentFreeBegin;//免租期开始
    private String rentFreeEnd;//免租期结束
    private String freePeriod;//免租周期
    /**
     * The increase rate is text. Any arithmetic must parse it first, and nothing here checks its
     * format.
     */
    private String increasingRate;//递增率
    private String contractNo;//合同编号
    private String contractSigningDate;//合同签署日期
    private String contractStartDate;//合同起租日期
    /**
     * contractDeadline is not computed from contractStartDate. Both come in through their setters.
     */
    private String contractDeadline;//合同期限

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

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

    public String getRentFreeBegin() {
        return rentFreeBegin;
    }

    public void setRentFreeBegin(String rentFreeBegin) {
        this.rentFreeBegin = rentFreeBegin;
    }

    public String getFreePeriod() {
        return freePeriod;
    }

    public void setFreePeriod(String freePeriod) {
        this.freePeriod = freePeriod;
    }

    public String getIncreasingRate() {
        return increasingRate;
    }

    public void setIncreasingRate(String increasingRate) {
        this.increasingRate = increasingRate;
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

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    /**
     * The intentionPrice getter and setter are split apart in the listing, but they read and write
     * the same field.
     */
    public String getIntentionPrice() {
        return intentionPrice;
    }

    public String getRentFreeEnd() {
        return rentFreeEnd;
    }

    public void setRentFreeEnd(String rentFreeEnd) {
        this.rentFreeEnd = rentFreeEnd;
    }

    public void setIntentionPrice(String intentionPrice) {
        this.intentionPrice = intentionPrice;
    }

}
