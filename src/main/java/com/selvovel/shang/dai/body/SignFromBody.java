/*
 * Signing request payload: customer number, project number and the SignBody rows. Only the list
 * can be read back; getInformationList returns the stored list itself, and it is null until set.
 */
package com.selvovel.shang.dai.body;

import java.util.List;

/** 签约 request (sent as JSON "requestData"). */
public class SignFromBody {
    private String customerNo;
    private String projectNo;
    private List<SignBody> informationList;

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public List<SignBody> getInformationList() {
        return informationList;
    }

    public void setInformationList(List<SignBody> informationList) {
        this.informationList = informationList;
    }
}
