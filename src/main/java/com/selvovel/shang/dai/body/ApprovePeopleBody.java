/*
 * Describes one approver entry in a request's approval list: the order, the number and staff
 * details of the reviewer, the step name and type, the review result, date and opinion, a flag and
 * an avatar link. All values are strings set and read through plain accessors. Three fields start
 * as empty strings rather than null. getApprovalOpinion additionally passes its field through
 * Null.value on read.
 */
package com.selvovel.shang.dai.body;

import com.android.utils.Null;

public class ApprovePeopleBody {

    /**
     * The order is stored as a String, so anything that sorts entries by it must convert or
     * compare the text itself.
     */
    private String approvalSort;//审核人顺序
    private String approvalNo;//审核人工号
    private String approvalName;//审核流程说明
    private String approvalStaffNo;//审核人员工号
    private String approvalStaffName;//审核人员名字
    private String approvalType;//审核流程类型
    /**
     * The result, date and opinion start empty, so on a new entry their getters return "" until a
     * setter runs. A setter can still store null, because none of them checks its argument.
     */
    private String approvalResult="";//审核结果
    private String approvalDate="";//审核时间
    private String approvalOpinion="";//审核意见
    private String finalFlag;//是否先审后抄
    private String headUri;//头像地址链接

    public String getApprovalSort() {
        return approvalSort;
    }

    public void setApprovalSort(String approvalSort) {
        this.approvalSort = approvalSort;
    }

    public String getApprovalNo() {
        return approvalNo;
    }

    public void setApprovalNo(String approvalNo) {
        this.approvalNo = approvalNo;
    }

    public String getApprovalName() {
        return approvalName;
    }

    public void setApprovalName(String approvalName) {
        this.approvalName = approvalName;
    }

    public String getApprovalStaffNo() {
        return approvalStaffNo;
    }

    public void setApprovalStaffNo(String approvalStaffNo) {
        this.approvalStaffNo = approvalStaffNo;
    }

    public String getApprovalType() {
        return approvalType;
    }

    public void setApprovalType(String approvalType) {
        this.approvalType = approvalType;
    }

    public String getApprovalStaffName() {
        return approvalStaffName;
    }

    public void setApprovalStaffName(String approvalStaffName) {
        this.approvalStaffName = approvalStaffName;
    }

    public String getFinalFlag() {
        return finalFlag;
    }

    public void setFinalFlag(String finalFlag) {
        this.finalFlag = finalFlag;
    }

    public String getHeadUri() {
        return headUri;
    }

    public void setHeadUri(String headUri) {
        this.headUri = headUri;
    }

    public String getApprovalResult() {
        return approvalResult;
    }

    public void setApprovalResult(String approvalResult) {
        this.approvalResult = approvalResult;
    }

    public String getApprovalDate() {
        return approvalDate;
    }

    public void setApprovalDate(String approvalDate) {
        this.approvalDate = approvalDate;
    }

    public String getApprovalOpinion() {
        // Even though the field starts as "", its value goes through Null.value on read, so a null
        // later stored by setApprovalOpinion is not necessarily returned as null.
        // getApprovalResult and getApprovalDate have no such step.
        return Null.value(approvalOpinion);
    }

    public void setApprovalOpinion(String approvalOpinion) {
        this.approvalOpinion = approvalOpinion;
    }
}
