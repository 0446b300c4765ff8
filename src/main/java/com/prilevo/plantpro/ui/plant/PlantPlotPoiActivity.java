/*
 * Lets the user pick a plot location on an AMap map and returns it to the caller as a
 * PioAddressEntity extra named "address" with RESULT_OK. The selection, mRecordAddress, can come
 * from the starting intent, from tapping a POI marker after a keyword search, or from a long-press
 * that PoiUtils turns into an address. Typing in the keyword box fetches suggestions after a 300
 * ms pause, and the search button runs a POI search whose markers replace everything on the map.
 * The confirm button refuses to finish while nothing is selected. Lifecycle calls are forwarded to
 * the MapView.
 */
package com.prilevo.plantpro.ui.plant;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.ToastUtils;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.maplibrary.PoiOverlay;
import com.cydanix.maplibrary.PoiUtils;
import com.cydanix.maplibrary.entity.PioAddressEntity;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.lxj.xpopup.core.BasePopupView;
import com.prilevo.plantpro.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlantPlotPoiActivity extends BaseActivity implements
        AMap.OnMapLongClickListener, Inputtips.InputtipsListener,
        PoiSearch.OnPoiSearchListener {
    private MapView mMapView;
    private AMap mAMap;

    /**
     * The latest marker added by showPoiMarker; it can still point to a marker that mAMap.clear
     * has already taken off the map.
     */
    private Marker mClickMarker;

    /**
     * The current selection, where null means nothing is chosen. It is set from the intent, a
     * marker tap or a long-press lookup, and a successful keyword search clears it.
     */
    private PioAddressEntity mRecordAddress;

    private PoiUtils mPoiUtils;

    private AutoCompleteTextView act_keyWord;
    private TextView tv_search;
    private PoiResult poiResult; // poi返回的结果
    /**
     * Kept so that onPoiSearched can ignore results that do not belong to the latest search.
     */
    private PoiSearch.Query query; // Poi查询条件类
    /**
     * The most recent loading dialog; showLoading replaces it on each call.
     */
    private BasePopupView myDialog;

    /**
     * 方法必须重写
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView is assigned only in initializeData, so this line needs that to have run inside
        // super.onCreate, or it throws NullPointerException.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("选择地块地点").setHeaderRightText("确定", new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mRecordAddress == null) {
                    ToastUtils.showToastShort(PlantPlotPoiActivity.this, "请选择地块地点");
                    return;
                }
                Intent intent = new Intent();
                // Passed as a Serializable extra, the same way it is read back from the intent
                // below.
                intent.putExtra("address", mRecordAddress);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Optional; when absent it stays null and showPrePoi draws nothing.
        mRecordAddress = (PioAddressEntity) getIntent().getSerializableExtra("address");

        mMapView = (MapView) findViewById(R.id.map);
        act_keyWord = (AutoCompleteTextView) findViewById(R.id.act_keyWord);
        tv_search = (TextView) findViewById(R.id.tv_search);

        mAMap = mMapView.getMap();

        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The previous single marker is removed only when it was set by showPoiMarker and
                // another marker is tapped. Search overlay markers stay in place.
                if (mClickMarker != null && !mClickMarker.equals(marker)) {
                    mClickMarker.remove();
                }

                //这里是点击poi信息弹出
                if (marker.getObject() instanceof PoiItem) {
                    PoiItem poiItem = (PoiItem) marker.getObject();
                    String title = poiItem.getTitle();
                    LatLonPoint poiPoint = poiItem.getLatLonPoint();

                    String province = poiItem.getProvinceName(); // 省
                    String city = poiItem.getCityName(); // 城市
                    String district = poiItem.getAdName(); // 区

                    //拼接title前缀
                    StringBuilder builder = new StringBuilder();
                    // The name is built as province, then city, then district, then POI title. For
                    // example, "A省" "B市" "C区" "Park" gives "A省B市C区Park". When the province equals
                    // the city, the city is written only once.
                    builder.append(province);
                    if (!province.equals(city)) { //比如北京、上海，省市是一级
                        builder.append(city);
                    }
                    builder.append(district).append(title);

                    mRecordAddress = new PioAddressEntity();
                    mRecordAddress.setName(builder.toString());
                    mRecordAddress.setProvince(poiItem.getProvinceName());
                    mRecordAddress.setCountry(poiItem.getCityName());
                    mRecordAddress.setLat(poiPoint.getLatitude());
                    mRecordAddress.setLng(poiPoint.getLongitude());
                }

                // Returning false leaves the tap unconsumed, so the map's own marker click
                // behaviour still runs.
                return false;
            }
        });

        mAMap.setOnMapLongClickListener(this);

        initListener();

        showPrePoi();

        // Reverse-geocode callbacks for the long-press. On success the looked-up address becomes
        // the selection and a single marker replaces the map contents, and on failure only a toast
        // is shown. Both paths close the loading dialog.
        mPoiUtils = new PoiUtils(this, new PoiUtils.SearchCallback() {
            @Override
            public void success(PioAddressEntity addressBean) {
                hideLoading();


                mRecordAddress = addressBean;


                LatLng latLng = new LatLng(mRecordAddress.getLat(), mRecordAddress.getLng());
                showPoiMarker(latLng, addressBean.getName());
            }

            @Override
            public void fail() {
                hideLoading();
                showToastMsg("获取地址信息失败");
            }
        });
    }

    /**
     * 初始化监听
     */
    private void initListener() {

        //文本关键字监听
        RxTextView.textChangeEvents(act_keyWord)
                .debounce(300, TimeUnit.MILLISECONDS)//事件间隔时间
                .observeOn(AndroidSchedulers.mainThread())//修改为主线程观察者
                .subscribe(new Observer<TextViewTextChangeEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {
                        //用于搜索提示
                        getInputtips();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchAddress();
            }
        });
    }


    /**
     * 输入提示。搜索提示。
     */
    private void getInputtips() {
        String keyWord = act_keyWord.getText().toString();
        // Empty text sends no request and leaves the old suggestions in place.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }

        InputtipsQuery inputquery = new InputtipsQuery(keyWord, "");
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        // Asynchronous; the suggestions arrive in onGetInputtips.
        inputTips.requestInputtipsAsyn();
    }

    /**
     * 开始进行poi搜索
     */
    protected void searchAddress() {
        String keyWord = act_keyWord.getText().toString();
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // Closed again at the top of onPoiSearched on every outcome.
        showLoading();

        query = new PoiSearch.Query(keyWord, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        // Only this first page of up to 10 POIs is ever requested.
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页

        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * 用以展示上一个页面传递过来的地址
     */
    private void showPrePoi() {
        if (mRecordAddress == null) {
            return;
        }

        showPoiMarker(new LatLng(mRecordAddress.getLat(), mRecordAddress.getLng()), mRecordAddress.getName());
    }

    /**
     * 显示anchor
     */
    private void showPoiMarker(LatLng anchorPoint, String title) {
        // Clears all markers, including search results and the previous selection marker, so only
        // one selection marker remains.
        mAMap.clear();
        MarkerOptions markerOptions = new MarkerOptions();

        markerOptions.position(anchorPoint);

        // The marker icon is this TextView drawn as a bubble; the maximum width makes long names
        // wrap instead of stretching the icon.
        final TextView markerText = new TextView(getApplicationContext());
        markerText.setText(title);
        markerText.setGravity(Gravity.CENTER);
        markerText.setTextColor(Color.BLACK);
        markerText.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.dp750_400));
        markerText.setBackgroundResource(R.drawable.custom_info_bubble);

        markerOptions.icon(BitmapDescriptorFactory.fromView(markerText));


        // Kept so the marker tap listener can remove this marker when another marker is tapped.
        mClickMarker = mAMap.addMarker(markerOptions);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * 输入提示回调事件
     * @param tipList 信息集合
     * @param rCode 返回码，1000代表查询成功
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Any other return code is ignored, and the previous suggestion list stays on the box.
        if (rCode == 1000) {// 正确返回

            List<String> listString = new ArrayList<String>();
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
                    getApplicationContext(), R.layout.route_inputs,
                    listString);
            // A new adapter replaces the old one on every response.
            act_keyWord.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        hideLoading();
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A result from an earlier query is dropped silently, although the loading dialog
                // has already been closed above.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                    if (poiItems != null && poiItems.size() > 0) {
                        // The selection is cleared, so the user must tap one of the new result
                        // markers before confirm will accept.
                        mRecordAddress = null;

                        mAMap.clear();
                        PoiOverlay poiOverlay = new PoiOverlay(this,mAMap, poiItems);
                        poiOverlay.removeFromMap();
                        poiOverlay.addToMap();
                        // Moves the camera so that every result marker is in view.
                        poiOverlay.zoomToSpan();

                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        showToastMsg("没有搜索到结果");
                    } else {
                        showToastMsg("没有搜索到结果");
                    }
                }
            } else {
                showToastMsg("没有搜索到结果");
            }
        } else {
            showToastMsg("搜索失败");
        }
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        // The loading dialog opened here is closed by either PoiUtils callback set up in
        // initializeData.
        showLoading();
        mPoiUtils.getAddressName(latLng.latitude, latLng.longitude);
    }


    private void showLoading() {
        // Each call builds and shows a new dialog, and only the newest one is kept for hideLoading
        // to dismiss.
        myDialog = DialogUtils.getInstance(this).setTitle("加载中").setCanDismiss(false).bulid().showLoadingDialog();
    }

    private void hideLoading() {
        // Guards the case where hideLoading runs before showLoading has ever created a dialog.
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }


    /**
     * toast提示
     */
    private void showToastMsg(String msg) {
        ToastUtils.showToastLong(PlantPlotPoiActivity.this, msg);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_plant_plot_poi_lay;
    }
}
