package com.selvovel.shang.dai.body;

/** 成交人 of a deal room (DealCustomerBody.who): a closer's share plus the name shown. */
public class DealWhoBody extends ClincherBody {
    private String staffName;

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }
}
