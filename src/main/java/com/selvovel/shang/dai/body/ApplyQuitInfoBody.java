/*
 * Holds the data of one resignation request: the staff member's current details, the resignation
 * date and reason, the company's communication opinion, the approval opinion, the requested
 * effective date, and the approver and copy-recipient lists. Each field is read and written
 * through its own getter and setter. Nothing is validated and no call order is required. Only
 * getEffectDate reshapes its value, passing the stored field through Null.value; every other
 * getter returns its field as set, null included.
 */
package com.selvovel.shang.dai.body;

import com.android.utils.Null;

import java.util.List;

/**
 * quitDate and effectDate are separate fields with separate setters, and nothing here copies one
 * into the other or compares them.
 */
public class ApplyQuitInfoBody {
    protected String staffHead;// 人员编号
    protected String title;// 标题
    protected String procInsId;// ProcInsId

    protected String staffName;// 人员姓名
    protected String office;// 现机构名
    protected String position;// 岗位名称
    protected String entryDate;// 入职日期
    private String quitDate;// 离职日期
    private String quitReason;// 离职原因

    private String companyAdvise;// 离职沟通意见
    private String approvalOpinion;// 审批意见

    /**
     * The approver and copy-recipient lists are kept as the exact instances passed to their
     * setters, so later mutation of those lists by the caller is visible here.
     */
    protected List<ApprovePeopleBody> approvalList;// 审核人列表
    protected List<CopyPeopleBody> censorList; // 抄送人列表
    private String effectDate;// 需求生效时间

    public String getApprovalOpinion() {
        return approvalOpinion;
    }

    public void setApprovalOpinion(String approvalOpinion) {
        this.approvalOpinion = approvalOpinion;
    }

    public String getQuitDate() {
        return quitDate;
    }

    public void setQuitDate(String quitDate) {
        this.quitDate = quitDate;
    }

    public String getQuitReason() {
        return quitReason;
    }

    public void setQuitReason(String quitReason) {
        this.quitReason = quitReason;
    }

    public String getCompanyAdvise() {
        return companyAdvise;
    }

    public void setCompanyAdvise(String companyAdvise) {
        this.companyAdvise = companyAdvise;
    }

    public String getStaffHead() {
        return staffHead;
    }

    public void setStaffHead(String staffHead) {
        this.staffHead = staffHead;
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

    public String getEffectDate() {
        // Unlike getQuitDate and getEntryDate, which return their text unchanged, this getter
        // passes the stored value through Null.value.
        return Null.value(effectDate);
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }
}
