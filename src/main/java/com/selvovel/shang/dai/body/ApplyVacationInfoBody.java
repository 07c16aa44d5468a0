/*
 * Read-only holder for a leave application's detail. It is shaped like the expense detail, but has
 * start and end dates, half-day sides, times and hours in place of payment data. Getters return
 * fields as stored, with two exceptions: getEffectDate goes through Null.value, and the two side
 * getters turn codes into labels through side.
 */
package com.selvovel.shang.dai.body;

import com.android.utils.Null;

import java.util.List;

/** 请假申请 (types 17-25) of ApplyDetailBody.vacationInfo; the date sides are "1" 上午 / "2" 下午. */
public class ApplyVacationInfoBody {
    private String title;
    private String procInsId;
    private String staffHead;
    private String staffName;
    private String office;
    private String position;
    private String effectDate;
    private String approvalOpinion;
    private String reason;
    private String startDate;
    private String endDate;
    /**
     * Both side fields hold the raw code; only their getters translate it.
     */
    private String startDateSide;
    private String endDateSide;
    private String startTime;
    private String endTime;
    /**
     * hour is a plain string; nothing here checks that it agrees with the dates, sides or times.
     */
    private String hour;
    private List<ApprovePeopleBody> approvalList;
    private List<CopyPeopleBody> censorList;
    private List<String> picUriList;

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

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDateSide() {
        return side(startDateSide);
    }

    public String getEndDateSide() {
        return side(endDateSide);
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHour() {
        return hour;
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

    /**
     * Returns 上午 for "1" and 下午 for "2", and returns any other value unchanged. For example,
     * side("2") gives 下午, side("3") gives "3", and side(null) gives null, because "1".equals(null)
     * is false.
     */
    private static String side(String code) {
        return "1".equals(code) ? "上午" : "2".equals(code) ? "下午" : code;
    }
}
