/*
 * Draws POI search results as markers on an AMap and points the camera so that all of them are in
 * view. addToMap adds one marker per PoiItem, attaches the PoiItem to it as its object and records
 * the marker in mPoiMarks. removeFromMap removes only those recorded markers. zoomToSpan reads
 * mPois, not the markers, so it works whether or not they are drawn.
 */
package com.cydanix.maplibrary;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Poi搜索结果图层：每个 PoiItem 一个标记，标记的 object 就是该 PoiItem
 */
public class PoiOverlay {
    private AMap mAMap;
    private List<PoiItem> mPois;
    /**
     * Markers added by addToMap. removeFromMap needs this list to take them off the map again.
     */
    private ArrayList<Marker> mPoiMarks = new ArrayList<>();

    public PoiOverlay(Context context, AMap amap, List<PoiItem> pois) {
        mAMap = amap;
        mPois = pois;
    }

    public void addToMap() {
        for (PoiItem poi : mPois) {
            LatLonPoint point = poi.getLatLonPoint();
            Marker marker = mAMap.addMarker(new MarkerOptions()
                    .position(new LatLng(point.getLatitude(), point.getLongitude()))
                    .snippet(poi.getSnippet())
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ico_poi_marker)));
            marker.setObject(poi);
            mPoiMarks.add(marker);
        }
    }

    public void removeFromMap() {
        for (Marker marker : mPoiMarks) {
            marker.remove();
        }
        mPoiMarks.clear();
    }

    /**
     * 移动镜头到所有点的中心，并缩放到刚好都能看到（留出四分之一的边）；只有一个点时缩放到16级
     */
    public void zoomToSpan() {
        if (mPois == null || mPois.size() == 0) {
            return;
        }
        // Each bound starts at the opposite extreme, so the first point sets all four.
        double south = 90, west = 180, north = -90, east = -180;
        for (PoiItem poi : mPois) {
            LatLonPoint point = poi.getLatLonPoint();
            south = Math.min(south, point.getLatitude());
            north = Math.max(north, point.getLatitude());
            west = Math.min(west, point.getLongitude());
            east = Math.max(east, point.getLongitude());
        }
        // The camera is centred first, so the visible region read next is measured at the current
        // zoom around the points' midpoint.
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng((south + north) / 2, (west + east) / 2)));
        LatLngBounds shown = mAMap.getProjection().getVisibleRegion().latLngBounds;
        // Example: the points span 0.02° of latitude and 0.01° of longitude, and the view shows
        // 0.04° by 0.04°. The ratio is max(0.5, 0.25) × 1.25 = 0.625, so the points fill 80% of
        // the view.
        double ratio = Math.max((north - south) / (shown.northeast.latitude - shown.southwest.latitude),
                (east - west) / (shown.northeast.longitude - shown.southwest.longitude)) * 1.25;
        float zoom = 16;
        // The ratio is 0 when every point coincides, and log(0) is negative infinity, so that case
        // keeps zoom 16. Otherwise each zoom level halves the span shown. Starting from zoom 14,
        // the example gives 14 − log2(0.625) ≈ 14.68, capped at 16.
        if (ratio > 0) {
            zoom = (float) Math.min(16, mAMap.getCameraPosition().zoom - Math.log(ratio) / Math.log(2));
        }
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
    }
}
