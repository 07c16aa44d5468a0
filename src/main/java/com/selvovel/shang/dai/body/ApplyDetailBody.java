/*
 * Describes one application's detail as a status and type plus up to eleven type-specific
 * sub-bodies, of which the derived getters read just one. The five derived getters for process
 * instance id, effect date, staff name, title and approval opinion each walk the sub-bodies in the
 * same fixed order and delegate to the first non-null one. They return an empty string only when
 * all eleven are null. No setter clears the others, so if several sub-bodies are set, the earliest
 * in that order supplies every derived value.
 */
package com.selvovel.shang.dai.body;

/**
 * 申请详情
 */
public class ApplyDetailBody {

    /**
     * Kept as given and not derived from the sub-bodies, unlike title and id.
     */
    private String applyStatus;
    private String applyType;
    /**
     * The derived getters check these in the order formal, quit, post, project, promote, salary,
     * record, expenses, seal, invoice, vacation, which differs from the declaration order here.
     */
    private ApplyFormalInfoBody formalInfo;
    private ApplyQuitInfoBody quitInfo;
    private ApplyRecordInfoBody recordInfo;
    private ApplyPostInfoBody postInfo;
    private ApplyProjectInfoBody projectInfo;
    private ApplyPromoteInfoBody promoteInfo;
    private ApplySalaryInfoBody salaryInfo;
    private ApplyExpensesInfoBody expensesInfo;
    private ApplySealInfoBody sealInfo;
    private ApplyInvoiceInfoBody invoiceInfo;
    private ApplyVacationInfoBody vacationInfo;

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    /**
     * Delegates to the first non-null sub-body; for example, with quitInfo and invoiceInfo both
     * set, quitInfo's id is returned and invoiceInfo's is ignored. The empty-string fallback
     * applies only when no sub-body is set, not when the chosen one has a null id.
     */
    public String getProcInsId() {
        if (formalInfo != null) {
            return formalInfo.getProcInsId();
        } else if (quitInfo != null) {
            return quitInfo.getProcInsId();
        } else if (postInfo != null) {
            return postInfo.getProcInsId();
        } else if (projectInfo != null) {
            return projectInfo.getProcInsId();
        } else if (promoteInfo != null) {
            return promoteInfo.getProcInsId();
        } else if (salaryInfo != null) {
            return salaryInfo.getProcInsId();
        } else if (recordInfo != null) {
            return recordInfo.getProcInsId();
        } else if (expensesInfo != null) {
            return expensesInfo.getProcInsId();
        } else if (sealInfo != null) {
            return sealInfo.getProcInsId();
        } else if (invoiceInfo != null) {
            return invoiceInfo.getProcInsId();
        } else if (vacationInfo != null) {
            return vacationInfo.getProcInsId();
        } else {
            return "";
        }
    }

    /**
     * Uses the same precedence as getProcInsId; for formalInfo and invoiceInfo the value comes
     * through their own getEffectDate, which passes the field through Null.value rather than
     * returning it raw.
     */
    public String getEffectDate(){
        if (formalInfo != null) {
            return formalInfo.getEffectDate();
        } else if (quitInfo != null) {
            return quitInfo.getEffectDate();
        } else if (postInfo != null) {
            return postInfo.getEffectDate();
        } else if (projectInfo != null) {
            return projectInfo.getEffectDate();
        } else if (promoteInfo != null) {
            return promoteInfo.getEffectDate();
        } else if (salaryInfo != null) {
            return salaryInfo.getEffectDate();
        } else if (recordInfo != null) {
            return recordInfo.getEffectDate();
        } else if (expensesInfo != null) {
            return expensesInfo.getEffectDate();
        } else if (sealInfo != null) {
            return sealInfo.getEffectDate();
        } else if (invoiceInfo != null) {
            return invoiceInfo.getEffectDate();
        } else if (vacationInfo != null) {
            return vacationInfo.getEffectDate();
        } else {
            return "";
        }
    }

    /**
     * Keeps the shared precedence so staff name, title and id come from the same sub-body;
     * reordering one chain but not the others would mix fields from different requests.
     */
    public String getStaffName() {
        if (formalInfo != null) {
            return formalInfo.getStaffName();
        } else if (quitInfo != null) {
            return quitInfo.getStaffName();
        } else if (postInfo != null) {
            return postInfo.getStaffName();
        } else if (projectInfo != null) {
            return projectInfo.getStaffName();
        } else if (promoteInfo != null) {
            return promoteInfo.getStaffName();
        } else if (salaryInfo != null) {
            return salaryInfo.getStaffName();
        } else if (recordInfo != null) {
            return recordInfo.getStaffName();
        } else if (expensesInfo != null) {
            return expensesInfo.getStaffName();
        } else if (sealInfo != null) {
            return sealInfo.getStaffName();
        } else if (invoiceInfo != null) {
            return invoiceInfo.getStaffName();
        } else if (vacationInfo != null) {
            return vacationInfo.getStaffName();
        } else {
            return "";
        }
    }

    /**
     * A set formalInfo whose title was never set yields null here, because the chain stops at the
     * first non-null sub-body regardless of its contents.
     */
    public String getTitle() {
        if (formalInfo != null) {
            return formalInfo.getTitle();
        } else if (quitInfo != null) {
            return quitInfo.getTitle();
        } else if (postInfo != null) {
            return postInfo.getTitle();
        } else if (projectInfo != null) {
            return projectInfo.getTitle();
        } else if (promoteInfo != null) {
            return promoteInfo.getTitle();
        } else if (salaryInfo != null) {
            return salaryInfo.getTitle();
        } else if (recordInfo != null) {
            return recordInfo.getTitle();
        } else if (expensesInfo != null) {
            return expensesInfo.getTitle();
        } else if (sealInfo != null) {
            return sealInfo.getTitle();
        } else if (invoiceInfo != null) {
            return invoiceInfo.getTitle();
        } else if (vacationInfo != null) {
            return vacationInfo.getTitle();
        } else {
            return "";
        }
    }

    /**
     * Returns the opinion of whichever sub-body wins the shared precedence, so an opinion held on
     * a lower-ranked sub-body is not visible while a higher-ranked one is set.
     */
    public String getApprovalOpinion() {
        if (formalInfo != null) {
            return formalInfo.getApprovalOpinion();
        } else if (quitInfo != null) {
            return quitInfo.getApprovalOpinion();
        } else if (postInfo != null) {
            return postInfo.getApprovalOpinion();
        } else if (projectInfo != null) {
            return projectInfo.getApprovalOpinion();
        } else if (promoteInfo != null) {
            return promoteInfo.getApprovalOpinion();
        } else if (salaryInfo != null) {
            return salaryInfo.getApprovalOpinion();
        } else if (recordInfo != null) {
            return recordInfo.getApprovalOpinion();
        } else if (expensesInfo != null) {
            return expensesInfo.getApprovalOpinion();
        } else if (sealInfo != null) {
            return sealInfo.getApprovalOpinion();
        } else if (invoiceInfo != null) {
            return invoiceInfo.getApprovalOpinion();
        } else if (vacationInfo != null) {
            return vacationInfo.getApprovalOpinion();
        } else {
            return "";
        }
    }

    /**
     * Stored independently of the sub-bodies; nothing here checks that it matches the one that is
     * set, and the derived getters never consult it.
     */
    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public ApplyFormalInfoBody getFormalInfo() {
        return formalInfo;
    }

    /**
     * Setting this makes formalInfo the source of every derived value, overriding any other
     * sub-body already set.
     */
    public void setFormalInfo(ApplyFormalInfoBody formalInfo) {
        this.formalInfo = formalInfo;
    }

    public ApplyQuitInfoBody getQuitInfo() {
        return quitInfo;
    }

    public void setQuitInfo(ApplyQuitInfoBody quitInfo) {
        this.quitInfo = quitInfo;
    }

    public ApplyRecordInfoBody getRecordInfo() {
        return recordInfo;
    }

    /**
     * Although declared third, recordInfo ranks seventh in the derived getters, after salaryInfo
     * and before expensesInfo.
     */
    public void setRecordInfo(ApplyRecordInfoBody recordInfo) {
        this.recordInfo = recordInfo;
    }

    public ApplyPostInfoBody getPostInfo() {
        return postInfo;
    }

    public void setPostInfo(ApplyPostInfoBody postInfo) {
        this.postInfo = postInfo;
    }

    public ApplyProjectInfoBody getProjectInfo() {
        return projectInfo;
    }

    public void setProjectInfo(ApplyProjectInfoBody projectInfo) {
        this.projectInfo = projectInfo;
    }

    public ApplyPromoteInfoBody getPromoteInfo() {
        return promoteInfo;
    }

    public void setPromoteInfo(ApplyPromoteInfoBody promoteInfo) {
        this.promoteInfo = promoteInfo;
    }

    public ApplySalaryInfoBody getSalaryInfo() {
        return salaryInfo;
    }

    public void setSalaryInfo(ApplySalaryInfoBody salaryInfo) {
        this.salaryInfo = salaryInfo;
    }

    public ApplyExpensesInfoBody getExpensesInfo() {
        return expensesInfo;
    }

    public void setExpensesInfo(ApplyExpensesInfoBody expensesInfo) {
        this.expensesInfo = expensesInfo;
    }

    public ApplySealInfoBody getSealInfo() {
        return sealInfo;
    }

    public void setSealInfo(ApplySealInfoBody sealInfo) {
        this.sealInfo = sealInfo;
    }

    public ApplyInvoiceInfoBody getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setInvoiceInfo(ApplyInvoiceInfoBody invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    public ApplyVacationInfoBody getVacationInfo() {
        return vacationInfo;
    }

    /**
     * vacationInfo is checked last, so its values surface only when all ten other sub-bodies are
     * null.
     */
    public void setVacationInfo(ApplyVacationInfoBody vacationInfo) {
        this.vacationInfo = vacationInfo;
    }
}
