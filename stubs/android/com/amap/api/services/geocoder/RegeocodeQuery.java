/*
 * Plain stand-in for the AMap SDK (map renderer, location device and geodata service), not AMap
 * itself: a reverse geocoding request: the point, a radius in metres and the
 * coordinate type.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;

    /** The stand-in answers with the nearest place of its table whatever the radius. */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        // The coordinate type is dropped as well, while AMap converts GPS points before the
        // lookup.
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
