/*
 * Wraps an AMap instance: it turns off rotate, tilt and zoom controls and forwards each marker
 * click to the MapMarkerListener with the object attached to that marker. Markers arrive in two
 * ways. addMarkerViews asks the listener for an IMarkerView per item, and that view calls back
 * into addMarker. addClusterMarker turns items into RegionItems for a ClusterOverlay. addMarker
 * records every marker in mMarkerList, and in the overlay once it exists, so clearMarkers can
 * remove both. setMarkerListener must come before adding data, because coordinates and views come
 * from it. setMoveListener decides at each camera stop whether to clear, re-cluster or ask for
 * fresh data.
 */
package com.cydanix.maplibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.services.district.DistrictItem;
import com.cydanix.baselibrary.util.LogUtil;
import com.cydanix.maplibrary.cluster.ClusterItem;
import com.cydanix.maplibrary.cluster.RegionItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图封装
 */
public class GdMapUtils {
    private Context mContext;
    private AMap mAMap;
    private MapMarkerListener mMarkerListener;
    private ArrayList<Marker> mMarkerList = new ArrayList<>();
    private ClusterOverlay mClusterOverlay;
    private MapChangeListener mMapChangeListener;
    /**
     * Camera stops below this zoom level clear all markers instead of loading data.
     */
    private int mMinDataZoom = 10;
    /**
     * Holds -1 until the first camera stop and the last finished zoom afterwards; the -1 state
     * makes the first stop at or above mMinDataZoom fetch data without a region check.
     */
    private float mZoom = -1;
    /**
     * Visible region at the last data fetch; set to null by a low-zoom clear so that the next stop
     * fetches again.
     */
    private VisibleRegion mOlderRegion;
    private MyLocationStyle myLocationStyle;

    private Map<Integer, Drawable> mBackDrawAbles = new HashMap<>();

    public GdMapUtils(Context context, AMap aMap) {
        this.mContext = context;
        this.mAMap = aMap;
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        mAMap.getUiSettings().setTiltGesturesEnabled(false);
        mAMap.getUiSettings().setZoomControlsEnabled(false);

        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if ( mMarkerListener != null) {
                    mMarkerListener.clickMarker(marker.getObject());

                }
                // Returning true marks the click as handled, so the SDK's own default click
                // handling does not run.
                return true;
            }
        });
    }

    public AMap getAMap() {
        return mAMap;
    }

    public Context getContext() {
        return mContext;
    }

    public float getMapZoom() {
        return mAMap.getCameraPosition().zoom;
    }

    public GdMapUtils setLevelRange(float min, float max) {
        mAMap.setMinZoomLevel(min);
        mAMap.setMaxZoomLevel(max);
        return this;
    }

    /**
     * Turns on the my-location layer with the library's current-location icon and a style stored
     * in myLocationStyle for refreshMyLocation to reuse.
     */
    public void showSelfLocation(AMap.OnMyLocationChangeListener myLocationChangeListener) {
        mAMap.setMyLocationEnabled(true);
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ico_location_current));
        myLocationStyle.myLocationType(6);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setOnMyLocationChangeListener(myLocationChangeListener);
    }

    /**
     * Does nothing until showSelfLocation has created the style. It switches the stored style to
     * type 1 and applies it to the map again.
     */
    public void refreshMyLocation() {
        if (myLocationStyle == null) {
            return;
        }
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        mAMap.setMyLocationStyle(myLocationStyle);
    }

    public ArrayList<Marker> getMarkerList() {
        return mMarkerList;
    }

    /**
     * Zooms to level 14 first and then recentres, as two separate camera moves.
     */
    public void moveCenter(LatLng latLng) {

        mAMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    /**
     * Removes every marker added through addMarker from the map and from mMarkerList.
     */
    public GdMapUtils clearMarkers() {
        for (Marker marker : mMarkerList) {
            marker.remove();
        }
        mMarkerList.clear();
        // Once created, the cluster overlay is told to drop its data as well.
        if (mClusterOverlay != null) {
            mClusterOverlay.removeClusterData();
        }
        return this;
    }

    /**
     * A null or empty list does nothing and leaves the current markers in place; a non-empty list
     * does not clear old markers from the map. Each item's view adds its own marker through
     * addMarker, possibly later.
     */
    public <T> GdMapUtils addMarkerViews(List<T> dataList) {
        if (dataList != null && dataList.size() != 0) {
            if (mClusterOverlay != null) {
                mClusterOverlay.clearClusterList();//先清除，再重新添加
            }
            for (int i = 0; i < dataList.size(); i++) {
                T info = dataList.get(i);
                // The listener's strings are parsed directly, so "31.23" and "121.47" give
                // LatLng(31.23, 121.47); unlike addClusterMarker, no range check is applied.
                LatLng latLng = new LatLng(Double.parseDouble(mMarkerListener.getMarkerLat(info)), Double.parseDouble(mMarkerListener.getMarkerLng(info)));
                IMarkerView iMarkerView = mMarkerListener.getMarkerView(info);
                iMarkerView.setMapUtils(this);
                iMarkerView.addMarker(latLng, info);
            }
        }
        return this;
    }

    public GdMapUtils setMarkerListener(MapMarkerListener markerListener) {
        this.mMarkerListener = markerListener;
        return this;
    }

    /**
     * Parses each item's coordinates, keeps only those inside the valid range, and creates the
     * overlay on the first call or replaces its list on later calls.
     */
    public <T> void addClusterMarker(List<T> pubResultList) {
        if (mClusterOverlay != null) {
            mClusterOverlay.removeClusterData();
        }
        List<ClusterItem> list = new ArrayList<>();
        for (T i : pubResultList) {
            double aLat = new BigDecimal(mMarkerListener.getMarkerLat(i)).doubleValue();
            double aLon = new BigDecimal(mMarkerListener.getMarkerLng(i)).doubleValue();
            // Bounds are inclusive: latitude 90 and longitude -180 are kept, while latitude 90.5
            // is skipped.
            if (!(aLat < -90) && !(aLat > 90) && !(aLon < -180) && !(aLon > 180)) {
                LatLng latLng = new LatLng(aLat, aLon, false);
                ClusterItem clusterItem = new RegionItem(latLng, i);
                list.add(clusterItem);
            }
        }
        if (mClusterOverlay == null) {
            // The overlay is created once, with the R.dimen.dp750_100 resource, and reused for
            // every later call.
            mClusterOverlay = new ClusterOverlay(this, list, R.dimen.dp750_100, mContext, mMarkerListener);
        } else {
            mClusterOverlay.setClusterList(list);
        }
    }






    /**
     * Builds a square ARGB bitmap with side 2 * radius and fills a full 360-degree arc in the
     * given colour; radius 10 gives a 20x20 bitmap.
     */
    private Bitmap drawCircle(int radius, int color) {

        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        //设置矩形区域
        RectF rect = new RectF(0, 0, radius * 2, radius * 2);
        paint.setColor(color);

        canvas.drawArc(rect, 0, 360, true, paint);
        return bitmap;
    }

    /**
     * Places a bitmap marker whose bottom centre sits on the point, with zIndex -1 and dragging
     * off. Because it is tracked in mMarkerList, clearMarkers can remove it.
     */
    public Marker addMarker(LatLng mOriLatLng, BitmapDescriptor fromView) {
        MarkerOptions markerOptions = new MarkerOptions().
                icon(fromView)
                .position(mOriLatLng)
                .zIndex(-1.0f).anchor(0.5f, 1.0f)//底部中心点
                .snippet(null)
                .draggable(false);
        Marker marker = mAMap.addMarker(markerOptions);
        if (mClusterOverlay != null) {
            mClusterOverlay.addMarker(marker);
        }
        mMarkerList.add(marker);
        return marker;
    }

    //聚合隐藏 显示
    public GdMapUtils setMoveListener(MapChangeListener mapChangeListener) {
        this.mMapChangeListener = mapChangeListener;
        // Only onCameraChangeFinish acts, so data decisions happen once the camera stops, not
        // during a gesture.
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                float tempZoom = cameraPosition.zoom;
                VisibleRegion visibleRegion = getVisibleRegion();
                LogUtil.e("near", tempZoom + "--" + mMinDataZoom);
                // Example with mMinDataZoom 10: a stop at zoom 9.5 clears markers and the stored
                // region, and a stop at 10 does not.
                if (tempZoom < mMinDataZoom) {//缩放级别低于显示数据的级别，清空数据
                    LogUtil.e("near", "地图缩放小清空数据");
                    mOlderRegion = null;
                    clearMarkers();
                    mZoom = tempZoom;
                } else if (mZoom == -1) {
                    LogUtil.e("near", "第一次获取数据");
                    mZoom = tempZoom;
                    reObtainData(visibleRegion, cameraPosition);
                } else {
                    mZoom = tempZoom;// 记录当前的大小
                    if (mClusterOverlay != null) {
                        // If the new view fits inside the bounds of the last fetch (for example,
                        // zooming in from 12 to 13 about the same centre), the stored data still
                        // covers it and only clustering is recomputed. Panning outside those
                        // bounds fetches again.
                        if (mOlderRegion != null && mOlderRegion.latLngBounds.contains(visibleRegion.latLngBounds)) {
                            //可视范围仍在原有范围内 只重新计算聚合点显示隐藏即可
                            LogUtil.e("near", "刷新聚合数据");
                            updateCluster();

                        } else {
                            LogUtil.e("near", "范围不对 重新获取数据");
                            reObtainData(visibleRegion, cameraPosition);
                        }
                    } else {
                        LogUtil.e("near", "非聚合获取数据");
                        reObtainData(visibleRegion, cameraPosition);
                    }
                }
            }
        });
        return this;
    }

    /**
     * Clears first and records the region before notifying, so whatever the listener adds lands on
     * an empty map and the next stop compares against this region.
     */
    private void reObtainData(VisibleRegion visibleRegion, CameraPosition cameraPosition) {
        //移除当前点
        clearMarkers();
        this.mOlderRegion = visibleRegion;
        if (mMapChangeListener != null) {
            mMapChangeListener.changeFinish(cameraPosition);
        }

    }

    /**
     * Receives the camera position of a stop that needs new data.
     */
    public interface MapChangeListener {
        void changeFinish(CameraPosition cameraPosition);
    }

    public void updateCluster() {
        if (mClusterOverlay != null) {
            mClusterOverlay.resetCluster();
        }
    }

    public VisibleRegion getVisibleRegion() {
        Projection projection = mAMap.getProjection();
        return projection.getVisibleRegion();
    }


    public interface DistrictListener {
        void searchResult(List<DistrictItem> districtItems);
    }




    /**
     * Adds 0.5 before truncating to round to the nearest pixel: density 2.0 and 10.3 dp give 20.6
     * + 0.5 = 21.1, which becomes 21.
     */
    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Creates a new CoordinateConverter on each call, marks the input as GPS type and returns the
     * converted point.
     */
    public static LatLng gps_to_GCJ02(Context context, LatLng Latlng) {
        CoordinateConverter converter = new CoordinateConverter(context);
        // CoordType.GPS 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标点
        converter.coord(Latlng);
        // 执行转换操作
        LatLng desLatLng = converter.convert();
        return desLatLng;

    }

    /**
     * GdMapUtils stores this listener without a type argument, so T is not checked against the
     * items passed in. Coordinates are returned as strings and parsed by the callers.
     */
    public interface MapMarkerListener<T> {
        void clickMarker(T info);
        String getMarkerLat(T info);
        String getMarkerLng(T info);

        IMarkerView getMarkerView(T info);

        IMarkerView getMarkerView(List<T> allList,T startInfo,int currpos);
    }
}
