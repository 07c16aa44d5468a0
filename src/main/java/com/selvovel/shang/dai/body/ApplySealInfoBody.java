/*
 * Holds the data of one seal-use request: the staff member's details, the selected seal types, the
 * reason for using the seal, the file type and name, the date of use, the approval opinion, the
 * effective date, the approver and copy-recipient lists, and lists of uploaded photo and file
 * paths. The setters store values unchecked and in any order. Two getters transform on read:
 * getFileType turns a single-character code into a label through Dictionary.value, and
 * getEffectDate passes its field through Null.value. All other getters return their fields as
 * stored.
 */
package com.selvovel.shang.dai.body;

import com.android.utils.Null;
import com.selvovel.shang.dai.processor.Dictionary;

import java.util.List;

/**
 * The three staff fields, the title and the process id are protected, while the seal-specific
 * fields are private; inside this class all of them are reached through plain accessors.
 */
public class ApplySealInfoBody {
    protected String staffHead;// 人员编号
    protected String title;// 标题
    protected String procInsId;// ProcInsId

    protected String staffName;// 人员姓名
    protected String office;// 现机构名
    protected String position;// 岗位名称
    protected String entryDate;// 入职日期

    /**
     * The seal types are a list of strings held by reference, so the getter returns the caller's
     * instance and changes made through it affect this body.
     */
    private List<String> sealTypes;// 用印类型
    private String useContent;//用章事由
    private String fileType;// 文件类型
    private String sealFileName;// 文件名称
    /**
     * useDate is returned exactly as set, while effectDate below goes through Null.value, so the
     * two dates can come back differently even when both are unset.
     */
    private String useDate;// 用印日期

    private String approvalOpinion;// 审批意见
    protected List<ApprovePeopleBody> approvalList;// 审核人列表
    protected List<CopyPeopleBody> censorList;// 抄送人列表
    /**
     * The photo and attachment path lists are stored and returned as the same instances the caller
     * passed in, with no copying or filtering.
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

    public String getUseDate() {
        return useDate;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    public String getFileType() {
        // a single-character value is a dictionary code, translate it to its label
        if (fileType != null && fileType.length() == 1)
            return Dictionary.value(20, fileType);
        // A null file type fails the null check and is returned as null. A one-character value
        // such as "1" becomes Dictionary.value(20, "1"). Anything longer is assumed to be a label
        // already and is returned unchanged.
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getSealFileName() {
        return sealFileName;
    }

    public void setSealFileName(String sealFileName) {
        this.sealFileName = sealFileName;
    }

    public List<String> getSealTypes() {
        return sealTypes;
    }

    public void setSealTypes(List<String> sealTypes) {
        this.sealTypes = sealTypes;
    }

    public String getUseContent() {
        return useContent;
    }

    public void setUseContent(String useContent) {
        this.useContent = useContent;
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
        // Null.value is applied to the stored effective date on every read; setEffectDate keeps
        // its argument unchanged.
        return Null.value(effectDate);
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }
}
