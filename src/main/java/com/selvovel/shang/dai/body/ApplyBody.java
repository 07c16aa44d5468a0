/*
 * Holds one row of an application list as six plain String fields with getters and setters and no
 * logic, so every value, including createDatetime and launchPeriod, is returned exactly as it was
 * set and nothing is parsed or checked.
 */
package com.selvovel.shang.dai.body;

/**
 * 申请列表项
 */
public class ApplyBody {

    private String title;
    private String procInsId;
    private String applyType;
    /**
     * Kept as text, so any date format supplied passes through unchanged and null stays null.
     */
    private String createDatetime;
    private String applyStatus;
    private String launchPeriod;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProcInsId() {
        return procInsId;
    }

    public void setProcInsId(String procInsId) {
        this.procInsId = procInsId;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getLaunchPeriod() {
        return launchPeriod;
    }

    public void setLaunchPeriod(String launchPeriod) {
        this.launchPeriod = launchPeriod;
    }
}
