/*
 * Holds one on-work record with a time string, an address and a list of strings; the time getter
 * shortens the stored value to five characters.
 */
package com.selvovel.shang.dai.body;

import com.android.utils.Null;

import java.util.List;

public class OnWorkBody {
    /** 时间 */
    private String onWorkDatetime;
    /** 地址 */
    private String onAddr;
    /** 图片地址 */
    private List<String> onStatusList;

    public String getOnWorkDatetime() {
        // Unlike the off-work getter, a missing time returns "" directly; longer values keep their
        // first five characters, e.g. "09:00:15" gives "09:00", and shorter ones pass unchanged.
        if (Null.isNull(onWorkDatetime)) {
            return "";
        }
        if (onWorkDatetime.length() >= 5) {
            return onWorkDatetime.substring(0, 5);
        } else {
            return onWorkDatetime;
        }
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

    public List<String> getOnStatusList() {
        return onStatusList;
    }

    public void setOnStatusList(List<String> onStatusList) {
        this.onStatusList = onStatusList;
    }
}
