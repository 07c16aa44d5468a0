/*
 * Holds a single uploadNo string with a getter and a setter.
 */
package com.selvovel.shang.dai.adpater;

public class ImageUploadBody {
    private String uploadNo;

    public String getUploadNo() {
        return uploadNo;
    }

    public void setUploadNo(String uploadNo) {
        this.uploadNo = uploadNo;
    }
}
