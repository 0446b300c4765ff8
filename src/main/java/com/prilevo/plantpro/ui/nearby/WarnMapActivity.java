/*
 * Shows one warning record as a single marker on a Gaode (AMap) map, alongside the user's own
 * location. initializeData reads the WarnEntity passed in the intent, wires the click listeners,
 * builds the map and then starts the self-location display. The map view's lifecycle calls are
 * forwarded from the activity's own lifecycle methods. Tapping the marker opens an overlay card,
 * and tapping the card's content opens the plant detail screen by name. Location fixes arrive
 * through onMyLocationChange and are kept for the my-location button.
 */
package com.prilevo.plantpro.ui.nearby;

import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.services.core.LatLonPoint;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.maplibrary.GdMapUtils;
import com.cydanix.maplibrary.IMarkerView;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.NearbyEntity;
import com.prilevo.plantpro.entity.WarnEntity;
import com.prilevo.plantpro.ui.plantknowledge.PlantKnowledgeDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that draws one warning marker and follows the user's location; it is itself the AMap
 * location-change listener.
 */
public class WarnMapActivity extends BaseActivity implements AMap.OnMyLocationChangeListener {
    public static final int SEARCH = 1001;
    private static final String TAG = "FindedFragment";
    @BindView(R.id.activity_main)
    RelativeLayout activity_main;
    @BindView(R.id.iv_go_location)
    ImageView iv_go_location;// 移动
    @BindView(R.id.iv_my_location)
    ImageView iv_my_location;
    @BindView(R.id.rl_hot)
    RelativeLayout rl_hot;
    @BindView(R.id.mapview)
    TextureMapView mMapView;
    @BindView(R.id.lay_biolgy_view)
    View lay_biolgy_view;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name_2)
    TextView tv_name_2;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_biology_group)
    TextView tv_biology_group;
    private AMap mAMap;//地图对象
    private String mBiologyName = ""; // 搜索的名字
    private LatLng mCenterlatLng; // 移动的中间位置
    private GdMapUtils mMapUtils; //地图工具类
    private boolean isCanSearch = true; //是否可以搜索
    private VisibleRegion mOlderRegion;
    private LatLonPoint myLocationPoint;
    private WarnEntity mWarnEntity;
    /**
     * One shared debounced handler for the buttons. Both location buttons reset mBiologyName to
     * empty before anything else.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_my_location:
                    mBiologyName = "";
                    // 还未定位时无法移动到我的位置
                    if (myLocationPoint != null) {
                        // Recentres on the last fix stored by onMyLocationChange.
                        mMapUtils.moveCenter(new LatLng(myLocationPoint.getLatitude(), myLocationPoint.getLongitude()));
                    }
                    break;
                case R.id.iv_go_location:
                    mBiologyName = "";
                    break;
            }
        }
    };

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        //初始化地图控制器对象
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void initializeData() {
        // The record comes from the "warn" serializable extra; when it is absent, the header title
        // is set to an empty string.
        mWarnEntity = (WarnEntity) this.getIntent().getSerializableExtra("warn");
        if (mWarnEntity != null) {
            getHeaderUtil().setHeaderTitle(mWarnEntity.getChname());
        } else {
            getHeaderUtil().setHeaderTitle("");
        }
        // Order matters: initMap reads mWarnEntity set above, and location display starts only
        // after mMapUtils exists.
        initListener();
        initMap();
        getLocationPermisson();
    }

    private boolean isFirstLoc = true;

    private void initListener() {
        rl_hot.setOnClickListener(noDoubleClickListener);
        iv_go_location.setOnClickListener(noDoubleClickListener);
        iv_my_location.setOnClickListener(noDoubleClickListener);
    }

    private void initMap() {

        // Reuses an existing map object; only the first call fetches it from the view.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }

        mMapUtils = new GdMapUtils(this, mAMap);
        // Adapts NearbyEntity to the marker utility. Coordinates are handed over as strings, and a
        // tap on a non-null marker opens the info card.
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
                if (data != null) {
                    showFindPop(data);
                }
            }
        });
        // Tapping anywhere on the overlay hides it again.
        lay_biolgy_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lay_biolgy_view.setVisibility(View.GONE);
            }
        });
        // Clears previous markers and adds a one-item list built from the warning's name,
        // coordinates and image path.
        mMapUtils.clearMarkers();
        NearbyEntity entity = new NearbyEntity();
        entity.setName(mWarnEntity.getChname());
        entity.setLat(mWarnEntity.getLat());
        entity.setLng(mWarnEntity.getLng());
        entity.setPath(mWarnEntity.getPath());
        List<NearbyEntity> list = new ArrayList<>();
        list.add(entity);
        mMapUtils.addMarkerViews(list);
        // Recentres only when both coordinates are non-empty. Double.valueOf throws
        // NumberFormatException on non-numeric text.
        if (!TextUtils.isEmpty(mWarnEntity.getLat()) && !TextUtils.isEmpty(mWarnEntity.getLng())) {
            LatLng mLat = new LatLng(Double.valueOf(mWarnEntity.getLat()), Double.valueOf(mWarnEntity.getLng()));
            mMapUtils.moveCenter(mLat);
        }
    }

    /***
     * 移动到我的位置
     */
    private void getMyLocation() {
        // Passes this activity, which implements OnMyLocationChangeListener, to the map utility.
        mMapUtils.showSelfLocation(this);
    }

    private void getLocationPermisson() {
        getMyLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The TextureMapView must receive each lifecycle event from its host activity.
        mMapView.onResume();
    }

    /**
     * Shows the overlay card for a tapped marker. The content click listener is replaced on every
     * call, so it always opens the detail page for the most recently tapped name.
     */
    private void showFindPop(final NearbyEntity recordResult) {
        lay_biolgy_view.setVisibility(View.VISIBLE);
        ll_content.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                PlantKnowledgeDetailActivity.startPlantKnowledgeDetailByName(WarnMapActivity.this, recordResult.getName());
            }
        });
        if (recordResult != null) {
            tv_name.setText(recordResult.getName());
            tv_time.setText(recordResult.getTime());
            // Loads the record's image path into the card's image view.
            GlideImageLoadUtils.loadImage(image, recordResult.getPath());
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses map rendering together with the activity.
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view save its own state into the same bundle passed to onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the view field may already be null at destroy time.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Keeps only the latest fix; the my-location button reads it on tap.
        double myLatitude = location.getLatitude();
        double myLongitude = location.getLongitude();
        myLocationPoint = new LatLonPoint(myLatitude, myLongitude);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_warn_map_lay;
    }


    /**
     * Marker layout holding one entity and a count that defaults to 1.
     */
    private static class MarkerView extends IMarkerView {

        private int count = 1;
        private NearbyEntity data;

        public MarkerView(NearbyEntity data) {
            this.data = data;
        }

        public MarkerView(NearbyEntity data, int count) {
            this.data = data;
            this.count = count;
        }


        @Override
        public int getView() {
            return R.layout.mark_view_nearby;
        }

        @Override
        public void convertView(View markView) {

            ImageView ivMarker = markView.findViewById(R.id.iv_marker);
            TextView tvName = markView.findViewById(R.id.tv_crop_name);
            TextView tvCount = markView.findViewById(R.id.tv_count);
            // The count badge is made visible only when count exceeds 1; otherwise it keeps the
            // layout's default visibility.
            if (count > 1) {
                tvCount.setText(String.valueOf(count));
                tvCount.setVisibility(View.VISIBLE);
            }
            tvName.setText(data.getName());
            // The marker image is fetched asynchronously. addMarkView runs in both success and
            // failure, so the marker is still added with the error drawable if the download fails.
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
    }
}
