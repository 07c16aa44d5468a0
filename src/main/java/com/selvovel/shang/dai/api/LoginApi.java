/*
 * Handles sign-in and fetching the signed-in user's profile data. Each call posts through OkHttp
 * with the caller's listener. Every method except test builds its request with Auth.buildParams
 * against Constants.BASE_URL. The three profile fetches send no keys of their own.
 */
package com.selvovel.shang.dai.api;

import com.android.net.OkHttp;
import com.android.net.OnHttpListener;
import com.android.net.RequestParams;
import com.selvovel.shang.dai.app.Auth;
import com.selvovel.shang.dai.app.Constants;

/**
 * 登录接口类
 */
public class LoginApi {
    /**
     * 系统自己登录
     * @param accountNumber    账号
     * @param password         密码
     * @param onHttpListener   请求回调
     */
    public void login(String accountNumber, String password, OnHttpListener onHttpListener){
        // accountNumber and password are added as given, with no trimming or empty check before
        // posting.
        RequestParams requestParams=new RequestParams();
        requestParams.add("accountNumber",accountNumber);
        requestParams.add("password",password);
        OkHttp.post(Constants.BASE_URL+"/app/user/login", Auth.buildParams(requestParams),onHttpListener);
    }
    /**
     * The params are empty, so this request carries only what Auth.buildParams adds. getUserInfo
     * and getUserpositionInfo follow the same pattern against their own paths.
     */
    public void getUserDetailInfo(OnHttpListener onHttpListener){
        RequestParams requestParams=new RequestParams();
        OkHttp.post(Constants.BASE_URL+"/app/user/getUserDetailInfo", Auth.buildParams(requestParams),onHttpListener);
    }

    public void getUserInfo(OnHttpListener onHttpListener){

        RequestParams requestParams=new RequestParams();
        OkHttp.post(Constants.BASE_URL+"/app/user/getUserInfo", Auth.buildParams(requestParams),onHttpListener);
    }

    public void getUserpositionInfo(OnHttpListener onHttpListener){
        RequestParams requestParams=new RequestParams();
        OkHttp.post(Constants.BASE_URL+"/app/user/getUserpositionInfo", Auth.buildParams(requestParams),onHttpListener);
    }

    /**
     * This is the only method here that uses Auth.buildBodyParams. Its URL is not built from
     * Constants.BASE_URL, so changing that constant does not affect this call.
     */
    public void test(String phone, String password, String verifyCode,OnHttpListener onHttpListener){
        RequestParams requestParams =new RequestParams();
        requestParams.add("phone",phone);
        requestParams.add("password",password);
        requestParams.add("verifyCode",verifyCode);
        requestParams.add("name","张三摸鱼张三摸鱼张三摸鱼张三摸鱼张三摸鱼张三摸鱼张三摸鱼张三摸鱼张三摸鱼张三摸鱼张三摸鱼" +
                "张三摸鱼张三摸鱼张三摸鱼张三摸鱼张三摸鱼张三摸鱼张三摸鱼");
        requestParams.add("type","张三打脑壳张三打脑壳张三打脑壳张三打脑壳张三打脑壳张三打脑壳张三打脑壳张三打脑壳张三打脑壳张三打脑壳张三打脑壳" +
                "张三打脑壳张三打脑壳张三打脑壳张三打脑壳张三打脑壳");
        requestParams.add("city","泰国人泰国人泰国人泰国人泰国人泰国人泰国人泰国人泰国人泰国人泰国人泰国人泰国人泰国人泰国人泰国人泰国人" +
                "泰国人泰国人泰国人泰国人泰国人泰国人");
        OkHttp.post("http://192.168.1.12:8080/store/employee/login/login", Auth.buildBodyParams(requestParams),onHttpListener);
    }
}
