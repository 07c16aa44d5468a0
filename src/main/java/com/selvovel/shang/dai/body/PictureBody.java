/*
 * Holds an upload number and two URLs. Each starts as "", so getters return null only if a setter
 * stored null.
 */
package com.selvovel.shang.dai.body;

import java.io.Serializable;

public class PictureBody implements Serializable {
    private String uploadNo = "";
    private String bannerUrl = "";
    private String uploadUrl = "";

    public String getUploadNo() {
        return uploadNo;
    }

    public void setUploadNo(String uploadNo) {
        this.uploadNo = uploadNo;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
