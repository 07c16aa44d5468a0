/*
 * Calendar day entry with a base day string, three alternative day strings and a checked flag;
 * getDay picks one of the four strings by a fixed priority.
 */
package com.selvovel.shang.dai.body;

import com.android.utils.Null;

public class MonthCalendarBody {
	/**日期类型:正常,迟到,早退*/
	private String day;
	/**打卡坏电话*/
	private String badPhoneDay;
	/**迟到时间*/
	private String lateDay;
	/**早退时间*/
	private String earlyDay;
	/**是否选中*/
	private boolean check;

	public String getDay() {
		// Priority runs lateDay, earlyDay, badPhoneDay, then day: the first that Null.isNull does
		// not treat as missing wins, e.g. lateDay null and earlyDay "08" gives "08".
		if (!Null.isNull(lateDay)) {
			return lateDay;
		}
		if (!Null.isNull(earlyDay)) {
			return earlyDay;
		}
		if (!Null.isNull(badPhoneDay)) {
			return badPhoneDay;
		}
		return day;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public String getLateDay() {
		return lateDay;
	}

	public void setLateDay(String lateDay) {
		this.lateDay = lateDay;
	}

	public String getEarlyDay() {
		return earlyDay;
	}

	public void setEarlyDay(String earlyDay) {
		this.earlyDay = earlyDay;
	}

	public String getBadPhoneDay() {
		return badPhoneDay;
	}

	public void setBadPhoneDay(String badPhoneDay) {
		this.badPhoneDay = badPhoneDay;
	}
}
