/*
 * Client for the calendar and schedule endpoints, built the same way as the project calls: fields
 * go into a RequestParams, Auth.buildParams turns them into a signed, encrypted data field with
 * token headers, and OkHttp posts to a path under Constants.BASE_URL. Results come back only
 * through the OnHttpListener. Lookup, completion and removal are each keyed by the scheduleNo
 * string alone.
 */
package com.selvovel.shang.dai.api;

import com.android.net.OkHttp;
import com.android.net.OnHttpListener;
import com.android.net.RequestParams;
import com.selvovel.shang.dai.app.Auth;
import com.selvovel.shang.dai.app.Constants;

public class ScheduleApi {

    //日历
    public void showCalendar(String yearMonth, OnHttpListener onHttp) {
        RequestParams params = new RequestParams();
        params.add("yearMonth", yearMonth);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/showCalendar", Auth.buildParams(params), onHttp);
    }

    //日程列表
    public void showScheduleList(String scheduleDate, OnHttpListener onHttp) {
        RequestParams params = new RequestParams();
        params.add("scheduleDate", scheduleDate);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/showScheduleList", Auth.buildParams(params), onHttp);
    }

    //新建/编辑日程
    public void addSchedule(String scheduleNo, String title, String urgencyDegree, String startDateTime, String endDateTime, String content, OnHttpListener onHttp) {
        RequestParams params = new RequestParams();
        // A null or empty scheduleNo sends no key at all, so the same endpoint then receives a
        // request without it; the other five fields are always added.
        if (scheduleNo!=null && !scheduleNo.isEmpty()) {
            params.add("scheduleNo", scheduleNo);
        }
        params.add("title", title);
        params.add("urgencyDegree", urgencyDegree);
        params.add("startDateTime", startDateTime);
        params.add("endDateTime", endDateTime);
        params.add("content", content);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/addSchedule", Auth.buildParams(params), onHttp);
    }

    //获取详情
    public void getByScheduleNo(String scheduleNo, OnHttpListener onHttp) {
        RequestParams params = new RequestParams();
        // scheduleNo is added without a check here and in the two calls below.
        params.add("scheduleNo", scheduleNo);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/getByScheduleNo", Auth.buildParams(params), onHttp);
    }

    //完成日程
    public void completeSchedule(String scheduleNo, OnHttpListener onHttp) {
        RequestParams params = new RequestParams();
        params.add("scheduleNo", scheduleNo);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/completeSchedule", Auth.buildParams(params), onHttp);
    }

    //作废日程
    public void removeSchedule(String scheduleNo, OnHttpListener onHttp) {
        RequestParams params = new RequestParams();
        params.add("scheduleNo", scheduleNo);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/removeSchedule", Auth.buildParams(params), onHttp);
    }
}
