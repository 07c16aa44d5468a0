/*
 * Wraps the project workbench endpoints for listing and inspecting rooms. Each method fills a new
 * RequestParams, runs it through Auth.buildParams and posts it under Constants.BASE_URL, passing
 * the listener along. There are no fields, so calls are independent of one another.
 */
package com.selvovel.shang.dai.api;

import com.android.net.OkHttp;
import com.android.net.OnHttpListener;
import com.android.net.RequestParams;
import com.selvovel.shang.dai.app.Auth;
import com.selvovel.shang.dai.app.Constants;

public class HouseResApi {
    /**
     * 小区房源接口
     * @param projectNo   项目编号
     * @param tungNo      区域号
     * @param limit       每页的数量
     * @param page        页码
     * @param roomStatus  房间状态
     */
    public void getResources(String projectNo, String tungNo, String limit, String page, String roomStatus, OnHttpListener onHttpListener) {
        // limit and page are strings, so the caller formats the numbers; for example, page "2"
        // with limit "10" is forwarded exactly as given, with no range check.
        RequestParams requestParams = new RequestParams();
        requestParams.add("projectNo",projectNo);
        requestParams.add("tungNo",tungNo);
        requestParams.add("limit", limit);
        requestParams.add("page", page);
        requestParams.add("roomStatus", roomStatus);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/project/getResources", Auth.buildParams(requestParams), onHttpListener);
    }
    /**
     * 关客户接口
     */
    public void closeCustomer(String projectNo,String tungNo, String limit, String page, OnHttpListener onHttpListener){
        // Pages with the same string limit and page keys as getResources but sends no room status
        // filter.
        RequestParams requestParams =new RequestParams();
        requestParams.add("projectNo",projectNo);
        requestParams.add("tungNo",tungNo);
        requestParams.add("limit",limit);
        requestParams.add("page",page);
        OkHttp.post(Constants.BASE_URL+"/app/workbench/project/closeCustomer", Auth.buildParams(requestParams), onHttpListener);
    }
   /**
    * 区域列表
    */
   public void getTung(String projectNo,String tung,OnHttpListener onHttpListener ){
       // The filter key here is "tung", not "tungNo" as in the other calls, and must stay spelled
       // that way for the server.
       RequestParams requestParams =new RequestParams();
       requestParams.add("projectNo",projectNo);
       requestParams.add("tung",tung);
       OkHttp.post(Constants.BASE_URL+"/app/workbench/project/getTung", Auth.buildParams(requestParams), onHttpListener);
   }
    /**
     * 获取顶部数据
     */
    public void banner(String roomNo, OnHttpListener onHttpListener ){
        // Posts to project/banner with a roomNo. This is a different endpoint from
        // IndexApi.banner, which takes no parameters.
        RequestParams requestParams =new RequestParams();
        requestParams.add("roomNo",roomNo);
        OkHttp.post(Constants.BASE_URL+"/app/workbench/project/banner", Auth.buildParams(requestParams), onHttpListener);
    }
    /**
     * 详情
     */
    public void detail(String roomNo,OnHttpListener onHttpListener ){
        // Takes only roomNo; fuller lookups elsewhere also pass project and tung numbers.
        RequestParams requestParams =new RequestParams();
        requestParams.add("roomNo",roomNo);
        OkHttp.post(Constants.BASE_URL+"/app/workbench/project/detail", Auth.buildParams(requestParams), onHttpListener);
    }
}
