/*
 * Serializable detail record for one room, holding project, building, floor, partner, property
 * type, area, prices, rent-free period, rent increase terms and contract dates as strings, plus a
 * flag for whether deletion is offered. Most getters pass their field through Null.value. Several
 * fields act as fallbacks for one another: room and roomNumber each fall back to the other, while
 * properType falls back to type, rentIncreaseRete to increasingRate and freeRentMonth to
 * freePeriod, but not the other way round. The fallback getters differ in how they test for
 * missing values and whether they wrap the result, so their output on empty input is not uniform.
 */
package com.selvovel.shang.dai.body;

import android.text.TextUtils;

import com.android.utils.Decimal;
import com.android.utils.Null;

import java.io.Serializable;

/** 房源信息 */
public class HouseResInfoBody implements Serializable {
	/** 所在项目 */
	private String projectName;
	/** 所在楼栋 */
	private String buildingName;
	/** 房号 */
	private String room;
	/** 展示 */
	private String roomNumber;
	/** 状态名称 */
	private String roomNo;
	/** 所在楼层 */
	private String floorName;
	/** 所属暂营商 或者 合作伙伴 */
	private String partnerName;
	/** 物业类型 */
	private String properType;
	/** 展示 */
	private String type;
	/** 面积 */
	private String area;
	/** 递增方式 */
	private String rentIncreaseWay;
	/** 租金递增比例 */
	private String rentIncreaseRete;
	/** 增长比例 */
	private String increasingRate;
	/** 免租期 */
	private String freeRentMonth;
	/** 免租期 */
	private String freePeriod;
	/** 免租期 */
	private String freeRange;
	/** 挂牌总价 */
	private String sellingPrice;
	/** 小订金协议最低成交价 */
	private String lowPriceUnit;
	/** 合同最低成交价 */
	private String contractUnit;
	/** 小订金定制价格*/
	private String smallOrderPrice;
	/** 意向价格*/
	private String intentionPrice = "";
	/** 合同编号 */
	private String contractNo;
	/** 合同签约日期 */
	private String contractSigningDate;
	/** 合同生效日期 */
	private String contractStartDate;
	/** 合同到期日期 */
	private String contractDeadline;
	/** 租金 */
	private String rent;
	/** 是否展示删除 */
	private boolean enableDelete;

	public String getArea() {
		return Null.value(area);
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getBuildingName() {
		return Null.value(buildingName);
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public String getPartnerName() {
		return Null.value(partnerName);
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getFloorName() {
		return Null.value(floorName);
	}

	public void setFloorName(String floorName) {
		this.floorName = floorName;
	}

	public String getProjectName() {
		return Null.value(projectName);
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getRoom() {
		// Null.isNull decides whether room is missing; if so, the roomNumber field is read
		// directly rather than through getRoomNumber, so the two getters never call each other.
		if (Null.isNull(room)) {
			return Null.value(roomNumber);
		}
		return Null.value(room);
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getProperType() {
		// Falls back to type when properType is missing, with both paths wrapped by Null.value, so
		// the result comes from whichever key the data filled.
		if (Null.isNull(properType)) {
			return Null.value(type);
		}
		return Null.value(properType);
	}

	public void setProperType(String properType) {
		this.properType = properType;
	}

	public String getRentIncreaseWay() {
		return Null.value(rentIncreaseWay);
	}

	public void setRentIncreaseWay(String rentIncreaseWay) {
		this.rentIncreaseWay = rentIncreaseWay;
	}

	public String getRentIncreaseRete() {
        // Missing here means null or "" per TextUtils.isEmpty; the fallback increasingRate is
        // returned raw, not through Null.value, so it can be null when both are unset, and
        // getIncreasingRate never falls back the other way.
        if (TextUtils.isEmpty(rentIncreaseRete)) {
			return increasingRate;
		}
		return Null.value(rentIncreaseRete);
	}

	public void setRentIncreaseRete(String rentIncreaseRete) {
		this.rentIncreaseRete = rentIncreaseRete;
	}

	public String getIncreasingRate() {
		return increasingRate;
	}

	public void setIncreasingRate(String increasingRate) {
		this.increasingRate = increasingRate;
	}

	public String getFreeRentMonth() {
        // Same pattern as the rate getter: freeRentMonth when non-empty, otherwise freePeriod
        // returned raw and possibly null; freeRange is a separate field and takes no part.
        if (TextUtils.isEmpty(freeRentMonth)) {
			return freePeriod;
		}
		return Null.value(freeRentMonth);
	}

	public void setFreeRentMonth(String freeRentMonth) {
		this.freeRentMonth = freeRentMonth;
	}

	public String getFreePeriod() {
		return freePeriod;
	}

	public void setFreePeriod(String freePeriod) {
		this.freePeriod = freePeriod;
	}

	public String getFreeRange() {
		return Null.value(freeRange);
	}

	public void setFreeRange(String freeRange) {
		this.freeRange = freeRange;
	}

	public String getSellingPrice() {
		return Null.value(sellingPrice);
	}

	public void setSellingPrice(String sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

	public String getLowPriceUnit() {
		return Null.value(lowPriceUnit);
	}

	public void setLowPriceUnit(String lowPriceUnit) {
		this.lowPriceUnit = lowPriceUnit;
	}

	public String getContractUnit() {
		return Null.value(contractUnit);
	}

	public void setContractUnit(String contractUnit) {
		this.contractUnit = contractUnit;
	}

	public String getSmallOrderPrice() {
		return Null.value(smallOrderPrice);
	}

	public void setSmallOrderPrice(String smallOrderPrice) {
		this.smallOrderPrice = smallOrderPrice;
	}

	public String getIntentionPrice() {
		// intentionPrice starts as "" instead of null; a missing value yields "", and anything
		// else is returned through Decimal.format.
		if (Null.isNull(intentionPrice)) {
			return "";
		}
		return Decimal.format(intentionPrice);
	}

	public void setIntentionPrice(String intentionPrice) {
		this.intentionPrice = intentionPrice;
	}

	public String getContractNo() {
		return Null.value(contractNo);
	}

	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}

	public String getContractSigningDate() {
		return Null.value(contractSigningDate);
	}

	public void setContractSigningDate(String contractSigningDate) {
		this.contractSigningDate = contractSigningDate;
	}

	public String getContractStartDate() {
		return Null.value(contractStartDate);
	}

	public void setContractStartDate(String contractStartDate) {
		this.contractStartDate = contractStartDate;
	}

	public String getContractDeadline() {
		return Null.value(contractDeadline);
	}

	public void setContractDeadline(String contractDeadline) {
		this.contractDeadline = contractDeadline;
	}

	public String getRoomNo() {
		return Null.value(roomNo);
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public String getRoomNumber() {
        // Tests with TextUtils.isEmpty, where getRoom uses Null.isNull, and returns the room field
        // unwrapped, so with both unset this yields room exactly as stored, null included.
        if (TextUtils.isEmpty(roomNumber)) {
			return room;
		}
		return Null.value(roomNumber);
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}

	public String getRent() {
		return Null.value(rent);
	}

	public void setRent(String rent) {
		this.rent = rent;
	}

	public String getType() {
		return Null.value(type);
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Plain boolean that stays false until setEnableDelete is called.
	 */
	public boolean isEnableDelete() {
		return enableDelete;
	}

	public void setEnableDelete(boolean enableDelete) {
		this.enableDelete = enableDelete;
	}
}
