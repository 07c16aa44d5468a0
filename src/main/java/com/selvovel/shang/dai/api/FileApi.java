/*
 * Uploads one File to /app/user/upload. Unlike the other API calls, its params go through
 * Auth.buildFromParams rather than Auth.buildParams, and the File object itself is added as the
 * file value.
 */
package com.selvovel.shang.dai.api;

import com.android.net.OkHttp;
import com.android.net.OnHttpListener;
import com.android.net.RequestParams;
import com.selvovel.shang.dai.app.Auth;
import com.selvovel.shang.dai.app.Constants;

import java.io.File;

/**
 * 文件接口类
 */
public class FileApi {

    /**
     * 上传文件
     * @param file             文件对象
     * @param onHttpListener   请求回调
     */
    public void upload(File file, OnHttpListener onHttpListener) {
        RequestParams params = new RequestParams();
        params.add("file", file);
        OkHttp.post(Constants.BASE_URL + "/app/user/upload", Auth.buildFromParams(params), onHttpListener);
    }
}
