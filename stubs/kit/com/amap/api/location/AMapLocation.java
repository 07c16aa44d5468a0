/* Stand-in for the AMap location SDK's AMapLocation: a fix (android.location.Location) with a street address. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String address;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
