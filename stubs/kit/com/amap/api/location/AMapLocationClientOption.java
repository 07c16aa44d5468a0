/* Stand-in for the AMap location SDK's AMapLocationClientOption: mode, interval (ms) and one-shot flags. */
package com.amap.api.location;

public class AMapLocationClientOption {
    /**
     * This stub's enum has only Battery_Saving; the real SDK also offers Hight_Accuracy and
     * Device_Sensors.
     */
    public enum AMapLocationMode { Battery_Saving }

    private AMapLocationMode locationMode = AMapLocationMode.Battery_Saving;
    private long interval = 2000;
    private boolean onceLocation;
    private boolean onceLocationLatest;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        onceLocationLatest = latest;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public boolean isOnceLocation() {
        return onceLocation || onceLocationLatest;
    }
}
