/*
 * Holds the data of one filing request: the staff member's details, a record type, amount and
 * reason, the approval opinion, the effective date, the approver and copy-recipient lists, and
 * lists of uploaded photo and file paths. The setters store values unchecked and in any order. Two
 * getters transform on read: getRecordAmt formats the stored amount through Decimal.format, and
 * getEffectDate passes its field through Null.value. Every other getter returns its field as
 * stored.
 */
package com.selvovel.shang.dai.body;

import com.android.utils.Decimal;
import com.android.utils.Null;

import java.util.List;

/**
 * 备案
 */
public class ApplyRecordInfoBody {

    protected String staffHead;// 人员编号
    protected String title;// 标题
    protected String procInsId;// ProcInsId

    protected String staffName;// 人员姓名
    protected String office;// 机构名称
    protected String position;// 岗位名称
    protected String entryDate;// 入职日期

    private String recordType;// 类型
    /**
     * The amount is kept as text; it is formatted only when getRecordAmt reads it, so setRecordAmt
     * never changes the stored value.
     */
    private String recordAmt;// 金额
    private String recordReason;// 原因

    private String approvalOpinion;// 审批意见

    protected List<ApprovePeopleBody> approvalList;// 审核人列表
    protected List<CopyPeopleBody> censorList;// 抄送人列表
    /**
     * The photo and file path lists, like the approver and copy lists, are held by reference, so
     * adding to the caller's list after calling the setter also changes what the getter returns.
     */
    protected List<String> picUriList;// 上传照片地址路径
    protected List<String> annexList;// 上传文件地址路径
    private String effectDate;// 需求生效时间


    public String getApprovalOpinion() {
        return approvalOpinion;
    }

    public void setApprovalOpinion(String approvalOpinion) {
        this.approvalOpinion = approvalOpinion;
    }

    public String getStaffHead() {
        return staffHead;
    }

    public void setStaffHead(String staffHead) {
        this.staffHead = staffHead;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getRecordAmt() {
        // Every call hands the stored text straight to Decimal.format, whatever it holds,
        // including null when setRecordAmt has never been called. No Null.isNull guard runs first
        // here, unlike the salary getters elsewhere in this package.
        return Decimal.format(recordAmt);
    }

    public void setRecordAmt(String recordAmt) {
        this.recordAmt = recordAmt;
    }

    public String getRecordReason() {
        return recordReason;
    }

    public void setRecordReason(String recordReason) {
        this.recordReason = recordReason;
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

    public List<String> getPicUriList() {
        return picUriList;
    }

    public void setPicUriList(List<String> picUriList) {
        this.picUriList = picUriList;
    }

    public List<String> getAnnexList() {
        return annexList;
    }

    public void setAnnexList(List<String> annexList) {
        this.annexList = annexList;
    }

    public String getEffectDate() {
        // The effective date goes through Null.value on each read; setEffectDate stores its
        // argument unchanged.
        return Null.value(effectDate);
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }
}
