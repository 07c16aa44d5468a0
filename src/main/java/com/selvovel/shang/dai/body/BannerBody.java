/*
 * Carries one carousel banner entry: a picture address and banner and notice identifiers, with
 * only the picture getter filtered.
 */
package com.selvovel.shang.dai.body;

import com.android.utils.Null;

public class BannerBody {

    private String pictureUri;//：图片地址
    private String bannerNo;//：轮播图编号
    private String noticeNo;//：公告编号

    /**
     * Passed through Null.value, while the two number getters return their raw fields.
     */
    public String getPictureUri() {
        return Null.value(pictureUri);
    }

    public void setPictureUri(String pictureUri) {
        this.pictureUri = pictureUri;
    }

    public String getBannerNo() {
        return bannerNo;
    }

    public void setBannerNo(String bannerNo) {
        this.bannerNo = bannerNo;
    }

    public String getNoticeNo() {
        return noticeNo;
    }

    public void setNoticeNo(String noticeNo) {
        this.noticeNo = noticeNo;
    }
}
