/*
 * Holds one month's attendance summary: a text count and a list of calendar-day entries for each
 * of late arrival, early leave, bad phone ranking and absence, plus today's clock count and
 * on-work and off-work detail objects. Values go in through setters and come out through getters
 * with no validation or cross-checking, so a count need not match the size of its list. Four of
 * the count getters substitute "0" when Null.isNull flags the field, so a screen can show a number
 * without its own null check.
 */
package com.selvovel.shang.dai.body;

import com.android.utils.Null;

import java.util.List;

public class AttendanceMonthBody {

    private String attendanceDate;// 年月

    private String lateTimes;// 迟到次数
    private List<MonthCalendarBody> lateDays;

    private String earlyTimes; // 早退次数
    private List<MonthCalendarBody> earlyDays;

    private String badPhoneTimes; // 手机排名差
    private List<MonthCalendarBody> badPhoneDays;

    private String loseTimes; // 缺席次数
    private List<MonthCalendarBody> loseDays;

    private String todayClockTimes; //今日 打卡次数

    private OnWorkBody onWork;
    private OffWorkBody offWork;

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    /**
     * Yields "0" whenever Null.isNull flags the stored count, for example a field that was never
     * set; otherwise the stored text, such as "3", is passed through unparsed.
     */
    public String getLateTimes() {
        if (Null.isNull(lateTimes)) {
            return "0";
        }
        return lateTimes;
    }

    public void setLateTimes(String lateTimes) {
        this.lateTimes = lateTimes;
    }

    /**
     * Returns the same list instance that was set, or null if none was, so edits made by a caller
     * change this object.
     */
    public List<MonthCalendarBody> getLateDays() {
        return lateDays;
    }

    public void setLateDays(List<MonthCalendarBody> lateDays) {
        this.lateDays = lateDays;
    }

    public String getEarlyTimes() {
        if (Null.isNull(earlyTimes)) {
            return "0";
        }
        return earlyTimes;
    }

    public void setEarlyTimes(String earlyTimes) {
        this.earlyTimes = earlyTimes;
    }

    public List<MonthCalendarBody> getEarlyDays() {
        return earlyDays;
    }

    public void setEarlyDays(List<MonthCalendarBody> earlyDays) {
        this.earlyDays = earlyDays;
    }

    public String getBadPhoneTimes() {
        if (Null.isNull(badPhoneTimes)) {
            return "0";
        }
        return badPhoneTimes;
    }

    public void setBadPhoneTimes(String badPhoneTimes) {
        this.badPhoneTimes = badPhoneTimes;
    }

    public List<MonthCalendarBody> getBadPhoneDays() {
        return badPhoneDays;
    }

    public void setBadPhoneDays(List<MonthCalendarBody> badPhoneDays) {
        this.badPhoneDays = badPhoneDays;
    }

    /**
     * Returned exactly as stored, with no "0" substitution, so an unset value reads as null.
     */
    public String getLoseTimes() {
        return loseTimes;
    }

    public void setLoseTimes(String loseTimes) {
        this.loseTimes = loseTimes;
    }

    public List<MonthCalendarBody> getLoseDays() {
        return loseDays;
    }

    public void setLoseDays(List<MonthCalendarBody> loseDays) {
        this.loseDays = loseDays;
    }

    /**
     * Today's clock count uses the same "0" fallback as the monthly counts above.
     */
    public String getTodayClockTimes() {
        if (Null.isNull(todayClockTimes)) {
            return "0";
        }
        return todayClockTimes;
    }

    public void setTodayClockTimes(String todayClockTimes) {
        this.todayClockTimes = todayClockTimes;
    }

    public OnWorkBody getOnWork() {
        return onWork;
    }

    public void setOnWork(OnWorkBody onWork) {
        this.onWork = onWork;
    }

    public OffWorkBody getOffWork() {
        return offWork;
    }

    public void setOffWork(OffWorkBody offWork) {
        this.offWork = offWork;
    }
}
