/*
 * Fetches home-screen data: banners, notices, the user agreement and a notice acknowledgement.
 * Each method posts a RequestParams passed through Auth.buildParams to a path under
 * Constants.BASE_URL, with the caller's listener. Most calls send no keys of their own, so only
 * whatever Auth.buildParams adds goes with them.
 */
package com.selvovel.shang.dai.api;

import com.android.net.OkHttp;
import com.android.net.OnHttpListener;
import com.android.net.RequestParams;
import com.selvovel.shang.dai.app.Auth;
import com.selvovel.shang.dai.app.Constants;

/**
 * 首页接口类
 */
public class IndexApi {
    /**
     * 首页导航 banner请求
     * @param onHttpListener    请求回调
     */
    public void banner(OnHttpListener onHttpListener) {
        // The params object is empty but is still passed through Auth.buildParams, so this request
        // carries only what that builder supplies.
        RequestParams requestParams = new RequestParams();
        OkHttp.post(Constants.BASE_URL + "/app/workbench/banner", Auth.buildParams(requestParams), onHttpListener);
    }
    /**
     * 首页通知公告
     */
    public void noticeBanner(OnHttpListener onHttpListener) {
        RequestParams requestParams = new RequestParams();
        OkHttp.post(Constants.BASE_URL + "/app/notice/banner", Auth.buildParams(requestParams), onHttpListener);
    }

    /**
     * 获取通知公告的详情
     * @param   noticeNo
     * @param onHttpListener    请求回调
     */
    public void detailByNoticeNo(String noticeNo , OnHttpListener onHttpListener){
        // noticeNo is the single key that selects which notice's detail comes back.
        RequestParams requestParams = new RequestParams();
        requestParams.add("noticeNo",noticeNo);
        OkHttp.post(Constants.BASE_URL + "/app/notice/detailByNoticeNo", Auth.buildParams(requestParams), onHttpListener);
    }
    /**
     * 系统用户协议（app版本）
     * @param onHttpListener    请求回调
     */
    public void agreement(OnHttpListener onHttpListener) {
        RequestParams requestParams = new RequestParams();
        OkHttp.post(Constants.BASE_URL + "/app/user/agreement", Auth.buildParams(requestParams), onHttpListener);
    }
    /**
     * 获取最新的一行公告（首页）
     * @param onHttpListener    请求回调
     */
    public void lastNotice(OnHttpListener onHttpListener){
        RequestParams requestParams = new RequestParams();
        OkHttp.post(Constants.BASE_URL + "/app/notice/lastNotice", Auth.buildParams(requestParams), onHttpListener);
    }


    /**
     * 我知道了
     * @param noticeNo     noticeNo
     * @param onHttpListener   请求回调
     */
    public void iKnow(String noticeNo, OnHttpListener onHttpListener) {
        // Posts to the same /app/notice/iKnow path with the same noticeNo key as MessageApi.iKnow,
        // so either method can be used for the acknowledgement.
        RequestParams params = new RequestParams();
        params.add("noticeNo", noticeNo);
        OkHttp.post(Constants.BASE_URL + "/app/notice/iKnow", Auth.buildParams(params), onHttpListener);
    }

}
