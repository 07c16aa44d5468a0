/*
 * Carries a room number, a contract number, three contract dates and an intention price. Each
 * value passes through Null.value both when stored and when read.
 */
package com.selvovel.shang.dai.body;

import com.android.utils.Null;

public class RoomBody {
    /**
     * Fields start as "". Each setter routes its argument through Null.value, so the stored value
     * is whatever that helper returns for the input, which may differ from the input.
     */
    private String roomNo = "";
    private String contractNo = "";
    private String contractSigningDate = "";//合同签约日期
    private String contractStartDate = "";//合同起始日期
    private String contractDeadline = "";//合同到期日期
    private String intentionPrice = "";//合同意向价

    /**
     * Getters apply Null.value again on read, so every value leaves through the same helper
     * whether or not it came in through a setter.
     */
    public String getRoomNo() {
        return Null.value(roomNo);
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = Null.value(roomNo);
    }

    public String getContractNo() {
        return Null.value(contractNo);
    }

    public void setContractNo(String contractNo) {
        this.contractNo = Null.value(contractNo);
    }

    public String getContractSigningDate() {
        return Null.value(contractSigningDate);
    }

    public void setContractSigningDate(String contractSigningDate) {
        this.contractSigningDate = Null.value(contractSigningDate);
    }

    public String getContractStartDate() {
        return Null.value(contractStartDate);
    }

    public void setContractStartDate(String contractStartDate) {
        this.contractStartDate = Null.value(contractStartDate);
    }

    public String getContractDeadline() {
        return Null.value(contractDeadline);
    }

    public void setContractDeadline(String contractDeadline) {
        this.contractDeadline = Null.value(contractDeadline);
    }

    public String getIntentionPrice() {
        return Null.value(intentionPrice);
    }

    public void setIntentionPrice(String intentionPrice) {
        this.intentionPrice = Null.value(intentionPrice);
    }
}
