/*
 * Small-order request payload: customer number, project number and the SmallDepositBody rows. Only
 * the row list has a getter, which returns the stored list as is, or null if it was never set.
 */
package com.selvovel.shang.dai.body;

import java.util.List;

/** 小订 request (sent as JSON "requestData"). */
public class SmallOrderFormBody {
    private String customerNo;
    private String projectNo;
    private List<SmallDepositBody> informationList;

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public List<SmallDepositBody> getInformationList() {
        return informationList;
    }

    public void setInformationList(List<SmallDepositBody> informationList) {
        this.informationList = informationList;
    }
}
