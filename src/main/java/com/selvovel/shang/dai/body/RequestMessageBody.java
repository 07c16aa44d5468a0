/*
 * Request payload holding a customer number, a project number and a list of info rows. It has
 * setters only, so nothing in this class reads the fields back.
 */
package com.selvovel.shang.dai.body;

import java.util.List;

/** 成交 request (sent as JSON "requestMessage"). */
public class RequestMessageBody {
    private String customerNo;
    private String projectNo;
    private List<RequestMessageInfoBody> informationList;

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public void setInformationList(List<RequestMessageInfoBody> informationList) {
        this.informationList = informationList;
    }
}
