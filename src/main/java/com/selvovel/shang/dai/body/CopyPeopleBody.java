/*
 * Represents one staff entry in a list of people, or the add-button slot in that list when isAdd
 * is set. It is Serializable, and its name getter falls back from one naming field to the other.
 */
package com.selvovel.shang.dai.body;

import com.android.utils.Null;

import java.io.Serializable;

public class CopyPeopleBody implements Serializable {

    private String censorNo;//：员工号
    private String censorName;//：员工名称
    private String censorStaffNo; //报备员工号(PRE_CENSOR_STAFF_NO)
    private String censorStaffName; //报备员工名称(STAFF_NAME)
    private String isPreset;    //是否预设人员 PRESET_MARK （0 不是；1 是)
    private String headUri;//：员工头像
    private boolean isAdd;//: 是否是添加按钮

    public String getCensorNo() {
        return censorNo;
    }

    public void setCensorNo(String censorNo) {
        this.censorNo = censorNo;
    }

    /**
     * When Null.isNull flags censorName, the report-staff name is returned instead; for example,
     * censorName null with censorStaffName set gives that staff name.
     */
    public String getCensorName() {
        if (Null.isNull(censorName)) {
            return censorStaffName;
        }
        return censorName;
    }

    public void setCensorName(String censorName) {
        this.censorName = censorName;
    }

    /**
     * Filtered through Null.value, while censorNo and the other getters return their raw fields.
     */
    public String getCensorStaffNo() {
        return Null.value(censorStaffNo);
    }

    public void setCensorStaffNo(String censorStaffNo) {
        this.censorStaffNo = censorStaffNo;
    }

    public String getCensorStaffName() {
        return censorStaffName;
    }

    public void setCensorStaffName(String censorStaffName) {
        this.censorStaffName = censorStaffName;
    }

    public String getIsPreset() {
        return isPreset;
    }

    public void setIsPreset(String isPreset) {
        this.isPreset = isPreset;
    }

    public String getHeadUri() {
        return headUri;
    }

    public void setHeadUri(String headUri) {
        this.headUri = headUri;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    /**
     * Plain flag alongside isAdd, false until setHttp(true); the class gives it no other meaning.
     */
    private boolean isHttp;

    public boolean isHttp() {
        return isHttp;
    }

    public void setHttp(boolean http) {
        isHttp = http;
    }
}
