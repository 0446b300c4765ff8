/*
 * Shows records near the visible map area as clustered markers on an AMap texture map.
 * initializeData wires the buttons and the map, creates the presenter, then asks for location
 * permission. The first location fix centres the map, and every finished camera move asks the
 * presenter for records inside the visible bounds, filtered by mBiologyName. Results arrive in
 * nearDataSuc, which replaces all markers, and tapping a marker opens a detail panel. The fragment
 * forwards its own lifecycle callbacks to the map view, and results from the search screen and
 * location settings return through onActivityResult.
 */
package com.prilevo.plantpro.ui.nearby;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.base.BaseFragment;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.ToastUtils;
import com.cydanix.maplibrary.GdMapUtils;
import com.cydanix.maplibrary.IMarkerView;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.NearbyEntity;
import com.prilevo.plantpro.ui.nearby.presenter.NearbyPresenter;
import com.prilevo.plantpro.ui.nearby.view.NearbyView;
import com.prilevo.plantpro.ui.plantknowledge.PlantKnowledgeDetailActivity;
import com.prilevo.plantpro.util.Utils;

import java.util.List;

public class NearbyFragment extends BaseFragment implements NearbyView, AMap.OnMyLocationChangeListener {

    private static final String TAG = "FindedFragment";
    /**
     * Request code for the search screen; the location settings screen returns under 1002, so the
     * two codes must differ.
     */
    public static final int SEARCH = 1001;

    @BindView(R.id.mapview)
    TextureMapView mMapView;

    @BindView(R.id.activity_main)
    RelativeLayout activity_main;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.lay_biolgy_view)
    View lay_biolgy_view;

    @BindView(R.id.iv_my_location)
    ImageView iv_my_location;

    @BindView(R.id.iv_go_location)
    ImageView iv_go_location;


    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_time)
    TextView tv_time;


    @BindView(R.id.tv_name_2)
    TextView tv_name_2;

    @BindView(R.id.tv_biology_group)
    TextView tv_biology_group;

    @BindView(R.id.ll_look)
    LinearLayout ll_look;


    @BindView(R.id.rl_hot)
    RelativeLayout rl_hot;

    /**
     * Latest device position from onMyLocationChange; it stays null until the first fix, which is
     * why the my-location button checks it.
     */
    private LatLonPoint myLocationPoint;
    private AMap mAMap;

    private GdMapUtils mMapUtils;

    private NearbyPresenter mFindPresenter;
    private String mBiologyName = "";

    /**
     * Gate read by getMapVisibleRegion; when false, that method sends no request.
     */
    private boolean isCanSearch = true;

    private LatLng mCenterlatLng;
    /**
     * Region stored by nearDataSuc; getMapVisibleRegion compares the current view against it when
     * asked to handle movement.
     */
    private VisibleRegion mOlderRegion;
    /**
     * Position picked on the search screen, or the last device fix when the search returns none.
     */
    private LatLonPoint latLonPoint;



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map view needs onCreate with the saved state before it draws; onResume, onPause,
        // onSaveInstanceState and onDestroy are forwarded further down.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void initializeData() {
        initListener();
        initMap();
        mFindPresenter = new NearbyPresenter(this, getActivity());
        // Permission is asked last because the granted path calls mMapUtils.showSelfLocation,
        // which must already exist.
        getLocationPermisson();
    }

    private void initListener() {
        rl_hot.setOnClickListener(noDoubleClickListener);
        iv_go_location.setOnClickListener(noDoubleClickListener);
        ll_look.setOnClickListener(noDoubleClickListener);
        iv_my_location.setOnClickListener(noDoubleClickListener);
    }

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int viewId = v.getId();
            switch (viewId) {
                // Clearing mBiologyName drops any search filter before reloading the current view;
                // with location services off it runs the permission and GPS prompt instead.
                case R.id.iv_go_location:
                    mBiologyName = "";
                    if (Utils.isLocationEnabled(getActivity())) {
                        getMapVisibleRegion(false);
                    } else {
                        getLocationPermisson();
                    }

                    break;
                case R.id.ll_look:
                    // The search screen's choice comes back to onActivityResult under SEARCH.
                    Intent intent = new Intent(getActivity(), SearchNearActivity.class);

                    startActivityForResult(intent, SEARCH);
                    break;
                case R.id.iv_my_location:
                    mBiologyName = "";
                    // Recentring needs both location services on and at least one fix received;
                    // otherwise the permission flow runs again.
                    if (Utils.isLocationEnabled(getActivity()) && myLocationPoint != null) {
                        mMapUtils.moveCenter(new LatLng(myLocationPoint.getLatitude(), myLocationPoint.getLongitude()));
                    } else {
                        getLocationPermisson();
                    }
                    break;

            }
        }
    };

    private void initMap() {
        // The map object is fetched once and reused on later calls.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mMapUtils = new GdMapUtils(getActivity(), mAMap);
        // Tells GdMapUtils how to read coordinates from a NearbyEntity and how to draw it. A
        // single record gets a count of 1, and a cluster gets the size of its list, so a cluster
        // of 5 records shows 5 on its badge.
        mMapUtils.setMarkerListener(new GdMapUtils.MapMarkerListener<NearbyEntity>() {
            @Override
            public String getMarkerLat(NearbyEntity data) {
                return data.getLat();
            }

            @Override
            public String getMarkerLng(NearbyEntity data) {
                return data.getLng();
            }

            @Override
            public IMarkerView getMarkerView(NearbyEntity data) {
                return new MarkerView(data);
            }

            @Override
            public IMarkerView getMarkerView(List<NearbyEntity> dataList, NearbyEntity data, int postion) {
                return new MarkerView(data, dataList.size());
            }

            @Override
            public void clickMarker(NearbyEntity data) {
                // A null record is ignored, so no empty panel opens.
                if (data != null) {
                    showFindPop(data);
                }
            }
        });
        // Every finished camera move reloads the whole visible region through getData, without the
        // zoom, gate or movement checks of getMapVisibleRegion.
        mMapUtils.setMoveListener(new GdMapUtils.MapChangeListener() {
            @Override
            public void changeFinish(CameraPosition cameraPosition) {
                float zoom = cameraPosition.zoom;
                getData();
            }
        });
        // Tapping the panel background hides it again.
        lay_biolgy_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_biolgy_view.setVisibility(View.GONE);
            }
        });

    }

    private void getMapVisibleRegion(boolean isNeedHandle) {
        // Markers are cleared first, so even an early return leaves the map empty; below zoom 10
        // no request is sent at all.
        mMapUtils.clearMarkers();
        if (mMapUtils.getMapZoom() < 10) {
            return;
        }
        if (!isCanSearch) {
            return;
        }
        VisibleRegion region = mAMap.getProjection().getVisibleRegion();
        LatLngBounds latLngBounds = region.latLngBounds;
        LatLng northeast = latLngBounds.northeast;//右上

        LatLng southwest = latLngBounds.southwest;//左下

        // The centre is the plain average of the two corners, e.g. latitudes 30.2 and 30.0 give
        // 30.1.
        double latitude = (northeast.latitude + southwest.latitude) / 2;

        double longitude = (northeast.longitude + southwest.longitude) / 2;

        LatLng middleLatLng = new LatLng(latitude, longitude);
        // 是否需要处理
        if (isNeedHandle) {
            // When handling is asked for, a view lying fully inside the last answered region sends
            // no new request.
            if (mOlderRegion != null && mOlderRegion.latLngBounds.contains(region.latLngBounds)) {
                // 不需要执行加载，
                return;
            }
            // Each threshold is a fraction of the view span: a view 0.8 degrees tall gives a
            // latitude threshold of 0.1, and a view 1.2 degrees wide gives a longitude threshold
            // of 0.1.
            boolean isLat, isLon;
            // 偏移量 大于 屏幕 8 分之一
            isLat = Math.abs(latitude - middleLatLng.latitude) >= (northeast.latitude - southwest.latitude) / 8;
            // 偏移量 大于屏幕 12 分之一
            isLon = Math.abs(longitude - middleLatLng.longitude) >= (northeast.longitude - southwest.longitude) / 12;
            if (!isLat && !isLon) {
                // 当前位置 ，往北 / 往南 ，往东 / 往西 偏移量小，不需要执行加载
                return;
            }
            // 走到这里，表示需要加载界面数据。
        }

        // The region goes along with the request; nearDataSuc stores whatever region it receives
        // as mOlderRegion.
        getFindBiologyList(true, southwest, northeast, region);
    }

    /**
     * Unlike getMapVisibleRegion, this neither clears markers nor checks zoom or isCanSearch
     * before requesting.
     */
    private void getData() {
        VisibleRegion region = mAMap.getProjection().getVisibleRegion();
        LatLngBounds latLngBounds = region.latLngBounds;
        LatLng northeast = latLngBounds.northeast;//右上

        LatLng southwest = latLngBounds.southwest;//左下

        double latitude = (northeast.latitude + southwest.latitude) / 2;

        double longitude = (northeast.longitude + southwest.longitude) / 2;

        LatLng middleLatLng = new LatLng(latitude, longitude);
        getFindBiologyList(true, southwest, northeast, region);
    }


    private void getMyLocation() {
        // This fragment is passed as the location listener, so fixes arrive in onMyLocationChange.
        mMapUtils.showSelfLocation(this);
    }

    /**
     * Asks for fine location and storage through the host BaseActivity. Once granted, it starts
     * showing the device location if location services are on. Otherwise it opens a dialog that
     * cannot be dismissed by back or outside taps; its negative button opens the system location
     * settings under request code 1002.
     */
    private void getLocationPermisson() {
        ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                if (Utils.isLocationEnabled(getActivity())) {

                    getMyLocation();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setMessage("GPS定位是否已经打开?").setTitle("提示").setCancelable(false).setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 1002);
                        }
                    }).show();
                }
            }
        }, R.string.ask_again, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    private void getFindBiologyList(boolean isRefresh, LatLng southwestLatlng, LatLng
            northeastLatLng, VisibleRegion region) {
        // The current mBiologyName filter goes with the two corners, so an empty name requests
        // records without a name filter.
        mFindPresenter.getNearbyData(southwestLatlng, northeastLatLng, mBiologyName, isRefresh, region);
    }


    private void showFindPop(final NearbyEntity recordResult) {
        // The content click opens the plant knowledge detail for this record's name; the panel
        // fields are filled from the same record.
        lay_biolgy_view.setVisibility(View.VISIBLE);
        ll_content.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                PlantKnowledgeDetailActivity.startPlantKnowledgeDetailByName(getActivity(), recordResult.getName());
            }
        });
        if (recordResult != null) {
            tv_name.setText(recordResult.getName());
            tv_time.setText(recordResult.getTime());
            GlideImageLoadUtils.loadImage(image, recordResult.getPath());

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search changes nothing. The location settings screen (1002) always answers
        // cancelled, so its return runs the location check again whatever the result.
        if (resultCode != Activity.RESULT_OK && requestCode != 1002) {
            return;
        }
        switch (requestCode) {
            case SEARCH:
                // With no place chosen, latLonPoint falls back to the last device fix, which is
                // still null before any fix.
                PoiItem poiItem = data.getParcelableExtra("location");
                if (poiItem != null) {
                    latLonPoint = poiItem.getLatLonPoint();
                    mMapUtils.moveCenter(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                } else {
                    latLonPoint = myLocationPoint;
                }
                String biology = data.getStringExtra("biology");
                // An empty or missing "biology" extra clears the filter instead of keeping an old
                // one.
                if (TextUtils.isEmpty(biology)) {
                    mBiologyName = "";
                } else {
                    mBiologyName = biology;
                }

                // false skips the movement check, so a search always reloads as long as the zoom
                // is at least 10 and the gate is open.
                getMapVisibleRegion(false);
                break;

            case 1002:
                // Back from location settings, the whole permission and GPS check runs again.
                getLocationPermisson();
                break;


        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Each fix updates myLocationPoint, but only the first one recentres the map.
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        myLocationPoint = new LatLonPoint(latitude, longitude);
        if (isFirstLoc) {
            mMapUtils.moveCenter(new LatLng(latitude, longitude));
            isFirstLoc = false;
        }
    }

    /**
     * Cleared after the first fix, so later fixes leave the camera where the user moved it.
     */
    private boolean isFirstLoc = true;


    @Override
    public void nearDataSuc(List<NearbyEntity> dataList, boolean isRefresh, VisibleRegion region) {
        // Markers are replaced, never merged, and the region is stored for the next comparison in
        // getMapVisibleRegion.
        mOlderRegion = region;
        mMapUtils.clearMarkers();
        // A null or empty result leaves the map without markers and shows a long toast.
        if (dataList == null || dataList.size() == 0) {
            ToastUtils.showToastLong(getActivity(), "没有搜索到相关病虫草害记录");
        } else {
            mMapUtils.addClusterMarker(dataList);
        }
    }

    /**
     * Marker content for one record or a cluster; count starts at 1 for the single-record
     * constructor.
     */
    private static class MarkerView extends IMarkerView {
        private NearbyEntity data;
        private int count = 1;


        public MarkerView(NearbyEntity data) {
            this.data = data;
        }

        public MarkerView(NearbyEntity data, int count) {
            this.data = data;
            this.count = count;
        }

        @Override
        public void convertView(View markView) {
            ImageView ivMarker = markView.findViewById(R.id.iv_marker);
            TextView tvCropName = markView.findViewById(R.id.tv_crop_name);
            TextView tvCount = markView.findViewById(R.id.tv_count);
            // The count label is only made visible when count exceeds 1, so a cluster of 3 shows 3
            // and a single record shows no count.
            if (count > 1) {
                tvCount.setText(String.valueOf(count));
                tvCount.setVisibility(View.VISIBLE);
            }

            tvCropName.setText(data.getName());
            // The marker is added only once the image load ends, from either success or fail, so
            // it appears with the loaded image or the error drawable.
            GlideImageLoadUtils.downloadImg(markView.getContext(), data.getPath(), new GlideImageLoadUtils.DownLoadImgListener() {
                @Override
                public void success(Drawable resource) {
                    ivMarker.setImageDrawable(resource);
                    addMarkView();
                }

                @Override
                public void fail(Drawable errorDrawable) {
                    ivMarker.setImageDrawable(errorDrawable);
                    addMarkView();
                }
            });
        }

        @Override
        public int getView() {
            return R.layout.mark_view_nearby;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby_lay;
    }
}
