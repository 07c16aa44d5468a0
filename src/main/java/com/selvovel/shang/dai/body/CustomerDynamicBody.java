/*
 * Read-only, Serializable follow-up entry. The first six fields describe a follow-up. rent,
 * get_status and rent_get_date keep their underscore spelling in both the fields and the getters,
 * for example getGet_status.
 */
package com.selvovel.shang.dai.body;

import java.io.Serializable;

/** 客户动态: one entry of CustomerDetailBody.followList; operations accounts get rent rows here too. */
public class CustomerDynamicBody implements Serializable {
    private String followNo;
    private String photo;
    private String name;
    private String position;
    private String followDate;
    private String followContent;
    /**
     * An entry without rent data leaves these three null.
     */
    private String rent;
    private String get_status;
    private String rent_get_date;

    public String getFollowNo() {
        return followNo;
    }

    public String getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getFollowDate() {
        return followDate;
    }

    public String getFollowContent() {
        return followContent;
    }

    public String getRent() {
        return rent;
    }

    public String getGet_status() {
        return get_status;
    }

    public String getRent_get_date() {
        return rent_get_date;
    }
}
