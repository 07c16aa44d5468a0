/*
 * Subscription request payload: customer number, project number and the SubscribeBody rows. Only
 * the row list is readable; the getter hands back the stored list itself, null until
 * setInformationList is called.
 */
package com.selvovel.shang.dai.body;

import java.util.List;

/** 认购 request (sent as JSON "requestData"). */
public class SubscribeFromBody {
    private String customerNo;
    private String projectNo;
    private List<SubscribeBody> informationList;

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public List<SubscribeBody> getInformationList() {
        return informationList;
    }

    public void setInformationList(List<SubscribeBody> informationList) {
        this.informationList = informationList;
    }
}
