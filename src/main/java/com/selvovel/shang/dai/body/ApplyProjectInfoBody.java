/*
 * Holds the data of one project-management request, with the same fields and accessors as
 * ApplyPostInfoBody: the staff member's current details, the requested office, position and
 * project, the reason, the effective date, the approval opinion, and the approver and
 * copy-recipient lists. The setters store values without checks and no call depends on another, so
 * the body can be filled in any order and unset fields stay null. Only getEffectDate transforms
 * its value, by passing the stored field through Null.value.
 */
package com.selvovel.shang.dai.body;

import com.android.utils.Null;

import java.util.List;

/**
 * 项目管理 Body
 */
public class ApplyProjectInfoBody {

    protected String staffHead;// 人员编号
    protected String title;// 标题
    protected String procInsId;// ProcInsId

    protected String staffName;// 人员姓名
    protected String office;// 现机构名
    protected String position;// 岗位名称
    protected String entryDate;// 入职日期

    /**
     * These request-specific fields are private, unlike the protected staff fields above, and the
     * accessors below are the only way they are read or written in this class.
     */
    private String toOffice;//拟申请机构
    private String toPosition;//拟申请岗位id
    private String toProject;// 项目名称
    private String transferReason;// 调整原因

    private String effectDate;// 需求生效时间
    private String approvalOpinion;// 审批意见


    /**
     * The setters keep the caller's list instances as they are, so edits to those lists after
     * setApprovalList or setCensorList are visible through the getters. A null passed in is
     * returned as null.
     */
    protected List<ApprovePeopleBody> approvalList;// 审核人列表
    protected List<CopyPeopleBody> censorList;// 抄送人列表

    public String getApprovalOpinion() {
        return approvalOpinion;
    }

    public void setApprovalOpinion(String approvalOpinion) {
        this.approvalOpinion = approvalOpinion;
    }

    public String getToOffice() {
        return toOffice;
    }

    public void setToOffice(String toOffice) {
        this.toOffice = toOffice;
    }

    public String getToPosition() {
        return toPosition;
    }

    public void setToPosition(String toPosition) {
        this.toPosition = toPosition;
    }

    public String getToProject() {
        return toProject;
    }

    public void setToProject(String toProject) {
        this.toProject = toProject;
    }

    public String getTransferReason() {
        return transferReason;
    }

    public void setTransferReason(String transferReason) {
        this.transferReason = transferReason;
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
        // This is the only getter here that does not return its field as stored: the field goes
        // through Null.value first, while setEffectDate still stores exactly what it is given.
        return Null.value(effectDate);
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }
}
