/*
 * Reports a tap on a month-calendar cell with its work-day value, the cell list and the position.
 */
package com.selvovel.shang.dai.listener;

import com.selvovel.shang.dai.body.MonthCalendarBody;

import java.util.List;

public interface OnAttendanceMonthCalendarItemClickListener {

    public void onAttendanceMonthCalendarItemClick(int workDayOt, List<MonthCalendarBody> monthCalendarBodies, int position);

}
