/*
 * Holds the full detail of one customer record as a Serializable object: nested customer, owner
 * and deal objects, six lists, and many flat text fields. Most String getters return
 * Null.value(field) rather than the raw field. payAccount, brand, rentalArea, storesOpened,
 * operators and every list or object getter return the field unchanged, so each of them is null
 * until its setter is called. staffPone and staffPhone are two separate fields. Each of their
 * getters falls back to the other field when its own is empty, so callers can use either name.
 */
package com.selvovel.shang.dai.body;

import android.text.TextUtils;

import com.android.utils.Null;

import java.io.Serializable;
import java.util.List;

public class CustomerDetailBody implements Serializable {
    /**
     * The nested customer, owner and deal objects are stored and returned by reference. No getter
     * substitutes a default for them, so callers must handle null when the source left one out.
     */
    private CustomerBody customer;
    private OwnerBody owner;
    private DealBody deal;
    /**
     * Each list field is exposed directly through its getter. Changes a caller makes to a returned
     * list change this object's contents too.
     */
    private List<CustomerRentMoneyBody> rents;
    private List<DealBackMoneyBody> collection;
    private List<HouseResInfoBody> informationList;
    /**
     * followList holds CustomerDynamicBody entries. This is a different element type from
     * FollowDetailBody, which carries its own follow-up fields.
     */
    private List<CustomerDynamicBody> followList;
    private String customerName;
    private String customerPosition;
    private String customerPhone;
    private String customerStatus;
    private String comeArea;
    private String gender;
    private String age;
    private String intentionLevel;
    private String fcompanyName;
    private String salesmanName;
    private String salesmanPhone;
    private String staffNo;
    private String staffName;
    private String deposit;
    private String payType;
    private String payAccount;
    private String waitName;
    private String waitPhone;
    private String cruxName;
    private String cruxPhone;
    private String comeWays;
    private String visitWays;
    private String visteTimes;
    private String payWay;
    private String maritalStatus;
    private String remarks;
    private String format;//业态
    private String brand;//品牌
    private String rentalArea;//租赁面积
    private String storesOpened;//开店时间
    private List<ImageBody> picture;
    private List<CustomerPayInfoBody> pays;//支付信息
    private String areaDemand;//面积需求
    private String staffPone;//员工电话
    /**
     * staffPhone and staffPone are both kept. Their getters read each other as a fallback, so
     * removing either field would break the other getter.
     */
    private String staffPhone;//员工电话
    private String operators;//操作人员

    public CustomerBody getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerBody customer) {
        this.customer = customer;
    }

    public OwnerBody getOwner() {
        return owner;
    }

    public void setOwner(OwnerBody owner) {
        this.owner = owner;
    }

    public DealBody getDeal() {
        return deal;
    }

    public void setDeal(DealBody deal) {
        this.deal = deal;
    }

    public List<CustomerRentMoneyBody> getRents() {
        return rents;
    }

    public void setRents(List<CustomerRentMoneyBody> rents) {
        this.rents = rents;
    }

    public List<DealBackMoneyBody> getCollection() {
        return collection;
    }

    public void setCollection(List<DealBackMoneyBody> collection) {
        this.collection = collection;
    }

    public List<HouseResInfoBody> getInformationList() {
        return informationList;
    }

    public void setInformationList(List<HouseResInfoBody> informationList) {
        this.informationList = informationList;
    }

    public List<CustomerDynamicBody> getFollowList() {
        return followList;
    }

    public void setFollowList(List<CustomerDynamicBody> followList) {
        this.followList = followList;
    }

    /**
     * Returns Null.value(customerName) and not the raw field. Code that tests the result for null
     * may behave differently from code that tests the field directly.
     */
    public String getCustomerName() {
        return Null.value(customerName);
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPosition() {
        return Null.value(customerPosition);
    }

    public void setCustomerPosition(String customerPosition) {
        this.customerPosition = customerPosition;
    }

    public String getCustomerPhone() {
        return Null.value(customerPhone);
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerStatus() {
        return Null.value(customerStatus);
    }

    public void setCustomerStatus(String customerStatus) {
        this.customerStatus = customerStatus;
    }

    public String getComeArea() {
        return Null.value(comeArea);
    }

    public void setComeArea(String comeArea) {
        this.comeArea = comeArea;
    }

    public String getGender() {
        return Null.value(gender);
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return Null.value(age);
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getIntentionLevel() {
        return Null.value(intentionLevel);
    }

    public void setIntentionLevel(String intentionLevel) {
        this.intentionLevel = intentionLevel;
    }

    public String getFcompanyName() {
        return Null.value(fcompanyName);
    }

    public void setFcompanyName(String fcompanyName) {
        this.fcompanyName = fcompanyName;
    }

    public String getSalesmanName() {
        return Null.value(salesmanName);
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public String getSalesmanPhone() {
        return Null.value(salesmanPhone);
    }

    public void setSalesmanPhone(String salesmanPhone) {
        this.salesmanPhone = salesmanPhone;
    }

    public String getStaffNo() {
        return Null.value(staffNo);
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public String getStaffName() {
        return Null.value(staffName);
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getDeposit() {
        return Null.value(deposit);
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getPayType() {
        return Null.value(payType);
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Unlike the neighbouring getters, this one returns the raw field, so it can return null.
     */
    public String getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public String getWaitName() {
        return Null.value(waitName);
    }

    public void setWaitName(String waitName) {
        this.waitName = waitName;
    }

    public String getWaitPhone() {
        return Null.value(waitPhone);
    }

    public void setWaitPhone(String waitPhone) {
        this.waitPhone = waitPhone;
    }

    public String getCruxName() {
        return Null.value(cruxName);
    }

    public void setCruxName(String cruxName) {
        this.cruxName = cruxName;
    }

    public String getCruxPhone() {
        return Null.value(cruxPhone);
    }

    public void setCruxPhone(String cruxPhone) {
        this.cruxPhone = cruxPhone;
    }

    public String getComeWays() {
        return Null.value(comeWays);
    }

    public void setComeWays(String comeWays) {
        this.comeWays = comeWays;
    }

    public String getVisitWays() {
        return Null.value(visitWays);
    }

    public void setVisitWays(String visitWays) {
        this.visitWays = visitWays;
    }

    public String getVisteTimes() {
        return Null.value(visteTimes);
    }

    public void setVisteTimes(String visteTimes) {
        this.visteTimes = visteTimes;
    }

    public String getPayWay() {
        return Null.value(payWay);
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getMaritalStatus() {
        return Null.value(maritalStatus);
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getRemarks() {
        return Null.value(remarks);
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getFormat() {
        return Null.value(format);
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * brand, rentalArea and storesOpened are returned without Null.value, even though format just
     * above goes through it.
     */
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

    public String getStoresOpened() {
        return storesOpened;
    }

    public void setStoresOpened(String storesOpened) {
        this.storesOpened = storesOpened;
    }

    public List<ImageBody> getPicture() {
        return picture;
    }

    public void setPicture(List<ImageBody> picture) {
        this.picture = picture;
    }

    /**
     * Returns the stored payment list as-is, or null if it was never set.
     */
    public List<CustomerPayInfoBody> getPays() {
        return pays;
    }

    public void setPays(List<CustomerPayInfoBody> pays) {
        this.pays = pays;
    }

    public String getAreaDemand() {
        return Null.value(areaDemand);
    }

    public void setAreaDemand(String areaDemand) {
        this.areaDemand = areaDemand;
    }

    /**
     * Prefers staffPone and falls back to staffPhone only when staffPone is null or zero-length,
     * as TextUtils.isEmpty reports. Example: staffPone = "" and staffPhone = "138" gives
     * Null.value("138"). Both filled gives staffPone's value.
     */
    public String getStaffPone() {
        if (TextUtils.isEmpty(staffPone)) {
            return Null.value(staffPhone);
        } else {
            return Null.value(staffPone);
        }
    }

    public void setStaffPone(String staffPone) {
        this.staffPone = staffPone;
    }

    /**
     * Mirror of getStaffPone with the priority reversed. Example: staffPhone = null and staffPone
     * = "138" gives Null.value("138"). When both are filled, the two getters can return different
     * numbers.
     */
    public String getStaffPhone() {
        if (TextUtils.isEmpty(staffPhone)) {
            return Null.value(staffPone);
        } else {
            return Null.value(staffPhone);
        }
    }

    /**
     * The setters do no fallback or syncing. Setting one number leaves the other field untouched,
     * and only the getters merge them.
     */
    public void setStaffPhone(String staffPhone) {
        this.staffPhone = staffPhone;
    }

    /**
     * Returns the raw operators value with no Null.value wrapping.
     */
    public String getOperators() {
        return operators;
    }

    public void setOperators(String operators) {
        this.operators = operators;
    }
}
