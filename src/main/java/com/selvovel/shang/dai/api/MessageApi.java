/*
 * Lists and clears the user's affair notices and acknowledges a single notice. Each call posts a
 * RequestParams run through Auth.buildParams under Constants.BASE_URL, with the listener passed
 * along.
 */
package com.selvovel.shang.dai.api;

import com.android.net.OkHttp;
import com.android.net.OnHttpListener;
import com.android.net.RequestParams;
import com.selvovel.shang.dai.app.Auth;
import com.selvovel.shang.dai.app.Constants;

public class MessageApi {
    /**
     * 根据角色代码查询执行公告
     * @param onHttpListener   请求回调
     */
    public void myAffairList(OnHttpListener onHttpListener) {
        // Sends no keys, so the list returned depends only on what Auth.buildParams adds to
        // identify the caller.
        RequestParams params =new RequestParams();
        OkHttp.post(Constants.BASE_URL + "/app/notice/myAffairList", Auth.buildParams(params), onHttpListener);
    }

    /**
     * 一键清除
     * @param onHttpListener   请求回调
     */
    public void clearAffairList(OnHttpListener onHttpListener) {
        // Also sends no keys, so a single call clears the whole list rather than chosen entries.
        RequestParams params =new RequestParams();
        OkHttp.post(Constants.BASE_URL + "/app/notice/clearAffairList", Auth.buildParams(params), onHttpListener);
    }
    /**
     * 我知道了
     * @param noticeNo     noticeNo
     * @param onHttpListener   请求回调
     */
    public void iKnow(String noticeNo, OnHttpListener onHttpListener) {
        // Uses the same path and key as IndexApi.iKnow.
        RequestParams params = new RequestParams();
        params.add("noticeNo", noticeNo);
        OkHttp.post(Constants.BASE_URL + "/app/notice/iKnow", Auth.buildParams(params), onHttpListener);
    }
}
