/*
 * Holds the data of one promotion request: the staff member's current details, the proposed office
 * and position, the salary grade before and after the change, the post salary, the reason, the
 * effective date, the approval opinion, and the approver and copy-recipient lists. The setters
 * store values without checks, so fields can be set in any order. Two getters reshape their values
 * on read: getSalary formats the stored salary text through Decimal.format, and getEffectDate
 * passes its field through Null.value. The raw values stay in the fields.
 */
package com.selvovel.shang.dai.body;

import com.android.utils.Decimal;
import com.android.utils.Null;

import java.util.List;

/**
 * 提拔 Body
 */
public class ApplyPromoteInfoBody {
    protected String staffHead;// 人员编号
    protected String title;// 标题
    protected String procInsId;// ProcInsId

    protected String staffName;// 人员姓名
    protected String office;// 现机构名
    protected String position;// 岗位名称
    protected String entryDate;// 入职日期

    private String toOffice;// 拟调整岗位所属机构Id
    private String toPosition;// 拟调整岗位所属岗位Id
    /**
     * salaryGrade and preSalaryGrade form an after-and-before pair, and no code here relates
     * either of them to salary.
     */
    private String salaryGrade;// 薪资级别
    private String salary;// 岗位工资
    private String promoteReason;// 提拔原因
    private String preSalaryGrade;// 薪资级别(变更前)

    private String effectDate;// 需求生效时间
    private String approvalOpinion;// 审批意见


    /**
     * Both lists are stored and returned by reference, so a caller that mutates the list it passed
     * to a setter also changes what the getters return.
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

    public String getSalaryGrade() {
        return salaryGrade;
    }

    public void setSalaryGrade(String salaryGrade) {
        this.salaryGrade = salaryGrade;
    }

    public String getSalary() {
        // When Null.isNull reports the stored salary as null, an empty string is returned and
        // Decimal.format is not called. Otherwise the stored text is handed to Decimal.format. For
        // example, after setSalary("5000") the caller gets Decimal.format("5000"), not the raw
        // "5000".
        if (Null.isNull(salary))
            return "";
        return Decimal.format(salary);
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getPromoteReason() {
        return promoteReason;
    }

    public void setPromoteReason(String promoteReason) {
        this.promoteReason = promoteReason;
    }

    public String getPreSalaryGrade() {
        return preSalaryGrade;
    }

    public void setPreSalaryGrade(String preSalaryGrade) {
        this.preSalaryGrade = preSalaryGrade;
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
        // The stored effective date goes through Null.value on every read, while setEffectDate
        // stores its argument unchanged.
        return Null.value(effectDate);
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }
}
