/*
 * Groups map points into clusters by their screen distance at the current zoom and draws one
 * marker per cluster through IMarkerView objects supplied by the listener. setClusterList copies
 * the points and calls resetCluster, which removes the old cluster markers, regroups and starts
 * drawing. clearClusterList drops the points and cluster markers, and removeClusterData
 * additionally removes every marker recorded through addMarker. Each drawing pass bumps mMarkCount
 * and hands that count to its views.
 */
package com.cydanix.maplibrary;

import android.content.Context;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.Marker;
import com.cydanix.maplibrary.cluster.Cluster;
import com.cydanix.maplibrary.cluster.ClusterItem;
import com.cydanix.maplibrary.cluster.RegionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚合图层：屏幕上相距小于聚合半径的点合成一个聚合点，每个聚合点的图标由
 * MapMarkerListener.getMarkerView(该点的数据列表, 第一条数据, 序号) 给出的 IMarkerView 画出。
 */
public class ClusterOverlay {
    private GdMapUtils mMapUtils;
    private AMap mAMap;
    private GdMapUtils.MapMarkerListener mMarkerListener;
    private List<ClusterItem> mClusterItems = new ArrayList<>();
    private List<Cluster> mClusters = new ArrayList<>();
    private List<Marker> mAddMarkers = new ArrayList<>();
    private int mClusterSize;//聚合半径，像素
    /**
     * Counts the drawing passes. An IMarkerView whose picture loads after a newer pass started
     * carries an older count and is not added.
     */
    private int mMarkCount = 0;

    public ClusterOverlay(GdMapUtils mapUtils, List<ClusterItem> clusterItems, int clusterSize, Context context,
                          GdMapUtils.MapMarkerListener markerListener) {
        mMapUtils = mapUtils;
        mAMap = mapUtils.getAMap();
        mMarkerListener = markerListener;
        // clusterSize is a dimension resource id, turned here into pixels for the distance check.
        mClusterSize = context.getResources().getDimensionPixelSize(clusterSize);
        setClusterList(clusterItems);
    }

    public int getMarkCount() {
        return mMarkCount;
    }

    /**
     * 记录地图上添加的标记，removeClusterData 时一并移除
     */
    public void addMarker(Marker marker) {
        mAddMarkers.add(marker);
    }

    public void setClusterList(List<ClusterItem> clusterItems) {
        // Copied so later changes to the caller's list do not change the clustered points.
        mClusterItems = new ArrayList<>(clusterItems);
        resetCluster();
    }

    /**
     * 清除聚合点和点数据，之后添加的普通标记不再参与聚合
     */
    public void clearClusterList() {
        // Bumping the count here too means pictures still loading for the cleared pass are not
        // added.
        mMarkCount++;
        removeClusterMarkers();
        mClusterItems.clear();
    }

    /**
     * 清除聚合数据，并移除记录的全部标记
     */
    public void removeClusterData() {
        clearClusterList();
        // Removes every recorded marker from the map, including ones added through addMarker that
        // were never cluster markers.
        for (Marker marker : mAddMarkers) {
            marker.remove();
        }
        mAddMarkers.clear();
    }

    /**
     * 按当前缩放级别重新聚合并绘制
     */
    public void resetCluster() {
        mMarkCount++;
        removeClusterMarkers();
        Projection projection = mAMap.getProjection();
        for (ClusterItem item : mClusterItems) {
            Point point = projection.toScreenLocation(item.getPosition());
            // Greedy and order-dependent: each point joins the first cluster within the radius or
            // starts a new one at its own position. With radius 100 px, a point 50 px away
            // (offsets 30 and 40) joins; one exactly 100 px away does not.
            Cluster cluster = getCluster(projection, point);
            if (cluster == null) {
                cluster = new Cluster(item.getPosition());
                mClusters.add(cluster);
            }
            cluster.addClusterItem(item);
        }
        // Read once after grouping so every view of this pass carries the same count.
        int loadCount = mMarkCount;
        for (int i = 0; i < mClusters.size(); i++) {
            Cluster cluster = mClusters.get(i);
            List<Object> dataList = new ArrayList<>();
            for (ClusterItem item : cluster.getClusterItems()) {
                // RegionItem points are unwrapped to their entity so the listener sees that data;
                // other items are passed as they are.
                dataList.add(item instanceof RegionItem ? ((RegionItem) item).getFindEntity() : item);
            }
            Object data = dataList.get(0);
            // i is the cluster's index within this pass.
            IMarkerView markerView = mMarkerListener.getMarkerView(dataList, data, i);
            markerView.setMapUtils(mMapUtils);
            // type 1 单个点，2 聚合点
            markerView.addClusterMarker(this, cluster, data, cluster.getClusterCount() > 1 ? 2 : 1, loadCount);
        }
    }

    /**
     * 找到屏幕距离在聚合半径内的聚合点
     */
    private Cluster getCluster(Projection projection, Point point) {
        for (Cluster cluster : mClusters) {
            Point center = projection.toScreenLocation(cluster.getCenterLatLng());
            double distance = Math.hypot(point.x - center.x, point.y - center.y);
            if (distance < mClusterSize) {
                return cluster;
            }
        }
        return null;
    }

    private void removeClusterMarkers() {
        for (Cluster cluster : mClusters) {
            if (cluster.getMarker() != null) {
                cluster.getMarker().remove();
                // The marker is also dropped from both tracking lists so neither removeClusterData
                // nor the map utility's list touches it again.
                mAddMarkers.remove(cluster.getMarker());
                mMapUtils.getMarkerList().remove(cluster.getMarker());
            }
        }
        mClusters.clear();
    }
}
