/*
 * Wraps the CRM and project workbench endpoints. Each method builds a fresh RequestParams from its
 * arguments, passes it through Auth.buildParams, and posts it to Constants.BASE_URL plus a fixed
 * path, handing the caller's OnHttpListener along with the request. The class has no fields, so
 * instances share no state and calls need no set order. Payloads take one of three shapes: flat
 * keys, a body object serialized by JsonParser.parseObject under a single key, or a HashMap
 * serialized by JsonParser.parseMap under requestData. Paths are split between /app/workbench/CRM/
 * and /app/workbench/project/, so check the prefix when adding a call.
 */
package com.selvovel.shang.dai.api;

import com.android.json.JsonParser;
import com.android.net.OkHttp;
import com.android.net.OnHttpListener;
import com.android.net.RequestParams;
import com.selvovel.shang.dai.app.Auth;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.body.AddFollowUpBody;
import com.selvovel.shang.dai.body.AddMessageBody;
import com.selvovel.shang.dai.body.ChangeTenantBody;
import com.selvovel.shang.dai.body.RequestMessageBody;
import com.selvovel.shang.dai.body.SignFromBody;
import com.selvovel.shang.dai.body.SmallOrderFormBody;
import com.selvovel.shang.dai.body.SubscribeFromBody;

import java.util.HashMap;
import java.util.Map;

public class CRMApi {
    /**
     * The three filters go as separate keys with no emptiness check. The key "Name" is
     * capitalized, unlike the other keys, and must keep the exact spelling the server reads.
     */
    public void getCustomer(String roomNo, String status, String Name, OnHttpListener onHttpListener){
        RequestParams requestParams =new RequestParams();
        requestParams.add("roomNo", roomNo);
        requestParams.add("status", status);
        requestParams.add("Name",Name);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/CRM/getCustomer", Auth.buildParams(requestParams), onHttpListener);
    }
    /**
     * customerNo goes as a plain key. The whole AddMessageBody is serialized by
     * JsonParser.parseObject into one string under addMessage, so the server receives a JSON text
     * inside a single parameter.
     */
    public void addCustomer(String customerNo, AddMessageBody body,OnHttpListener onHttpListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.add("customerNo", customerNo);
        requestParams.add("addMessage", JsonParser.parseObject(body));
        OkHttp.post(Constants.BASE_URL + "/app/workbench/CRM/addCustomer", Auth.buildParams(requestParams), onHttpListener);
    }
    /*
    * 全局可搜索房源接口
    *  */
    public void getHouse(String projectNo, String search, String status, OnHttpListener onHttpListener) {
        // projectNo scopes the search, and search and status are forwarded as given. Nothing here
        // trims them or drops blank values, so an empty filter is still added as a key.
        RequestParams requestParams = new RequestParams();
        requestParams.add("projectNo", projectNo);
        requestParams.add("search", search);
        requestParams.add("status", status);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/CRM/getHouse", Auth.buildParams(requestParams), onHttpListener);
    }
    /**
     * Pairs a customer with a room and attaches AddFollowUpBody as JSON under addFollowUp. Unlike
     * smallOrder, subscription and signing, this JSON is sent without the escaped-slash rewrite.
     */
    public void followUp(String customerNo,String roomNo,AddFollowUpBody body ,OnHttpListener onHttpListener){
        RequestParams requestParams =new RequestParams();
        requestParams.add("customerNo",customerNo);
        requestParams.add("roomNo",roomNo);
        requestParams.add("addFollowUp", JsonParser.parseObject(body));
        OkHttp.post(Constants.BASE_URL + "/app/workbench/CRM/followUp",Auth.buildParams(requestParams),onHttpListener);
    }
    /*
    * 跟进详情
    * */
    public void getFollowUp(String customerNo,String projectNo,String tungNo,String roomNo ,OnHttpListener onHttpListener){
        // Identifies the follow-up by customer plus project, tung and room keys.
        // getFollowUpDetails at the end of the class fetches one record by a single followNo
        // instead.
        RequestParams requestParams =new RequestParams();
        requestParams.add("customerNo",customerNo);
        requestParams.add("projectNo", projectNo);
        requestParams.add("tungNo", tungNo);
        requestParams.add("roomNo",roomNo);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/CRM/getFollowUp",Auth.buildParams(requestParams),onHttpListener);
    }
    /**
     *移动端成交报备
     **/
    public void deal(RequestMessageBody body,OnHttpListener onHttpListener){
        // The only parameter is the RequestMessageBody serialized under requestMessage, so every
        // deal field must be set on that body before the call.
        RequestParams requestParams =new RequestParams();
        requestParams.add("requestMessage",JsonParser.parseObject(body));
        OkHttp.post(Constants.BASE_URL + "/app/workbench/CRM/deal",Auth.buildParams(requestParams),onHttpListener);
    }
    /*
    * 租赁账单收缴
    * 基础求租租客
    * */
    public void rentPayment(String customerNo,String roomNo,String rent,String leaseCollectionDeadline,OnHttpListener onHttpListener){
        // Four strings go into a HashMap that JsonParser.parseMap turns into one JSON text under
        // requestData. The server therefore gets a single object holding customerNo, roomNo, rent
        // and leaseCollectionDeadline rather than four separate keys. rent and the deadline stay
        // strings and are not parsed or validated here.
        RequestParams requestParams =new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("customerNo", customerNo);
        map.put("roomNo",roomNo);
        map.put("rent", rent);
        map.put("leaseCollectionDeadline",leaseCollectionDeadline);
        requestParams.add("requestData",JsonParser.parseMap(map));
        OkHttp.post(Constants.BASE_URL + "/app/workbench/CRM/rentPayment",Auth.buildParams(requestParams),onHttpListener);
    }
    /*
    * 终止合同报和结算
    * 基础求租租客
    * */
    public void contractTermination(String customerNo,String roomNo,String contractTermination,String terminationCase,String isArrears,String arrearsNum,OnHttpListener onHttpListener){
        // Uses the same requestData map pattern as rentPayment, with six keys. arrearsNum is put
        // in the map whatever isArrears holds, because no check here links the two values.
        RequestParams requestParams =new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("customerNo", customerNo);
        map.put("roomNo",roomNo);
        map.put("contractTermination", contractTermination);
        map.put("terminationCase",terminationCase);
        map.put("isArrears",isArrears);
        map.put("arrearsNum",arrearsNum);

        requestParams.add("requestData",JsonParser.parseMap(map));
        OkHttp.post(Constants.BASE_URL + "/app/workbench/CRM/contractTermination",Auth.buildParams(requestParams),onHttpListener);
    }
    /*
    * 小订
    * */
    public void smallOrder(SmallOrderFormBody body, OnHttpListener onHttpListener) {
        RequestParams requestParams = new RequestParams();
        // Each \/ in the serialized JSON becomes /, so a value a\/b reaches the server as a/b.
        // Quotes, line breaks and other escape sequences stay. subscription and signing do the same.
        requestParams.add("requestData", JsonParser.parseObject(body).replace("\\/", "/"));
        OkHttp.post(Constants.BASE_URL + "/app/workbench/CRM/smallOrder", Auth.buildParams(requestParams), onHttpListener);
    }
    /*
    * 房源关单
    * */
    public void closeCustomerDetail(String projectNo, String tungNo, String roomNo, String customerNo, OnHttpListener onHttpListener){
        // Posts to the project path rather than CRM. The room is identified by project, tung and
        // room numbers together with customerNo.
        RequestParams requestParams =new RequestParams();
        requestParams.add("projectNo", projectNo);
        requestParams.add("tungNo", tungNo);
        requestParams.add("roomNo", roomNo);
        requestParams.add("customerNo",customerNo);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/project/closeCustomerDetail",Auth.buildParams(requestParams),onHttpListener);
    }
    /*
    *租赁合同提前结束
    * */
    public void rentPayContractEnd(String customerNo,String roomNo,String endDate,String endReason,String isArrears,String arrearsNum,OnHttpListener onHttpListener){
        // contractTermination wraps similar arrears fields in a requestData JSON map. This method
        // instead sends all six values as separate top-level keys to a project path, so the two
        // calls are not interchangeable.
        RequestParams requestParams =new RequestParams();
        requestParams.add("customerNo", customerNo);
        requestParams.add("roomNo", roomNo);
        requestParams.add("endDate", endDate);
        requestParams.add("endReason", endReason);
        requestParams.add("isArrears", isArrears);
        requestParams.add("arrearsNum", arrearsNum);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/project/rentPayContractEnd",Auth.buildParams(requestParams),onHttpListener);
    }
    /*
    * 认购
    * 租赁租客
    * */
    public void subscription(SubscribeFromBody body, OnHttpListener onHttpListener) {
        RequestParams requestParams = new RequestParams();
        // Same escaped-slash rewrite of the JSON as smallOrder.
        requestParams.add("requestData", JsonParser.parseObject(body).replace("\\/", "/"));
        OkHttp.post(Constants.BASE_URL + "/app/workbench/CRM/subscription", Auth.buildParams(requestParams), onHttpListener);
    }
    /*
    * 签约
    * 租赁租客
    * */
    public void signing(SignFromBody body,OnHttpListener onHttpListener){
        RequestParams requestParams =new RequestParams();
        // Same escaped-slash rewrite as smallOrder.
        requestParams.add("requestData",JsonParser.parseObject(body).replace("\\/", "/"));
        OkHttp.post(Constants.BASE_URL + "/app/workbench/CRM/signing",Auth.buildParams(requestParams),onHttpListener);
    }
    /**
     * Uses the same project, tung and room triple as closeCustomerDetail but without customerNo,
     * posted to project/customerDetail.
     */
    public void customerDetail(String projectNo,String tungNo,String roomNo,OnHttpListener onHttpListener){
        RequestParams requestParams =new RequestParams();
        requestParams.add("projectNo",projectNo);
        requestParams.add("tungNo",tungNo);
        requestParams.add("roomNo",roomNo);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/project/customerDetail",Auth.buildParams(requestParams),onHttpListener);
    }/*
    * 租赁账单详情
    * */
    public void rentPayDetail(String hpNo,OnHttpListener onHttpListener){
        // A single key, hpNo, selects the rent bill whose detail is returned through the listener.
        RequestParams requestParams =new RequestParams();
        requestParams.add("hpNo",hpNo);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/project/rentPayDetail",Auth.buildParams(requestParams),onHttpListener);
    }/*
    * 租赁列表
    * */
    public void rentList(String projectNo,String tungNo,String roomNo,String status,String reqMessage,OnHttpListener onHttpListener){
        // reqMessage travels as a plain string key. It is not serialized JSON as in the body-based
        // calls; the other four values are also flat keys.
        RequestParams requestParams =new RequestParams();
        requestParams.add("projectNo", projectNo);
        requestParams.add("tungNo", tungNo);
        requestParams.add("roomNo", roomNo);
        requestParams.add("status", status);
        requestParams.add("reqMessage",reqMessage);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/project/rentList",Auth.buildParams(requestParams),onHttpListener);
    }
    /**
     * 租赁账单收缴
     **/
    public void rentPay(String roomNo, String rentPayAmount, String rentDate, String rentEnd, OnHttpListener onHttpListener) {
        // The rentPayAmount argument is sent under the key rentPay, so the Java name and the wire
        // name differ. rentDate and rentEnd are strings passed through unchanged.
        RequestParams requestParams = new RequestParams();
        requestParams.add("roomNo", roomNo);
        requestParams.add("rentPay", rentPayAmount);
        requestParams.add("rentDate", rentDate);
        requestParams.add("rentEnd", rentEnd);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/project/rentPay", Auth.buildParams(requestParams), onHttpListener);
    }/*
    * 全局搜索获取客户详情
    * */

    public void getCustomerDetail(String customerNo ,String  roomNo, OnHttpListener onHttpListener){
        // customerNo and roomNo go as plain keys on the CRM path, unlike customerDetail, which
        // looks up by project, tung and room on the project path.
        RequestParams requestParams =new RequestParams();
        requestParams.add("customerNo",customerNo);
        requestParams.add("roomNo",roomNo);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/CRM/getCustomerDetail",Auth.buildParams(requestParams),onHttpListener);
    }/*
    * 中介信息搜索
    * */
    public void checkPartner(String reqMessage,OnHttpListener onHttpListener){
        // The free-text reqMessage is the only key, posted to a project path.
        RequestParams requestParams =new RequestParams();
        requestParams.add("reqMessage",reqMessage);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/project/checkPartner",Auth.buildParams(requestParams),onHttpListener);
    }
    /**
     *续租接口
     **/
    public void changeTenant(String tenantNo,ChangeTenantBody changeTenantBody,OnHttpListener onHttpListener){
        // tenantNo is a plain key. ChangeTenantBody is serialized to JSON under changeTenant
        // without the escaped-slash rewrite used by signing.
        RequestParams requestParams =new RequestParams();
        requestParams.add("tenantNo",tenantNo);
        requestParams.add("changeTenant", JsonParser.parseObject(changeTenantBody));
        OkHttp.post(Constants.BASE_URL + "/app/workbench/project/changeTenant",Auth.buildParams(requestParams),onHttpListener);
    }
    /*
    * 跟进详情
    * */
    public void getFollowUpDetails(String followNo,OnHttpListener onHttpListener){
        // Fetches one follow-up by followNo alone, in contrast to getFollowUp's four locating
        // keys.
        RequestParams requestParams =new RequestParams();
        requestParams.add("followNo",followNo);
        OkHttp.post(Constants.BASE_URL + "/app/workbench/CRM/getFollowUpDetails",Auth.buildParams(requestParams),onHttpListener);
    }

}
