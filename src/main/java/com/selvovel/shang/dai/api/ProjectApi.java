/*
 * Thin client for the project workbench endpoints: each method packs its arguments into a
 * RequestParams, hands them to Auth.buildParams, and posts the result to a path under
 * Constants.BASE_URL. Auth.buildParams signs and encrypts the fields into one data field and adds
 * the stored token headers. Replies arrive only through the OnHttpListener passed in, so callers
 * handle success and failure there. The class holds no state, and the methods can be called in any
 * order.
 */
package com.selvovel.shang.dai.api;

import android.text.TextUtils;

import com.android.net.OkHttp;
import com.android.net.OnHttpListener;
import com.android.net.RequestParams;
import com.android.utils.Null;
import com.selvovel.shang.dai.app.Auth;
import com.selvovel.shang.dai.app.Constants;

public class ProjectApi {
    //项目管理
    public void Administration(String type, String condition, String partnerNo, String limit, String page,String crmType, OnHttpListener onHttp) {
        RequestParams params = new RequestParams();
        params.add("type", type);
        params.add("condition", condition);
        params.add("partnerNo", partnerNo);
        params.add("limit", limit);
        params.add("page", page);
        // crmType is the only optional field here: when Null.isNull reports it empty, the key is
        // left out of the request, while the other five are added as given with no check.
        if (!Null.isNull(crmType))
        params.add("crmType", crmType);
        // Auth.buildParams returns a new RequestParams, so the params built above are only the
        // plaintext that gets serialised, signed and encrypted.
        OkHttp.post(Constants.BASE_URL + "/app/workbench/project/Administration", Auth.buildParams(params), onHttp);
    }

    public void getProjectByOffice(String officeId,String condition,String isMyProject, OnHttpListener onHttp) {
        RequestParams params = new RequestParams();
        params.add("officeId", officeId);
        params.add("condition", condition);
        // isMyProject is sent only when TextUtils.isEmpty is false, so null and the empty string
        // both drop the key; officeId and condition are always sent.
        if(!TextUtils.isEmpty(isMyProject)) {
            params.add("isMyProject", isMyProject);
        }

        OkHttp.post(Constants.BASE_URL + "/app/workbench/getProjectByOffice", Auth.buildParams(params), onHttp);
    }

    public void list(String condition, OnHttpListener onHttp) {
        RequestParams params = new RequestParams();
        params.add("condition", condition);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/project/list", Auth.buildParams(params), onHttp);
    }

    public void details(String projectNo, OnHttpListener onHttp) {
        RequestParams params = new RequestParams();
        params.add("projectNo", projectNo);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/project/details", Auth.buildParams(params), onHttp);
    }

    //添加成员
    public void addStaff(String staffNos, String projectNo, OnHttpListener onHttp) {
        RequestParams params = new RequestParams();
        // Unlike delectStaff, which takes a single staffNo, this call sends the members in one
        // staffNos string.
        params.add("staffNos", staffNos);
        params.add("projectNo", projectNo);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/project/addStaff", Auth.buildParams(params), onHttp);
    }

    //删除成员
    public void delectStaff(String staffNo, String projectNo, OnHttpListener onHttp) {
        RequestParams params = new RequestParams();
        params.add("staffNo", staffNo);
        params.add("projectNo", projectNo);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/project/delectStaff", Auth.buildParams(params), onHttp);
    }

    //获取合作伙伴
    public void getPeople(String condition, String type, OnHttpListener onHttp) {
        RequestParams params = new RequestParams();
        params.add("condition", condition);
        params.add("type", type);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/project/getPeople", Auth.buildParams(params), onHttp);
    }

    public void updateProject(String projectNo, OnHttpListener onHttp) {
        RequestParams params = new RequestParams();
        params.add("projectNo", projectNo);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/project/updateProject", Auth.buildParams(params), onHttp);
    }

    //获取房源
    public void getProject(String staffNo, String projectNo, OnHttpListener onHttp) {
        RequestParams params = new RequestParams();
        params.add("staffNo", staffNo);
        params.add("projectNo", projectNo);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/project/getProject", Auth.buildParams(params), onHttp);
    }

    //租赁管理
    public void rentList(String projectNo, String tungNo, String roomNo, String status, String reqMessage, OnHttpListener onHttp) {
        // All four filters plus reqMessage are added even when the caller passes nothing, leaving
        // any emptiness to the server.
        RequestParams params = new RequestParams();
        params.add("projectNo", projectNo);
        params.add("tungNo", tungNo);
        params.add("roomNo", roomNo);
        params.add("status", status);
        params.add("reqMessage", reqMessage);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/project/rentList", Auth.buildParams(params), onHttp);
    }


}
