/*
 * Holds one follow-up entry: type, date, message and attached pictures. The three text getters
 * pass their fields through Null.value, while the picture list is returned unchanged and may be
 * null.
 */
package com.selvovel.shang.dai.body;

import com.android.utils.Null;

import java.util.List;

public class FollowDetailBody {
    private String followUpType;//跟进方式
    private String followUpDate;//跟进时间
    private String followUpMessage;//跟进信息
    private List<PictureBody> pictures;

    /**
     * Callers get Null.value(followUpType) rather than the raw field, so the result may differ
     * from what the setter stored.
     */
    public String getFollowUpType() {
        return Null.value(followUpType);
    }

    public void setFollowUpType(String followUpType) {
        this.followUpType = followUpType;
    }

    public String getFollowUpDate() {
        return Null.value(followUpDate);
    }

    public void setFollowUpDate(String followUpDate) {
        this.followUpDate = followUpDate;
    }

    public String getFollowUpMessage() {
        return Null.value(followUpMessage);
    }

    public void setFollowUpMessage(String followUpMessage) {
        this.followUpMessage = followUpMessage;
    }

    /**
     * No Null.value here, so this returns null until setPictures is called.
     */
    public List<PictureBody> getPictures() {
        return pictures;
    }

    public void setPictures(List<PictureBody> pictures) {
        this.pictures = pictures;
    }
}
