/*
 * Serializable room entry within a floor listing, carrying room number, status text, a clickable
 * flag, property type, area, rent, rent-free period and rent increase rate, all as strings. The
 * two increase-rate fields back each other up: each getter returns its own field when it is
 * non-empty and otherwise the other one, so a value filled under either key shows through both
 * getters.
 */
package com.selvovel.shang.dai.body;

import android.text.TextUtils;

import com.android.utils.Null;

import java.io.Serializable;

/** 房间信息 */
public class HouseResChildBody implements Serializable {
	/** 房号 */
	private String roomNo;
	/** 房号 */
	private String roomNumber;
	/** 状态，文字展示 */
	private String roomStatus;
	/** 是否能点击跳转详情 */
	private String clickable;
	/** 物业类型 */
	private String type;
	/** 面积 */
	private String area;
	/** 获客价、租金、月租金 */
	private String rent;
	/** 免租期 */
	private String freeRentMonth, freeRange;
	/** 租金递增比例 */
	private String rentIncreaseRete, increaseRete;

	public String getRoomNo() {
		return roomNo;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public String getRoomNumber() {
		return roomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}

	public String getRoomStatus() {
		return roomStatus;
	}

	public void setRoomStatus(String roomStatus) {
		this.roomStatus = roomStatus;
	}

	/**
	 * Only clickable and rent pass through Null.value in this class; every other getter hands back
	 * the raw field.
	 */
	public String getClickable() {
		return Null.value(clickable);
	}

	public void setClickable(String clickable) {
		this.clickable = clickable;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getFreeRentMonth() {
		return freeRentMonth;
	}

	public void setFreeRentMonth(String freeRentMonth) {
		this.freeRentMonth = freeRentMonth;
	}

	public String getFreeRange() {
		return freeRange;
	}

	public void setFreeRange(String freeRange) {
		this.freeRange = freeRange;
	}

	public String getRentIncreaseRete() {
        // TextUtils.isEmpty treats null and "" alike, so either counts as missing; e.g.
        // rentIncreaseRete "" with increaseRete "3%" yields "3%". When both are empty,
        // increaseRete itself is returned, possibly null.
        if (TextUtils.isEmpty(rentIncreaseRete)) {
			return increaseRete;
		}
		return rentIncreaseRete;
	}

	public void setRentIncreaseRete(String rentIncreaseRete) {
		this.rentIncreaseRete = rentIncreaseRete;
	}

	/**
	 * Mirror of getRentIncreaseRete with the field order swapped, so the two getters agree
	 * whenever exactly one of the fields is non-empty.
	 */
	public String getIncreaseRete() {
        if (TextUtils.isEmpty(increaseRete)) {
			return rentIncreaseRete;
		}
		return increaseRete;
	}

	public void setIncreaseRete(String increaseRete) {
		this.increaseRete = increaseRete;
	}

	public String getRent() {
		return Null.value(rent);
	}

	public void setRent(String rent) {
		this.rent = rent;
	}
}
