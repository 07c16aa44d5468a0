/*
 * Carries a flat set of string fields plus three lists, with getters and setters that mostly store
 * and return values unchanged. Some getters hand the stored value to Null.value before returning
 * it, while the rest return the raw field, so two getters on one object can treat an unset field
 * differently. getFreePeriod derives a value from the rent-free begin and end dates when no free
 * period was set, and getStaffPone falls back to staffPhone. No setter checks or converts its
 * input.
 */
package com.selvovel.shang.dai.body;

import android.text.TextUtils;

import com.android.utils.DateUtils;
import com.android.utils.Decimal;
import com.android.utils.Null;

import java.io.Serializable;
import java.util.List;

/**
 * Because it implements Serializable, Java serialization writes every non-transient field,
 * including the three lists, and it succeeds only if those lists and their elements are
 * serializable too.
 */
public class OwnerBody implements Serializable {

    /**
     * Fields start as null. The fields from customerName through remarks are returned exactly as
     * set, except for the four whose getters go through Null.value.
     */
    private String customerName;
    private String customerPosition;
    private String customerPhone;
    private String comeArea;
    private String gender;
    private String age;
    private String intentionLevel;
    private String fcompanyName;
    private String salesmanName;
    private String salesmanPhone;
    private String comeWays;
    private String visitWays;
    private String payWay;
    private String maritalStatus;
    private String remarks;
    /**
     * The three lists start as null and are never created here, so callers must check them before
     * iterating. The getters return the stored list itself, so edits made through it change this
     * object.
     */
    private List<OwnerHouseResBody> informationList;
    private List<ImageBody> picture;
    private List<CustomerRoomBody> rooms;
    
    /**
     * The accessors for increasingRate and increasingWay sit further down, next to getFreePeriod.
     * Like the business fields, they store and return raw strings.
     */
    private String increasingRate;
    private String increasingWay;
    private String businessName;
    private String businessPosition;
    private String businessPhone;
    private String businessFormat;
    private String businessBrand;
    private String rentalArea;
    private String storesOpened;

    private String chargeName;
    private String chargePhone;

    private String partnerName;
    private String projectName;
    private String roomNumber;
    private String area;
    private String propertyType;
    /**
     * Rent values stay text. Nothing here parses them, so oneYearRent is never computed from rent.
     */
    private String rent;
    private String oneYearRent;
    private String rentalDepositPa;
    /**
     * These two dates feed getFreePeriod, which passes them to DateUtils.timeDiff with the pattern
     * yyyy-MM-dd. They should be in that form whenever freePeriod is left empty.
     */
    private String rentFreeBegin;
    private String rentFreeEnd;
    /**
     * A non-empty freePeriod always takes precedence over the dates. Only a null or empty value
     * lets getFreePeriod compute one.
     */
    private String freePeriod;
    private String phone;

    private String contractSigningDate;
    private String contractStartDate;
    private String contractDeadline;

    private String staffNo;
    private String staffName;
    private String staffPhone;
    /**
     * staffPone is a separate field from staffPhone. getStaffPone reads it first and uses
     * staffPhone only when staffPone is empty.
     */
    private String staffPone;

    private String waitName;
    private String waitPhone;
    private String cruxName;
    private String cruxPhone;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPosition() {
        return customerPosition;
    }

    public void setCustomerPosition(String customerPosition) {
        this.customerPosition = customerPosition;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getComeArea() {
        return comeArea;
    }

    public void setComeArea(String comeArea) {
        this.comeArea = comeArea;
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

    /**
     * This is the first getter that passes its field through Null.value instead of returning it
     * raw. The setter still stores whatever it receives, including null.
     */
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

    public String getComeWays() {
        return Null.value(comeWays);
    }

    public void setComeWays(String comeWays) {
        this.comeWays = comeWays;
    }


    /**
     * From visitWays through staffNo, getters return their fields unchanged again.
     */
    public String getVisitWays() {
        return visitWays;
    }

    public void setVisitWays(String visitWays) {
        this.visitWays = visitWays;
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<OwnerHouseResBody> getInformationList() {
        return informationList;
    }

    public void setInformationList(List<OwnerHouseResBody> informationList) {
        this.informationList = informationList;
    }

    public List<ImageBody> getPicture() {
        return picture;
    }

    public void setPicture(List<ImageBody> picture) {
        this.picture = picture;
    }

    public List<CustomerRoomBody> getRooms() {
        return rooms;
    }

    public void setRooms(List<CustomerRoomBody> rooms) {
        this.rooms = rooms;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessPosition() {
        return businessPosition;
    }

    public void setBusinessPosition(String businessPosition) {
        this.businessPosition = businessPosition;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public String getBusinessFormat() {
        return businessFormat;
    }

    public void setBusinessFormat(String businessFormat) {
        this.businessFormat = businessFormat;
    }

    public String getBusinessBrand() {
        return businessBrand;
    }

    public void setBusinessBrand(String businessBrand) {
        this.businessBrand = businessBrand;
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

    public String getChargeName() {
        return chargeName;
    }

    public void setChargeName(String chargeName) {
        this.chargeName = chargeName;
    }

    public String getChargePhone() {
        return chargePhone;
    }

    public void setChargePhone(String chargePhone) {
        this.chargePhone = chargePhone;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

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

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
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
     * Each call recomputes the period from the dates and never stores it. The result is measured
     * in 30-day months.
     */
    public String getFreePeriod() {
        // TextUtils.isEmpty treats null and "" alike. A null freePeriod with both dates present
        // takes the computing branch. If either date is missing, the stored value is returned,
        // even when it is null or empty.
        if(TextUtils.isEmpty(freePeriod) && !TextUtils.isEmpty(rentFreeBegin) && !TextUtils.isEmpty(rentFreeEnd)) {
            float period;
            // The long returned here is treated on the next line as milliseconds.
            long begin = DateUtils.timeDiff(rentFreeBegin, rentFreeEnd, "yyyy-MM-dd");
            // The long divisions cut the span to whole days before the float divide by 30. For
            // example, 45 days is 3,888,000,000 ms, which becomes 3,888,000 s, then 64,800 min,
            // then 1,080 h, then 45 days, and 45 / 30F = 1.5. A span of 45.9 days also gives 1.5.
            period = begin / 1000L / 60L / 60L / 24L / 30F;
            // The float becomes a string such as "1.5" and is handed to Decimal.format with 1 as
            // its second argument.
            return Decimal.format(String.valueOf(period), 1);
        }else {
            return freePeriod;
        }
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

    public String getIncreasingWay() {
        return increasingWay;
    }

    public void setIncreasingWay(String increasingWay) {
        this.increasingWay = increasingWay;
    }

    /**
     * phone is separate from every other phone field, and no getter falls back to it.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The contract dates are kept as text. Unlike the rent-free dates, nothing here parses or
     * compares them.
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

    public String getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    /**
     * Unlike getStaffNo and getStaffPhone, this getter reads through Null.value. Its setter sits
     * below getStaffPhone.
     */
    public String getStaffName() {
        return Null.value(staffName);
    }

    public String getStaffPhone() {
        return staffPhone;
    }

    public void setStaffPhone(String staffPhone) {
        this.staffPhone = staffPhone;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    /**
     * A non-empty staffPone is returned through Null.value. A null or empty staffPone falls back
     * to staffPhone, which is returned raw.
     */
    public String getStaffPone() {
        if(TextUtils.isEmpty(staffPone)) {
            return staffPhone;
        }else {
            return Null.value(staffPone);
        }
    }

    public void setStaffPone(String staffPone) {
        this.staffPone = staffPone;
    }

    /**
     * All four wait and crux getters read through Null.value, like the salesman getters.
     */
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
}
