/*
 * Read-only position record. Every value, including the true/false flags and the epoch-millisecond
 * entry date, is a string, so callers compare or parse it themselves, for example
 * "true".equals(getIsLeader()).
 */
package com.selvovel.shang.dai.body;

/** 用户岗位; isProjectHead/isLeader "true"/"false", entryDate epoch ms. */
public class UserPositionBody {
    private String department;
    private String position;
    private String entryDate;
    private String gender;
    private String isProjectHead;
    private String isLeader;

    public String getDepartment() {
        return department;
    }

    public String getPosition() {
        return position;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getGender() {
        return gender;
    }

    public String getIsProjectHead() {
        return isProjectHead;
    }

    public String getIsLeader() {
        return isLeader;
    }
}
