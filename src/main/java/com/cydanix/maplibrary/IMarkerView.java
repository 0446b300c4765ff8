/*
 * Abstract base for a map marker drawn from an inflated layout: the subclass supplies the layout
 * id in getView and fills the view in convertView. addMarker or addClusterMarker stores position
 * and data, then inflates and binds the view. With isNetImg fixed at true, neither method places
 * the marker, so the subclass must call addMarkView when its view is ready. setMapUtils must run
 * before either add method, because inflation uses its context.
 */
package com.cydanix.maplibrary;

import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.cydanix.maplibrary.cluster.Cluster;

//图标的实体类
public abstract class IMarkerView {
    private View mMarkView;
    private GdMapUtils mapUtils;
    private ClusterOverlay mClusterOverlay;
    /**
     * Never reassigned in this class, so the immediate addMarkView branches in both add methods
     * are skipped.
     */
    private boolean isNetImg = true;

    public IMarkerView() {
    }

    public abstract void convertView(View markView);
    public void setMapUtils(GdMapUtils gdMapUtils){
    this.mapUtils = gdMapUtils;
    }
    private LatLng mLatLng;
    private Cluster mCluster;
    private Object mData;
    private int mType = 1;
    private int mAddType = 0;

    public abstract int getView();
    private int mLoadCount = 0;
    /**
     * Sets mAddType to 0, which selects the plain path in addMarkView.
     */
    public void addMarker(LatLng latLng,Object data){
        mAddType = 0;
        mLatLng = latLng;
        mData = data;
        mMarkView = LayoutInflater.from(mapUtils.getContext()).inflate(getView(), null);
        convertView(mMarkView);
        if (!isNetImg){
            addMarkView();
        }
    }


    /**
     *  聚合添加标记点
     * @param clusterOverlay
     * @param cluster
     * @param type
     */
    public void addClusterMarker(ClusterOverlay clusterOverlay,Cluster cluster,Object data,int type,int loadCount){
        mClusterOverlay = clusterOverlay;
        mAddType = 1;
        mCluster = cluster;
        mLatLng = cluster.getCenterLatLng();
        mData = data;
        mType = type;
        mLoadCount = loadCount;
       mMarkView = LayoutInflater.from(mapUtils.getContext()).inflate(getView(), null);
       convertView(mMarkView);
       if (!isNetImg){
           addMarkView();
       }
    }
    /**
     * Converts the view to a bitmap at call time, so edits made to mMarkView up to then are shown.
     * The cluster path also links the new marker to its cluster.
     */
    public void addMarkView(){
        if (!isCanAdd()){
            return;
        }
        BitmapDescriptor fromView = BitmapDescriptorFactory.fromView(mMarkView);
        if (mAddType ==0){
            Marker marker = mapUtils.addMarker(mLatLng, fromView);
            if (mData != null){
                marker.setObject(mData);
            }
        }else {
            MarkerOptions markerOptions = new MarkerOptions();
            Marker marker = mapUtils.addMarker(mLatLng, fromView);
            if (mData != null){
                marker.setObject(mData);
            }
            mCluster.setMarker(marker);//聚合点引用标记
        }
    }

    /**
     * Plain markers (no overlay set) are always allowed. A cluster marker is placed only if the
     * overlay's count still equals the loadCount captured when it was requested; for example,
     * loadCount 3 against a current count of 4 skips it.
     */
    private boolean isCanAdd() {
        if (mClusterOverlay == null){
            return true;
        }
        return mClusterOverlay.getMarkCount() == mLoadCount;
    }
}
