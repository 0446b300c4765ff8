/*
 * Plain stand-in for the AMap SDK (map renderer, location device and geodata service), not AMap
 * itself: how the location client reports: once, or every interval.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    private boolean onceLocation;
    private long interval = 2000;

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    /** The stand-in's device has one position whatever the mode. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    /** The stand-in keeps no cache. */
    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        return this;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }

    long getInterval() {
        return interval;
    }
}
