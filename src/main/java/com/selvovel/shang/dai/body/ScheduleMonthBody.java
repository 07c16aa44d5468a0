/*
 * Holds one month label and its list of per-day entries, each with a day and a schedul string.
 * DaysBean also offers the day padded to two digits.
 */
package com.selvovel.shang.dai.body;

import java.util.List;

public class ScheduleMonthBody {

    private String yearMonth;
    private List<DaysBean> days;

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public List<DaysBean> getDays() {
        return days;
    }

    public void setDays(List<DaysBean> days) {
        this.days = days;
    }

    public static class DaysBean {

        private String day;
        private String schedul;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getSchedul() {
            return schedul;
        }

        public void setSchedul(String schedul) {
            this.schedul = schedul;
        }

        /**
         * A null or empty day gives "01". Otherwise day must parse as an integer, or parseInt
         * throws. Values under 10 get a leading zero, so "7" yields "07" and "12" stays "12".
         */
        public String getZeroDay() {
            if(day == null || day.isEmpty()) {
                return "01";
            }
            if(Integer.parseInt(day) < 10) {
                return "0" + day;
            }else {
                return day;
            }
        }
    }

}
