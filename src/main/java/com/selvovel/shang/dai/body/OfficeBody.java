/*
 * Read-only pair of office id and name, with no setters.
 */
package com.selvovel.shang.dai.body;

/** 机构 */
public class OfficeBody {
    private String officeId;
    private String officeName;

    public String getOfficeId() {
        return officeId;
    }

    public String getOfficeName() {
        return officeName;
    }
}
