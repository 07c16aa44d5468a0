/*
 * Wraps a single child list of DealHouseResBody entries, returned by reference and null until set.
 */
package com.selvovel.shang.dai.body;

import java.util.List;

public class DealCustomerHouseResBody {
    private List<DealHouseResBody> child;

    public List<DealHouseResBody> getChild() {
        return child;
    }

    public void setChild(List<DealHouseResBody> child) {
        this.child = child;
    }
}
