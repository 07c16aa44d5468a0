/*
 * Holds the brokerage side of a record: the agency, the salesperson with phone and staff number,
 * and the names and phones of a waiting contact and a key contact.
 */
package com.selvovel.shang.dai.body;

/**
 * All eight fields default to empty strings and the getters return them unchanged, so an unset
 * field reads "" while a setter given null makes it read null.
 */
public class CompanyBody {

    /*经纪公司（PARTNER_NO）*/
    private String fcompanyName = "";
    /*销售人员（SALESMAN_NAME）*/
    private String salesmanName = "";
    /*电话号码（SALESMAN_PHONE）*/
    private String salesmanPhone = "";
    /*人员工号（STAFF_NO）*/
    private String staffNo = "";
    /*等候人姓名（WAIT_NAME）*/
    private String waitName = "";
    /*等候人电话（WAITNAME_PHONE）*/
    private String waitPhone = "";
    /*关键人姓名（CRUX_NAME）*/
    private String cruxName = "";
    /*关键人电话（CRUX_PHONE）*/
    private String cruxPhone = "";

    public String getFcompanyName() {
        return fcompanyName;
    }

    public void setFcompanyName(String fcompanyName) {
        this.fcompanyName = fcompanyName;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public String getSalesmanPhone() {
        return salesmanPhone;
    }

    public void setSalesmanPhone(String salesmanPhone) {
        this.salesmanPhone = salesmanPhone;
    }

    public String getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public String getWaitName() {
        return waitName;
    }

    public void setWaitName(String waitName) {
        this.waitName = waitName;
    }

    public String getWaitPhone() {
        return waitPhone;
    }

    public void setWaitPhone(String waitPhone) {
        this.waitPhone = waitPhone;
    }

    /**
     * The key-contact pair, like the waiting-contact pair, is two independent strings; nothing
     * ties a name to its phone or checks the phone's format.
     */
    public String getCruxName() {
        return cruxName;
    }

    public void setCruxName(String cruxName) {
        this.cruxName = cruxName;
    }

    public String getCruxPhone() {
        return cruxPhone;
    }

    public void setCruxPhone(String cruxPhone) {
        this.cruxPhone = cruxPhone;
    }
}
