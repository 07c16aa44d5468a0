/*
 * Read-only holder for a room listing's detail: location, area, prices, rent terms, contract
 * period, contacts and nested merchant information. Every field has a getter and none has a
 * setter, so values arrive only by reflection, as in deserialization. All values except
 * merchantInformation are strings exactly as received, and prices, rates and periods are not
 * parsed here.
 */
package com.selvovel.shang.dai.body;

/** 房源详情 (rrojectLeader and custname are the server's keys). */
public class HouseResDetailBody {
    private String roomNumber;
    private String tung;
    private String floor;
    private String area;
    private String propertyType;
    private String marketPrice;
    private String totalMarketPrice;
    private String unitPrice;
    private String totalMonthlyRent;
    private String freePeriod;
    private String increasingRate;
    private String incrementalMode;
    private String modeOfPledge;
    private String contractPeriod;
    private String rrojectLeader;
    private String custname;
    private String phone;
    /**
     * A nested object, not flattened into this class. It is null if never filled, and
     * getMerchantInformation then returns null, so read its fields only after a null check.
     */
    private MerchantInformation merchantInformation;

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getTung() {
        return tung;
    }

    public String getFloor() {
        return floor;
    }

    public String getArea() {
        return area;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getTotalMarketPrice() {
        return totalMarketPrice;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getTotalMonthlyRent() {
        return totalMonthlyRent;
    }

    public String getFreePeriod() {
        return freePeriod;
    }

    public String getIncreasingRate() {
        return increasingRate;
    }

    public String getIncrementalMode() {
        return incrementalMode;
    }

    public String getModeOfPledge() {
        return modeOfPledge;
    }

    public String getContractPeriod() {
        return contractPeriod;
    }

    public String getRrojectLeader() {
        return rrojectLeader;
    }

    public String getCustname() {
        return custname;
    }

    public String getPhone() {
        return phone;
    }

    public MerchantInformation getMerchantInformation() {
        return merchantInformation;
    }
}
