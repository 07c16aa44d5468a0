/*
 * Holds one off-work record with a time string, an address and a list of strings; the time is cut
 * down to its first five characters when read.
 */
package com.selvovel.shang.dai.body;

import com.android.utils.Null;

import java.util.List;

public class OffWorkBody {
    /** 时间 */
    private String offWorkDatetime;
    /** 地址 */
    private String offAddr;
    /** 图片地址 */
    private List<String> offStatusList;

    public String getOffWorkDatetime() {
        // A missing time goes through Null.value; otherwise strings of five or more characters are
        // cut to the first five, e.g. "18:05:32" becomes "18:05", and shorter ones are returned
        // whole.
        if (Null.isNull(offWorkDatetime)) {
            return Null.value(offWorkDatetime);
        }
        if (offWorkDatetime.length() >= 5) {
            return offWorkDatetime.substring(0, 5);
        } else {
            return offWorkDatetime;
        }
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

    public List<String> getOffStatusList() {
        return offStatusList;
    }

    public void setOffStatusList(List<String> offStatusList) {
        this.offStatusList = offStatusList;
    }
}
