/*
 * Holds the data of one salary-adjustment request: the staff member's details, the reason, the
 * adjustment type, the salary before and after, the effective date, the approval opinion, and the
 * approver and copy-recipient lists. The setters store raw values unchecked. Several getters
 * reshape on read: the two salary getters format their values with Decimal.format unless
 * Null.isNull flags them, getChangeSalaryType translates single-character codes through
 * Dictionary.value, and getEffectDate passes through Null.value. The fields always keep what was
 * set.
 */
package com.selvovel.shang.dai.body;

import com.android.utils.Decimal;
import com.android.utils.Null;
import com.selvovel.shang.dai.processor.Dictionary;

import java.util.List;

/**
 * 薪资调整(调薪) Body
 */
public class ApplySalaryInfoBody {
    protected String staffHead;// 人员编号
    protected String title;// 标题
    protected String procInsId;// ProcInsId

    protected String staffName;// 人员姓名
    protected String office;// 现机构名
    protected String position;// 岗位名称
    protected String entryDate;// 入职日期

    private String salaryReason;// 调薪理由
    private String changeSalaryType;// 调薪类型
    /**
     * Both salary amounts are stored as text and formatted only when read, so the value given to
     * setPreSalary or setPosSalary is kept exactly as given.
     */
    private String preSalary;// 调薪前工资
    private String posSalary;// 调薪后工资

    private String effectDate;// 需求生效时间
    private String approvalOpinion;// 审批意见

    /**
     * The setters keep the caller's list instances, so later edits to those lists show through
     * getApprovalList and getCensorList.
     */
    protected List<ApprovePeopleBody> approvalList;// 审核人列表
    protected List<CopyPeopleBody> censorList;// 抄送人列表

    public String getApprovalOpinion() {
        return approvalOpinion;
    }

    public void setApprovalOpinion(String approvalOpinion) {
        this.approvalOpinion = approvalOpinion;
    }

    public String getPreSalary() {
        // When Null.isNull flags the stored value, an empty string is returned and Decimal.format
        // is skipped; otherwise the text is formatted. getPosSalary below follows the same two
        // steps for the post-adjustment salary.
        if (Null.isNull(preSalary))
            return "";
        return Decimal.format(preSalary);
    }

    public void setPreSalary(String preSalary) {
        this.preSalary = preSalary;
    }

    public String getPosSalary() {
        if (Null.isNull(posSalary))
            return "";
        return Decimal.format(posSalary);
    }

    public void setPosSalary(String posSalary) {
        this.posSalary = posSalary;
    }

    public String getChangeSalaryType() {
        // a single-character value is a dictionary code, translate it to its label
        if (changeSalaryType != null && changeSalaryType.length() == 1)
            return Dictionary.value(17, changeSalaryType);
        // Any other value comes back as stored. For example, a one-character code such as "2" is
        // looked up with Dictionary.value(17, "2"), while a longer text such as "调整" is returned
        // unchanged. null fails the null check and is returned as null, without a lookup.
        return changeSalaryType;
    }

    public void setChangeSalaryType(String changeSalaryType) {
        this.changeSalaryType = changeSalaryType;
    }

    public String getEffectDate() {
        // The effective date goes through Null.value on read, while the other plain text getters
        // in this class return their fields directly.
        return Null.value(effectDate);
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public String getSalaryReason() {
        return salaryReason;
    }

    public void setSalaryReason(String salaryReason) {
        this.salaryReason = salaryReason;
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
}
