/*
 * Request body for adding or editing a customer, filled by app code through setters. Every value
 * is held exactly as given, with no validation or conversion. Some fields have getters and others
 * are write-only.
 */
package com.selvovel.shang.dai.body;

import java.util.List;

/** 新增/编辑客户 request (sent as JSON "addMessage"); which fields are filled depends on the role. */
public class AddMessageBody {
    /**
     * userNo, projectNo, rooms, fcompanys, payAccount, remarks and pictures have setters but no
     * getters, so app code can write them into the request but never read them back.
     */
    private String userNo;
    private String projectNo;
    /**
     * The list reference is stored as given, not copied; it stays null unless setRooms is called.
     */
    private List<RoomBody> rooms;
    private String customerName;
    private String customerPhone;
    private String customerPosition;
    private String gender;
    /**
     * Age, counts, areas, deposit and similar values are all kept as String, so nothing is parsed
     * or range-checked here. An empty or non-numeric value passes through unchanged.
     */
    private String age;
    private String intentionLevel;
    private String comeWays;
    /**
     * Holds one CompanyBody, not a list, despite the plural name.
     */
    private CompanyBody fcompanys;
    private String comeArea;
    private String comeNum;
    private String payWay;
    private String maritalStatus;
    private String customerStatus;
    private String format;
    private String brand;
    private String rentalArea;
    private String areaDemand;
    private String storesOpened;
    private String visitWays;
    private String staffNo;
    private String staffPhone;
    private String deposit;
    private String payType;
    private String payAccount;
    private String remarks;
    /**
     * Like rooms, the PictureBody list is stored by reference, so later changes to the caller's
     * list show up in this body.
     */
    private List<PictureBody> pictures;

    /**
     * Setters do no checks. Passing null clears a field, and a field that is never set stays null.
     */
    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public void setRooms(List<RoomBody> rooms) {
        this.rooms = rooms;
    }

    /**
     * Getters return the stored value as is, or null if it was never set.
     */
    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerPosition() {
        return customerPosition;
    }

    public void setCustomerPosition(String customerPosition) {
        this.customerPosition = customerPosition;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getIntentionLevel() {
        return intentionLevel;
    }

    public void setIntentionLevel(String intentionLevel) {
        this.intentionLevel = intentionLevel;
    }

    public String getComeWays() {
        return comeWays;
    }

    public void setComeWays(String comeWays) {
        this.comeWays = comeWays;
    }

    public void setFcompanys(CompanyBody fcompanys) {
        this.fcompanys = fcompanys;
    }

    public String getComeArea() {
        return comeArea;
    }

    public void setComeArea(String comeArea) {
        this.comeArea = comeArea;
    }

    public String getComeNum() {
        return comeNum;
    }

    public void setComeNum(String comeNum) {
        this.comeNum = comeNum;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getCustomerStatus() {
        return customerStatus;
    }

    public void setCustomerStatus(String customerStatus) {
        this.customerStatus = customerStatus;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getRentalArea() {
        return rentalArea;
    }

    public void setRentalArea(String rentalArea) {
        this.rentalArea = rentalArea;
    }

    public String getAreaDemand() {
        return areaDemand;
    }

    public void setAreaDemand(String areaDemand) {
        this.areaDemand = areaDemand;
    }

    public String getStoresOpened() {
        return storesOpened;
    }

    public void setStoresOpened(String storesOpened) {
        this.storesOpened = storesOpened;
    }

    public String getVisitWays() {
        return visitWays;
    }

    public void setVisitWays(String visitWays) {
        this.visitWays = visitWays;
    }

    public String getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public String getStaffPhone() {
        return staffPhone;
    }

    public void setStaffPhone(String staffPhone) {
        this.staffPhone = staffPhone;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setPictures(List<PictureBody> pictures) {
        this.pictures = pictures;
    }
}
