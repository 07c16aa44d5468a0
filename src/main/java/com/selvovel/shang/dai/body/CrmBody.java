/*
 * Carries one customer record with its appointment number, project, format, brand, follow-up time,
 * status, phones, deadlines, channel list, pricing and an attached room. Several getters smooth
 * over missing data: the phones, status, hpNo and the rent closing date pass through Null.value,
 * the operator name falls back to investmentPromotion, and the two small-order amount getters each
 * fall back to the other field. It is Serializable, and its room field is typed CrmRoomBody, which
 * is Serializable too, so default Java serialization can include the nested room.
 */
package com.selvovel.shang.dai.body;

import android.text.TextUtils;

import com.android.utils.Null;

import java.io.Serializable;
import java.util.List;

public class CrmBody implements Serializable {

    private String customerNo; //:客户编号
    private String customerName; //:客户名称

    private String hpNo; //:预约编号
    private String projectName; //:项目编录/项目名称

    /*业态*/
    private String format;
    /*品牌*/
    private String brand;
    /*招商负责人*/
    private String investmentPromotion;
    /*上次跟进时间*/
    private String lastFollowTime;
    /* 客户状态:LHP 留获取  NHP 未获取*/
    private String status;
    /*电话*/
    private String phone;
    /*租控截止日*/
    private String leaseCollectionDeadline;
    /*客户渠道*/
    private List<LabelValueBody> labelValueBodyList;
    /*进场方式*/
    private String comeWays;
    /*售价*/
    private String sellingPrice;
    /*售价单位*/
    private String lowPriceUnit;
    /*售价单位*/
    private String contractUnit;
    /*类型*/
    private String propertyType;//上铺 or 下铺

    private String customerPhone;    //客户电话
    private String ownerPhone;    //业主电话
    private String rentClosingDate;    //租赁合同截止日

    private String operators;    //招商经理
    private String position;//所属职属
    private CrmRoomBody room;//房源信息

    /**
     * smallAmt and smallOrderPrice hold the same kind of amount under two names; each getter below
     * returns its own field unless TextUtils.isEmpty reports it null or zero-length, and then
     * returns the other field.
     */
    private String smallAmt;//小订单额
    private String smallOrderPrice;//小订单额

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    /**
     * hpNo goes through Null.value, unlike customerNo and customerName, which return their raw
     * fields.
     */
    public String getHpNo() {
        return Null.value(hpNo);
    }

    public void setHpNo(String hpNo) {
        this.hpNo = hpNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getInvestmentPromotion() {
        return investmentPromotion;
    }

    public void setInvestmentPromotion(String investmentPromotion) {
        this.investmentPromotion = investmentPromotion;
    }

    public String getLastFollowTime() {
        return lastFollowTime;
    }

    public void setLastFollowTime(String lastFollowTime) {
        this.lastFollowTime = lastFollowTime;
    }

    /**
     * Status passes through Null.value; the field comment lists LHP and NHP as the expected codes,
     * but no check here enforces them.
     */
    public String getStatus() {
        return Null.value(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhone() {
        return Null.value(phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLeaseCollectionDeadline() {
        return leaseCollectionDeadline;
    }

    public void setLeaseCollectionDeadline(String leaseCollectionDeadline) {
        this.leaseCollectionDeadline = leaseCollectionDeadline;
    }

    public List<LabelValueBody> getLabelValueBodyList() {
        return labelValueBodyList;
    }

    public void setLabelValueBodyList(List<LabelValueBody> labelValueBodyList) {
        this.labelValueBodyList = labelValueBodyList;
    }

    public String getComeWays() {
        return comeWays;
    }

    public void setComeWays(String comeWays) {
        this.comeWays = comeWays;
    }

    /**
     * These three price fields sit alongside same-named ones on the room object; the getters here
     * never consult room.
     */
    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public String getLowPriceUnit() {
        return lowPriceUnit;
    }

    public void setLowPriceUnit(String lowPriceUnit) {
        this.lowPriceUnit = lowPriceUnit;
    }

    public String getContractUnit() {
        return contractUnit;
    }

    public void setContractUnit(String contractUnit) {
        this.contractUnit = contractUnit;
    }

    /**
     * Example: smallOrderPrice "" and smallAmt "500" gives "500"; with both set, this field's own
     * value wins; with both empty, smallAmt is returned as stored, null or "". No recursion occurs
     * because the fallback reads the other field directly.
     */
    public String getSmallOrderPrice() {
        if (TextUtils.isEmpty(smallOrderPrice)) {
            return smallAmt;
        }
        return smallOrderPrice;
    }

    public void setSmallOrderPrice(String smallOrderPrice) {
        this.smallOrderPrice = smallOrderPrice;
    }

    /**
     * Mirror of getSmallOrderPrice: smallAmt null and smallOrderPrice "800" gives "800", so either
     * name reads the same amount whichever one the data filled.
     */
    public String getSmallAmt() {
        if (TextUtils.isEmpty(smallAmt)) {
            return smallOrderPrice;
        }
        return smallAmt;
    }

    public void setSmallAmt(String smallAmt) {
        this.smallAmt = smallAmt;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getCustomerPhone() {
        return Null.value(customerPhone);
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getOwnerPhone() {
        return Null.value(ownerPhone);
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getRentClosingDate() {
        return Null.value(rentClosingDate);
    }

    public void setRentClosingDate(String rentClosingDate) {
        this.rentClosingDate = rentClosingDate;
    }

    /**
     * Uses operators unless Null.isNull flags it, then falls back to investmentPromotion filtered
     * by Null.value, so either field can supply the manager name shown.
     */
    public String getOperators() {
        if (Null.isNull(operators)) {
            return Null.value(investmentPromotion);
        }
        return operators;
    }

    public void setOperators(String operators) {
        this.operators = operators;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Returns the nested room as stored, null until setRoom runs; its price fields are separate
     * from this object's own.
     */
    public CrmRoomBody getRoom() {
        return room;
    }

    public void setRoom(CrmRoomBody room) {
        this.room = room;
    }
}
