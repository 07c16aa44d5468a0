/*
 * Serializable record of the signed-in user. The identity fields userNo, name, role, type and
 * typeName have getters only, so they are filled when the object is built. Head picture, phone,
 * position and the two flag strings also have setters, so they can be changed after the object is
 * loaded.
 */
package com.selvovel.shang.dai.body;

import java.io.Serializable;

/** 登录用户; type is the role (1 招商, 2 运营, 3 销售, 4 行政, 0 other). Kept by DataStorage. */
public class UserBody implements Serializable {
    private String userNo;
    private String name;
    private String role;
    /**
     * IndexFgt reads this value and passes it on as the "role" extra, using "" when no user is
     * stored.
     */
    private String type;
    private String typeName;
    private String headUrl;
    private String phone;
    private String position;
    /**
     * Kept as a string rather than a boolean, like isLeader below; callers must compare the text
     * themselves.
     */
    private String isProjectHead;
    private String isLeader;

    public String getUserNo() {
        return userNo;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getIsProjectHead() {
        return isProjectHead;
    }

    public void setIsProjectHead(String isProjectHead) {
        this.isProjectHead = isProjectHead;
    }

    public String getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(String isLeader) {
        this.isLeader = isLeader;
    }
}
