/*
 * Carries one staff regularization request: header fields shared with the other application
 * bodies, approver and copy lists, the request's own text fields, and an effect date and approval
 * opinion. ApplyDetailBody reads its title, process instance id, staff name, effect date and
 * approval opinion when formalInfo is set, since formalInfo heads that class's precedence order.
 */
package com.selvovel.shang.dai.body;

import com.android.utils.Null;

import java.util.List;

/**
 * 员工转正
 */
public class ApplyFormalInfoBody {

    /**
     * These header fields are protected, so subclasses and classes in this package can read them
     * directly, bypassing the getters.
     */
    protected String title;
    protected String procInsId;
    protected String staffName;
    protected String office;
    protected String position;
    protected String entryDate;
    protected List<ApprovePeopleBody> approvalList;
    protected List<CopyPeopleBody> censorList;
    protected String staffHead;

    /**
     * Kept as raw strings; none of these getters format or check their values.
     */
    private String formalDate;
    private String positonUnderstand;
    private String workSummary;
    private String companyAdvise;

    private String effectDate;

    private String approvalOpinion;

    public String getFormalDate() {
        return formalDate;
    }

    public void setFormalDate(String formalDate) {
        this.formalDate = formalDate;
    }

    public String getPositonUnderstand() {
        return positonUnderstand;
    }

    public void setPositonUnderstand(String positonUnderstand) {
        this.positonUnderstand = positonUnderstand;
    }

    public String getWorkSummary() {
        return workSummary;
    }

    public void setWorkSummary(String workSummary) {
        this.workSummary = workSummary;
    }

    public String getCompanyAdvise() {
        return companyAdvise;
    }

    public void setCompanyAdvise(String companyAdvise) {
        this.companyAdvise = companyAdvise;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProcInsId() {
        return procInsId;
    }

    public void setProcInsId(String procInsId) {
        this.procInsId = procInsId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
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

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this body's
     * list; it is null when never set.
     */
    public List<ApprovePeopleBody> getApprovalList() {
        return approvalList;
    }

    public void setApprovalList(List<ApprovePeopleBody> approvalList) {
        this.approvalList = approvalList;
    }

    public List<CopyPeopleBody> getCensorList() {
        return censorList;
    }

    public void setCensorList(List<CopyPeopleBody> censorList) {
        this.censorList = censorList;
    }

    public String getStaffHead() {
        return staffHead;
    }

    public void setStaffHead(String staffHead) {
        this.staffHead = staffHead;
    }

    /**
     * Unlike the other getters, this passes the field through Null.value instead of returning it
     * raw, so ApplyDetailBody.getEffectDate sees whatever that helper returns for this field.
     */
    public String getEffectDate() {
        return Null.value(effectDate);
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public String getApprovalOpinion() {
        return approvalOpinion;
    }

    /**
     * This is a plain setter; its value is what ApplyDetailBody.getApprovalOpinion shows while
     * formalInfo is set.
     */
    public void setApprovalOpinion(String approvalOpinion) {
        this.approvalOpinion = approvalOpinion;
    }
}
