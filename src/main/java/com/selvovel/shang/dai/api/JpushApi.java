/*
 * Reports and updates the device's push registration ID on the server through two notice
 * endpoints. Both calls are signed with Auth.buildParams and posted under Constants.BASE_URL.
 */
package com.selvovel.shang.dai.api;

import android.text.TextUtils;

import com.android.net.OkHttp;
import com.android.net.OnHttpListener;
import com.android.net.RequestParams;
import com.selvovel.shang.dai.app.Auth;
import com.selvovel.shang.dai.app.Constants;

public class JpushApi {
        /*
         * 推送开关
         */
        public void IsJpush(String jpushId , OnHttpListener onHttpListener){
            RequestParams params =new RequestParams();
            // TextUtils.isEmpty is true for null or "". In that case the request goes out with no
            // jpushId key at all, whereas updateJpush always adds the key.
            if(!TextUtils.isEmpty(jpushId)){
                params.add("jpushId",jpushId);
            }
            OkHttp.post(Constants.BASE_URL + "/app/notice/IsJpush", Auth.buildParams(params), onHttpListener);
        }
        /*
         * 修改推送
         */
        public void updateJpush(String jpushId, OnHttpListener onHttpListener){
            RequestParams params =new RequestParams();
            params.add("jpushId",jpushId);
            OkHttp.post(Constants.BASE_URL + "/app/notice/updateJpush", Auth.buildParams(params), onHttpListener);
        }

    }
