/*
 * Serializable deal summary. It holds the customer's name, phone and visit method, the rooms
 * traded, and on-site photos. No defaults are set, so each getter returns null until its setter is
 * called.
 */
package com.selvovel.shang.dai.body;

import java.io.Serializable;
import java.util.List;

public class DealBody implements Serializable {
    private String customerName;//客户姓名
    private String customerPhone;//客户电话
    private String visitWays;//到访方式
    /**
     * Elements are DealHouseResBody, which is not the HouseResInfoBody type that
     * CustomerDetailBody uses for its own informationList.
     */
    private List<DealHouseResBody> informationList;//成交房源
    /**
     * Photos use PictureBody here, while several sibling classes use ImageBody for their picture
     * lists.
     */
    private List<PictureBody> picture;//现场照片

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getVisitWays() {
        return visitWays;
    }

    public void setVisitWays(String visitWays) {
        this.visitWays = visitWays;
    }



    public List<DealHouseResBody> getInformationList() {
        return informationList;
    }

    public void setInformationList(List<DealHouseResBody> informationList) {
        this.informationList = informationList;
    }

    public List<PictureBody> getPicture() {
        return picture;
    }

    public void setPicture(List<PictureBody> picture) {
        this.picture = picture;
    }
}
