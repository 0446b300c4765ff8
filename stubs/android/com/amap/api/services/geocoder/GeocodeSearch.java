/*
 * Plain stand-in for the AMap SDK (map renderer, location device and geodata service), not AMap
 * itself: reverse geocoding from the stand-in's table of places. The answer comes
 * asynchronously on the main thread with code 1000; a point further than StandInGeoTable.NEAR_KM
 * from every place gets an address without a formatted address.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StandInGeoTable;

public class GeocodeSearch {
    /** Coordinates are AMap's own (GCJ-02). */
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Every answer here carries code 1000, even with no place found, while AMap reports other
     * codes when the request fails.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final StandInGeoTable.Place place = StandInGeoTable.nearest(query.getPoint().getLatitude(), query.getPoint().getLongitude());
        final RegeocodeAddress address = place == null ? new RegeocodeAddress(null, null, null)
                : new RegeocodeAddress(place.formatAddress(), place.province, place.city);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, address), 1000);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
