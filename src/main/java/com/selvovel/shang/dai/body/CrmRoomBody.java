/*
 * Serializable holder for a room's selling price, its two unit strings, small-order price, area
 * and type, all raw text with plain accessors. Being Serializable lets it be written as part of a
 * serialized CrmBody, which holds one in its room field.
 */
package com.selvovel.shang.dai.body;

import java.io.Serializable;

public class CrmRoomBody implements Serializable {

    private String sellingPrice;
    private String lowPriceUnit;
    private String contractUnit;
    private String smallOrderPrice;
    private String area;
    private String type;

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

    /**
     * Returned raw; unlike CrmBody's amount getters there is no fallback to another field, so an
     * unset value reads null.
     */
    public String getSmallOrderPrice() {
        return smallOrderPrice;
    }

    public void setSmallOrderPrice(String smallOrderPrice) {
        this.smallOrderPrice = smallOrderPrice;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
