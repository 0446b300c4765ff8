/*
 * Plain stand-in for the AMap SDK (map renderer, location device and geodata service), not AMap
 * itself: receives the location client's fixes and errors.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
