/*
 * Read-only, Serializable room with room number, area and intention price, all strings as
 * received.
 */
package com.selvovel.shang.dai.body;

import java.io.Serializable;

/** One room of OwnerBody.informationList. */
public class OwnerHouseResBody implements Serializable {
    private String roomNumber;
    private String area;
    private String intentionPrice;

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getArea() {
        return area;
    }

    public String getIntentionPrice() {
        return intentionPrice;
    }
}
