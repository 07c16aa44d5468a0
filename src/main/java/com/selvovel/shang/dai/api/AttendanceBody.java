/*
 * Holds one attendance record as plain strings with getters and setters. The four time getters
 * (on-work, off-work and the two provision times) return an empty string when Null.isNull reports
 * the field as null. They cut longer values to their first five characters and return shorter ones
 * unchanged. Every other getter returns its field as stored, and setters store values without
 * trimming.
 */
package com.selvovel.shang.dai.api;

import com.android.utils.Null;

/**
 * 考勤信息，时间字段只返回前5个字符
 */
public class AttendanceBody {
	private String headUrl;
	private String name;
	private String department;
	private String attendancePart;
	private String nowDatetime;
	private String onWorkDatetime;
	private String onAddr;
	private String offWorkDatetime;
	private String offAddr;
	private String provisionOnWorkTime;
	private String provisionOffWorkTime;
	/**
	 * allowMinute is kept and returned as a string; nothing in this class parses it as a number.
	 */
	private String allowMinute;
	private String bindPhone;

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getAttendancePart() {
		return attendancePart;
	}

	public void setAttendancePart(String attendancePart) {
		this.attendancePart = attendancePart;
	}

	public String getNowDatetime() {
		return nowDatetime;
	}

	public void setNowDatetime(String nowDatetime) {
		this.nowDatetime = nowDatetime;
	}

	public String getOnWorkDatetime() {
		// Trimming happens on read, so the field keeps the full stored value and a get can differ
		// from the preceding set: a stored "08:59:30" comes back as "08:59".
		if (Null.isNull(onWorkDatetime))
			return "";
		// A value of five characters or fewer skips substring and is returned whole. Only longer
		// values are cut, so substring(0, 5) never runs past the end.
		if (onWorkDatetime.length() > 5)
			return onWorkDatetime.substring(0, 5);
		return onWorkDatetime;
	}

	public void setOnWorkDatetime(String onWorkDatetime) {
		this.onWorkDatetime = onWorkDatetime;
	}

	public String getOnAddr() {
		return onAddr;
	}

	public void setOnAddr(String onAddr) {
		this.onAddr = onAddr;
	}

	public String getOffWorkDatetime() {
		if (Null.isNull(offWorkDatetime))
			return "";
		if (offWorkDatetime.length() > 5)
			return offWorkDatetime.substring(0, 5);
		return offWorkDatetime;
	}

	public void setOffWorkDatetime(String offWorkDatetime) {
		this.offWorkDatetime = offWorkDatetime;
	}

	public String getOffAddr() {
		return offAddr;
	}

	public void setOffAddr(String offAddr) {
		this.offAddr = offAddr;
	}

	public String getProvisionOnWorkTime() {
		if (Null.isNull(provisionOnWorkTime))
			return "";
		if (provisionOnWorkTime.length() > 5)
			return provisionOnWorkTime.substring(0, 5);
		return provisionOnWorkTime;
	}

	public void setProvisionOnWorkTime(String provisionOnWorkTime) {
		this.provisionOnWorkTime = provisionOnWorkTime;
	}

	public String getProvisionOffWorkTime() {
		if (Null.isNull(provisionOffWorkTime))
			return "";
		if (provisionOffWorkTime.length() > 5)
			return provisionOffWorkTime.substring(0, 5);
		return provisionOffWorkTime;
	}

	public void setProvisionOffWorkTime(String provisionOffWorkTime) {
		this.provisionOffWorkTime = provisionOffWorkTime;
	}

	public String getAllowMinute() {
		return allowMinute;
	}

	public void setAllowMinute(String allowMinute) {
		this.allowMinute = allowMinute;
	}

	public String getBindPhone() {
		return bindPhone;
	}

	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}

}
