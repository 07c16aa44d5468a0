/*
 * Holds a new application's form: the applicant's staff, office and position (each as an id and a
 * name), entry date, previous salary, approver and copied-to lists, and procInsId. Every field
 * except procInsId has a setter, so app code can change all of the form except procInsId.
 */
package com.selvovel.shang.dai.body;

import java.util.List;

/** 申请表单: applicant, model number and approval chain of a new application. */
public class OpenApplyFormBody {
    private String modelNo;
    private String staffNo;
    private String staffName;
    /**
     * Office and position are each stored as an id plus a display name. Setting one half without
     * the other leaves the pair out of step, because nothing here ties them together.
     */
    private String officeId;
    private String office;
    private String positionId;
    private String position;
    private String entryDate;
    /**
     * entryDate and preSalary are plain strings; nothing here parses or checks them.
     */
    private String preSalary;
    private List<ApprovePeopleBody> approvalList;
    private List<CopyPeopleBody> censorList;
    /**
     * Only reflection, as in deserialization, can fill this; app code can read it but never set
     * it.
     */
    private String procInsId;

    public String getModelNo() {
        return modelNo;
    }

    public void setModelNo(String modelNo) {
        this.modelNo = modelNo;
    }

    public String getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getPreSalary() {
        return preSalary;
    }

    public void setPreSalary(String preSalary) {
        this.preSalary = preSalary;
    }

    public List<ApprovePeopleBody> getApprovalList() {
        return approvalList;
    }

    /**
     * The list reference is stored as given, not copied, so later changes made by the caller show
     * up in the form.
     */
    public void setApprovalList(List<ApprovePeopleBody> approvalList) {
        this.approvalList = approvalList;
    }

    public List<CopyPeopleBody> getCensorList() {
        return censorList;
    }

    public void setCensorList(List<CopyPeopleBody> censorList) {
        this.censorList = censorList;
    }

    public String getProcInsId() {
        return procInsId;
    }
}
