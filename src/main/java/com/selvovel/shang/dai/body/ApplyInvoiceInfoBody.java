/*
 * Carries one payment-receipt and invoice request: project and contract details, invoicing
 * particulars, eight money amounts, the shared header fields, and approver, copy, picture and
 * attachment lists. Amounts are stored as the raw strings given to the setters and formatted on
 * each read through Decimal.format, and an empty string is returned when the value is missing.
 * contractAmt decides what is missing with TextUtils.isEmpty, while the other seven use
 * Null.isNull. ApplyDetailBody falls back to this body's title, id, staff name, effect date and
 * opinion only when the nine sub-bodies ranked before invoiceInfo are all null.
 */
package com.selvovel.shang.dai.body;

import android.text.TextUtils;

import com.android.utils.Decimal;
import com.android.utils.Null;

import java.util.List;

/**
 * 申请回款、发票
 */
public class ApplyInvoiceInfoBody {

    /**
     * Project, contract and invoicing particulars are returned unchanged by their getters; only
     * the amount fields below are reformatted.
     */
    protected String projectNo;
    protected String projectName;
    protected String invoiceDate;
    protected String contractPartyName;
    protected String contractNo;
    protected String contractDate;
    protected String invoiceTitle;
    protected String openBank;
    protected String openAccount;
    protected String taxpayerNo;
    protected String phone;
    protected String companyAddr;
    /**
     * Amounts are held as text exactly as set, and parsing happens only inside Decimal.format when
     * a getter is called, so malformed text is not caught on set.
     */
    protected String contractAmt;
    protected String contractPayAmt;
    protected String payDate;
    protected String payContent;
    protected String cumuInvoiceAmt;
    protected String cumuReceiptAmt;
    protected String cumuPayAmt;
    protected String currentInvoiceAmt;
    protected String currentReceiptAmt;
    protected String currentPayAmt;
    /**
     * These are the same header fields as in ApplyFormalInfoBody, declared protected so subclasses
     * and package classes can reach them directly.
     */
    protected String title;
    protected String procInsId;
    protected String staffName;
    protected String staffHead;
    protected String office;
    protected String position;
    protected String entryDate;
    protected List<ApprovePeopleBody> approvalList;
    protected List<CopyPeopleBody> censorList;
    /**
     * Lists of strings are passed through as given, with no formatting or null replacement.
     */
    protected List<String> picUriList;
    protected List<String> annexList;

    private String effectDate;

    private String approvalOpinion;

    /**
     * Returned raw, so an unset opinion reaches ApplyDetailBody.getApprovalOpinion as null when
     * this body is the one chosen.
     */
    public String getApprovalOpinion() {
        return approvalOpinion;
    }

    public void setApprovalOpinion(String approvalOpinion) {
        this.approvalOpinion = approvalOpinion;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getContractPartyName() {
        return contractPartyName;
    }

    public void setContractPartyName(String contractPartyName) {
        this.contractPartyName = contractPartyName;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getContractDate() {
        return contractDate;
    }

    public void setContractDate(String contractDate) {
        this.contractDate = contractDate;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getOpenBank() {
        return openBank;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public String getOpenAccount() {
        return openAccount;
    }

    public void setOpenAccount(String openAccount) {
        this.openAccount = openAccount;
    }

    public String getTaxpayerNo() {
        return taxpayerNo;
    }

    public void setTaxpayerNo(String taxpayerNo) {
        this.taxpayerNo = taxpayerNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompanyAddr() {
        return companyAddr;
    }

    public void setCompanyAddr(String companyAddr) {
        this.companyAddr = companyAddr;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so either gives ""; any
     * other text, including a lone space, goes to Decimal.format.
     */
    public String getContractAmt() {
        if (TextUtils.isEmpty(contractAmt)) {
            return "";
        } else {
            return Decimal.format(contractAmt);
        }
    }

    /**
     * Stores the raw text, so calling setContractAmt(getContractAmt()) would store the formatted
     * string instead of the original.
     */
    public void setContractAmt(String contractAmt) {
        this.contractAmt = contractAmt;
    }

    /**
     * Uses Null.isNull rather than TextUtils.isEmpty, so the missing-value check here is that
     * helper's, not the one getContractAmt uses.
     */
    public String getContractPayAmt() {
        if (Null.isNull(contractPayAmt)) {
            return "";
        } else {
            return Decimal.format(contractPayAmt);
        }
    }

    public void setContractPayAmt(String contractPayAmt) {
        this.contractPayAmt = contractPayAmt;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getPayContent() {
        return payContent;
    }

    public void setPayContent(String payContent) {
        this.payContent = payContent;
    }

    /**
     * Each of the three cumu amounts follows the same pattern: it returns "" when Null.isNull
     * reports the field missing, and otherwise the Decimal.format result of the stored text.
     */
    public String getCumuInvoiceAmt() {
        if (Null.isNull(cumuInvoiceAmt)) {
            return "";
        } else {
            return Decimal.format(cumuInvoiceAmt);
        }
    }

    public void setCumuInvoiceAmt(String cumuInvoiceAmt) {
        this.cumuInvoiceAmt = cumuInvoiceAmt;
    }

    public String getCumuReceiptAmt() {
        if (Null.isNull(cumuReceiptAmt)) {
            return "";
        } else {
            return Decimal.format(cumuReceiptAmt);
        }
    }

    public void setCumuReceiptAmt(String cumuReceiptAmt) {
        this.cumuReceiptAmt = cumuReceiptAmt;
    }

    public String getCumuPayAmt() {
        if (Null.isNull(cumuPayAmt)) {
            return "";
        } else {
            return Decimal.format(cumuPayAmt);
        }
    }

    public void setCumuPayAmt(String cumuPayAmt) {
        this.cumuPayAmt = cumuPayAmt;
    }

    /**
     * The three current amounts mirror the cumu ones, so any change to the missing-value rule or
     * the formatting must be made in all seven Null.isNull getters together to keep them
     * consistent.
     */
    public String getCurrentInvoiceAmt() {
        if (Null.isNull(currentInvoiceAmt)) {
            return "";
        } else {
            return Decimal.format(currentInvoiceAmt);
        }
    }

    public void setCurrentInvoiceAmt(String currentInvoiceAmt) {
        this.currentInvoiceAmt = currentInvoiceAmt;
    }

    public String getCurrentReceiptAmt() {
        if (Null.isNull(currentReceiptAmt)) {
            return "";
        } else {
            return Decimal.format(currentReceiptAmt);
        }
    }

    public void setCurrentReceiptAmt(String currentReceiptAmt) {
        this.currentReceiptAmt = currentReceiptAmt;
    }

    public String getCurrentPayAmt() {
        if (Null.isNull(currentPayAmt)) {
            return "";
        } else {
            return Decimal.format(currentPayAmt);
        }
    }

    /**
     * Like every amount setter, this stores the text unformatted; formatting happens on each read.
     */
    public void setCurrentPayAmt(String currentPayAmt) {
        this.currentPayAmt = currentPayAmt;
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

    /**
     * Returns the stored list reference, so changes made through it alter this body; the result is
     * null when never set.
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

    /**
     * Passes effectDate through Null.value, matching ApplyFormalInfoBody, so ApplyDetailBody gets
     * that helper's result rather than the raw field when this body is chosen.
     */
    public String getEffectDate() {
        return Null.value(effectDate);
    }

    /**
     * Stores the raw value; only the getter applies Null.value.
     */
    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }
}
