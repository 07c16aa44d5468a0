/*
 * Wraps the personal desk endpoints under /app/my/desk/: password change, rankings, charts,
 * monthly goals, the contact list and the standards list. Each method builds a new RequestParams,
 * passes it through Auth.buildParams, and posts it under Constants.BASE_URL with the caller's
 * listener. There are no fields and no required call order. Arguments are sent as strings exactly
 * as given.
 */
package com.selvovel.shang.dai.api;

import com.android.net.OkHttp;
import com.android.net.OnHttpListener;
import com.android.net.RequestParams;
import com.selvovel.shang.dai.app.Auth;
import com.selvovel.shang.dai.app.Constants;

/**
 * 我的接口
 */
public class MineApi {
    /**
     * 修改密码
     * @param originalPassword        原密码
     * @param newPassword             新密码
     * @param confirmPassword         确认密码
     * @param onHttpListener          请求回调
     *
     */
    public void changePassword(String originalPassword, String newPassword, String confirmPassword, OnHttpListener onHttpListener){
        // All three passwords are sent unchanged. Nothing here checks that newPassword equals
        // confirmPassword, so any such check must happen before this call or on the server.
        RequestParams requestParams =new RequestParams();
        requestParams.add("originalPassword",originalPassword);
        requestParams.add("newPassword",newPassword);
        requestParams.add("confirmPassword",confirmPassword);
        OkHttp.post(Constants.BASE_URL + "/app/my/desk/changePassword",Auth.buildParams(requestParams),onHttpListener);
    }

    /**
     * 查询排行榜
     * @param onHttpListener          请求回调
     *
     */
    public void rankingList( OnHttpListener onHttpListener){
        // Sends no keys, so the ranking scope comes only from what Auth.buildParams adds.
        RequestParams requestParams =new RequestParams();
        OkHttp.post(Constants.BASE_URL + "/app/my/desk/rankingList",Auth.buildParams(requestParams),onHttpListener);
    }

    /**
     * 排行版柱状图
     * @param projectNo       项目编号
     * @param onHttpListener          请求回调
     *
     */
    public void rankingListRach(String projectNo, OnHttpListener onHttpListener){

        // projectNo selects the project whose ranking bar chart is returned. The path spelling
        // rankingListRach must match the server.
        RequestParams requestParams =new RequestParams();
        requestParams.add("projectNo",projectNo);
        OkHttp.post(Constants.BASE_URL + "/app/my/desk/rankingListRach",Auth.buildParams(requestParams),onHttpListener);

    }

    /**
     * 项目柱状图
     * @param projectNo       项目编号
     * @param onHttpListener          请求回调
     *
     */
    public void projectRach(String projectNo, OnHttpListener onHttpListener){

        // Uses the same single projectNo key as rankingListRach, but posts to projectRach.
        RequestParams requestParams =new RequestParams();
        requestParams.add("projectNo",projectNo);
        OkHttp.post(Constants.BASE_URL + "/app/my/desk/projectRach",Auth.buildParams(requestParams),onHttpListener);

    }

    /**
     * 月目标完成，本人月目标完成情况
     * @param date       默认时间
     * @param onHttpListener          请求回调
     *
     */
    public void personalGals(String date, OnHttpListener onHttpListener){

        // date is sent as a string with no format conversion, so the caller must supply the form
        // the server expects.
        RequestParams requestParams =new RequestParams();
        requestParams.add("date",date);
        OkHttp.post(Constants.BASE_URL + "/app/my/desk/personalGals",Auth.buildParams(requestParams),onHttpListener);

    }

    /**
     * 月目标完成，部门月绩效完成情况
     * @param date       默认时间
     * @param onHttpListener          请求回调
     *
     */
    public void dpartmentOjectives(String date, OnHttpListener onHttpListener){
        // Takes the same date key as personalGals. The path keeps the spelling dpartmentOjectives,
        // which must match the server exactly.
        RequestParams requestParams =new RequestParams();
        requestParams.add("date",date);
        OkHttp.post(Constants.BASE_URL + "/app/my/desk/dpartmentOjectives",Auth.buildParams(requestParams),onHttpListener);
    }

    /**
     * 通讯录查询接口
     * @param condition       查询条件
     * @param onHttpListener          请求回调
     *
     */
    public void mailList(String condition, OnHttpListener onHttpListener){
        // condition is the free-text search for the contact list and is not trimmed. An empty
        // string is still added as a key.
        RequestParams requestParams =new RequestParams();
        requestParams.add("condition",condition);
        OkHttp.post(Constants.BASE_URL + "/app/my/desk/mailList",Auth.buildParams(requestParams),onHttpListener);
    }


    /**
     * 我的规范列表
     * @param onHttpListener          请求回调
     *
     */
    public void standardList(OnHttpListener onHttpListener){
        // Sends no keys beyond what Auth.buildParams adds.
        RequestParams requestParams =new RequestParams();
        OkHttp.post(Constants.BASE_URL + "/app/my/desk/standardList",Auth.buildParams(requestParams),onHttpListener);
    }




}
