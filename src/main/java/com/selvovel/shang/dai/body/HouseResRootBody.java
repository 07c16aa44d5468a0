/*
 * Top of the room listing: counts of total, rented and rentable rooms kept as strings, plus a list
 * of per-floor HouseResBody groups that each hold their rooms.
 */
package com.selvovel.shang.dai.body;

import java.util.List;

/**
 * 房源信息
 */
public class HouseResRootBody {
    /**
     * 房源总数
     */
    private String total;
    /**
     * 房源已租
     */
    private String rented;
    /**
     * 房源出租
     */
    private String rentable;
    /**
     * 房源信息
     */
    private List<HouseResBody> resourcesList;


    /**
     * The counts come back as stored strings, with no parsing or null guard, and stay null until
     * set.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getRented() {
        return rented;
    }

    public void setRented(String rented) {
        this.rented = rented;
    }

    public String getRentable() {
        return rentable;
    }

    public void setRentable(String rentable) {
        this.rentable = rentable;
    }

    public List<HouseResBody> getResourcesList() {
        return resourcesList;
    }

    public void setResourcesList(List<HouseResBody> resourcesList) {
        this.resourcesList = resourcesList;
    }
}
