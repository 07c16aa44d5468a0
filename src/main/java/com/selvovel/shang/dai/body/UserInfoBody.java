package com.selvovel.shang.dai.body;

/** Part of 用户详情 that is copied into UserBody. */
public class UserInfoBody {
    private String headUrl;
    private String phone;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getPhone() {
        return phone;
    }
}
