/*
 * Application subclass that stores itself in the static app field when created.
 */
package com.selvovel.shang.dai.app;

import android.app.Application;

/**
 * 应用
 */
public class XSD extends Application {

    public static XSD app;
    //用户类型（角色）
    public static String userType;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
