/* Stand-in for the AMap location SDK's AMapLocationClient: a simulated device that, once started, reports on the
 * main thread a fix at once and then every interval (once only with setOnceLocation). The fix comes from system
 * properties read at each report: amap.lat, amap.lng (degrees), amap.address. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final String DEFAULT_LAT = "31.230416";
    private static final String DEFAULT_LNG = "121.473701";
    private static final String DEFAULT_ADDRESS = "上海市黄浦区人民大道200号";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            AMapLocation fix = new AMapLocation("amap");
            fix.setLatitude(Double.parseDouble(System.getProperty("amap.lat", DEFAULT_LAT)));
            fix.setLongitude(Double.parseDouble(System.getProperty("amap.lng", DEFAULT_LNG)));
            fix.setAddress(System.getProperty("amap.address", DEFAULT_ADDRESS));
            fix.setTime(System.currentTimeMillis());
            if (!option.isOnceLocation()) handler.postDelayed(this, option.getInterval());
            if (listener != null) listener.onLocationChanged(fix);
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
