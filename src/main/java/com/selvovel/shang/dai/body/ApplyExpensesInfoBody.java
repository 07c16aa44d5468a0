/*
 * Read-only holder for an expense application's detail: applicant, approval state, payment and
 * payee data, plus the approver, copied-to, picture and attachment lists. There are no setters, so
 * values are set only by reflection, as a JSON deserializer does. Every getter returns its field
 * as stored, except getEffectDate, which passes effectDate through Null.value.
 */
package com.selvovel.shang.dai.body;

import com.android.utils.Null;

import java.util.List;

/** 费用类申请 (types 12-16) of ApplyDetailBody.expensesInfo. */
public class ApplyExpensesInfoBody {
    private String title;
    private String procInsId;
    private String staffHead;
    private String staffName;
    private String office;
    private String position;
    /**
     * effectDate is the only field read through Null.value. The other strings, dates included,
     * come back unchanged and may be null.
     */
    private String effectDate;
    private String approvalOpinion;
    private String reason;
    /**
     * The amount and the dates are kept as strings; nothing here parses or formats them.
     */
    private String payAmt;
    private String payDate;
    private String useDate;
    private String backDate;
    private String commPayType;
    private String payeeBank;
    private String payeeName;
    private String payeeAccount;
    /**
     * The lists are returned by reference, not copied, and stay null if never filled.
     */
    private List<ApprovePeopleBody> approvalList;
    private List<CopyPeopleBody> censorList;
    private List<String> picUriList;
    private List<String> annexList;

    public String getTitle() {
        return title;
    }

    public String getProcInsId() {
        return procInsId;
    }

    public String getStaffHead() {
        return staffHead;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getOffice() {
        return office;
    }

    public String getPosition() {
        return position;
    }

    public String getEffectDate() {
        return Null.value(effectDate);
    }

    public String getApprovalOpinion() {
        return approvalOpinion;
    }

    public String getReason() {
        return reason;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getUseDate() {
        return useDate;
    }

    public String getBackDate() {
        return backDate;
    }

    public String getCommPayType() {
        return commPayType;
    }

    public String getPayeeBank() {
        return payeeBank;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getPayeeAccount() {
        return payeeAccount;
    }

    public List<ApprovePeopleBody> getApprovalList() {
        return approvalList;
    }

    public List<CopyPeopleBody> getCensorList() {
        return censorList;
    }

    public List<String> getPicUriList() {
        return picUriList;
    }

    public List<String> getAnnexList() {
        return annexList;
    }
}
