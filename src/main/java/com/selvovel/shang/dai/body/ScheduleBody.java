/*
 * Holds one schedule entry as seven strings and carries it between screens through an Android
 * Parcel. The protected Parcel constructor reads the fields back in exactly the order
 * writeToParcel writes them. CREATOR is the hook the platform uses to call that constructor, so
 * the two lists must stay in step. Dates, urgency and the completion flag stay as the strings they
 * arrive in; nothing here parses or checks them.
 */
package com.selvovel.shang.dai.body;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 日程; urgencyDegree 1 一般, 2 紧急, 3 重要; completeFlag "0" open, "1" done. Travels as a
 * Parcelable extra.
 */
public class ScheduleBody implements Parcelable {
    private String scheduleNo;
    private String title;
    private String content;
    private String urgencyDegree;
    private String startDatetime;
    private String endDatetime;
    private String completeFlag;

    public ScheduleBody() {
    }

    /**
     * Reads in write order: scheduleNo, title, content, urgencyDegree, startDatetime, endDatetime,
     * completeFlag. A new field must go at the same position in both methods, or every later field
     * lands in the wrong slot.
     */
    protected ScheduleBody(Parcel in) {
        scheduleNo = in.readString();
        title = in.readString();
        content = in.readString();
        urgencyDegree = in.readString();
        startDatetime = in.readString();
        endDatetime = in.readString();
        completeFlag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scheduleNo);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(urgencyDegree);
        dest.writeString(startDatetime);
        dest.writeString(endDatetime);
        dest.writeString(completeFlag);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors or other special
        // objects.
        return 0;
    }

    /**
     * Required by Parcelable: the platform reads this static field to rebuild a ScheduleBody, or
     * an array of them, on the receiving side.
     */
    public static final Creator<ScheduleBody> CREATOR = new Creator<ScheduleBody>() {
        @Override
        public ScheduleBody createFromParcel(Parcel in) {
            return new ScheduleBody(in);
        }

        @Override
        public ScheduleBody[] newArray(int size) {
            return new ScheduleBody[size];
        }
    };

    public String getScheduleNo() {
        return scheduleNo;
    }

    public void setScheduleNo(String scheduleNo) {
        this.scheduleNo = scheduleNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrgencyDegree() {
        return urgencyDegree;
    }

    public void setUrgencyDegree(String urgencyDegree) {
        this.urgencyDegree = urgencyDegree;
    }

    public String getStartDatetime() {
        return startDatetime;
    }

    public void setStartDatetime(String startDatetime) {
        this.startDatetime = startDatetime;
    }

    public String getEndDatetime() {
        return endDatetime;
    }

    public void setEndDatetime(String endDatetime) {
        this.endDatetime = endDatetime;
    }

    public String getCompleteFlag() {
        return completeFlag;
    }

    public void setCompleteFlag(String completeFlag) {
        this.completeFlag = completeFlag;
    }
}
