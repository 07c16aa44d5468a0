/*
 * Read-only user detail record with eight string fields and no setters, so the values are only
 * what was placed in the fields when the object was built. Any field left unset reads as null.
 */
package com.selvovel.shang.dai.body;

/** 用户详情 */
public class UserDetailBody {
    private String userNo;
    private String name;
    private String headUrl;
    private String phone;
    private String email;
    private String address;
    private String nation;
    private String maritalStatus;

    public String getUserNo() {
        return userNo;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getNation() {
        return nation;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }
}
