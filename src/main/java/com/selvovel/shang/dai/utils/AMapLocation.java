/*
 * Wraps one AMap location client in a process-wide singleton with a chainable setup. with() builds
 * the instance once, along with a client and a battery-saving option. interval(), onceLocation()
 * and listener() store values in fields. start() destroys the current client, builds a new client
 * and option from those fields, applies the option and begins locating. Settings made after with()
 * therefore take full effect only at the next start().
 */
package com.selvovel.shang.dai.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德地图SDK
 */
public class AMapLocation {
    private int          interval     = 5 * 1000;
    private boolean      onceLocation = false;

    private Context context;

    /**
     * Created by the first with() call; the context passed to any later call is ignored.
     */
    private static AMapLocation location;

    private AMapLocationClient              client;
    private AMapLocationClientOption        option;
    private AMapLocationListener            listener;

    private AMapLocation(Context context) {
        this.context = context;
        initClient();
    }

    private void initClient() {
        client = new AMapLocationClient(context);
        // On the constructor path the listener is still null, because listener() can only run
        // after with() returns, so a listener reaches the client only through the rebuild in
        // start().
        client.setLocationListener(listener);
        // 初始化定位参数
        option = new AMapLocationClientOption();
        // 设置定位模式为Battery_Saving，低功耗模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置定位间隔,单位毫秒
        option.setInterval(interval);
        // 单次定位最新
        option.setOnceLocationLatest(onceLocation);
        // 单次定位
        option.setOnceLocation(onceLocation);
    }

    /**
     * Sets both the field and the live option; the field is what keeps the value, because start()
     * replaces the option with a fresh one built from the fields.
     */
    public AMapLocation interval(int interval) {
        this.interval = interval;
        option.setInterval(interval);
        return this;
    }

    /**
     * Only setOnceLocation is changed here; the matching setOnceLocationLatest flag picks up the
     * field when start() rebuilds the option.
     */
    public AMapLocation onceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        option.setOnceLocation(onceLocation);
        return this;
    }

    public AMapLocation listener(AMapLocationListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Checks twice so that only the first caller to get the lock creates the instance, and later
     * calls skip the lock once it exists.
     */
    public static AMapLocation with(Context context) {
        if (location == null) {
            synchronized (AMapLocation.class) {
                if (location == null) {
                    location = new AMapLocation(context);
                }
            }
        }
        return location;
    }

    public AMapLocation start() {
        // 先关闭服务并清除
        stop();
        // The old client is destroyed before initClient() replaces it, so repeated start() calls
        // leave only one client.
        if (client != null) client.onDestroy();
        // 再次初始化
        initClient();
        // 设置定位参数
        client.setLocationOption(option);
        // 启动定位
        client.startLocation();
        return this;
    }

    public AMapLocation stop() {
        // 关闭结束服务
        if (client != null) client.stopLocation();
        return this;
    }
}
