/*
 * Read-only pair of position id and name, both strings, with no setters.
 */
package com.selvovel.shang.dai.body;

/** 岗位 of an office */
public class PositionBody {
    private String positionId;
    private String positionName;

    public String getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }
}
