/*
 * Offers two separate services. startPoi takes a single high-accuracy, uncached location fix and
 * passes it to PoiListener as a PioAddressEntity with address parts. getAddressName
 * reverse-geocodes a coordinate through GeocodeSearch and passes the formatted address to
 * SearchCallback. Only the two-argument constructor creates the geocoder, so getAddressName needs
 * that constructor, while startPoi works with either.
 */
package com.cydanix.maplibrary;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cydanix.maplibrary.entity.PioAddressEntity;

public class PoiUtils {
    private Context mContext;
    private SearchCallback mSearchCallback;
    private GeocodeSearch geocoderSearch;

    /**
     * Leaves geocoderSearch and mSearchCallback null, so only startPoi can be used.
     */
    public PoiUtils(Context context) {
        this.mContext = context;
    }

    public PoiUtils(Context context, SearchCallback searchCallback) {
        this.mContext = context;
        this.mSearchCallback = searchCallback;
        geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // Only code 1000 leads to the success path; any other code calls fail.
                if (i == 1000) {
                    // The result, its address and the formatted address must all be present;
                    // otherwise fail is called.
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                            && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                        String addressName = regeocodeAddress.getFormatAddress();
                        // Latitude and longitude come from the query point, so the entity echoes
                        // the requested coordinates, not a matched location.
                        LatLonPoint point = regeocodeResult.getRegeocodeQuery().getPoint();
                        PioAddressEntity pioAddressEntity = new PioAddressEntity();
                        pioAddressEntity.setName(addressName);
                        pioAddressEntity.setProvince(regeocodeAddress.getProvince());
                        pioAddressEntity.setCity(regeocodeAddress.getCity());
                        pioAddressEntity.setLat(point.getLatitude());
                        pioAddressEntity.setLng(point.getLongitude());
                        // The callback is called without a null check, so the SearchCallback
                        // passed in must not be null.
                        mSearchCallback.success(pioAddressEntity);
                    } else {
                        mSearchCallback.fail();
                    }
                } else {
                    mSearchCallback.fail();
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }

    public void setPoiListener(PoiListener poiCallback) {
        this.mPoiListener = poiCallback;
    }

    public interface SearchCallback {
        void success(PioAddressEntity pioAddressEntity);

        void fail();
    }

    public PoiListener mPoiListener;

    /**
     * Replaces the listener, then starts a new request.
     */
    public void startPoi(PoiListener poiCallback) {
        this.mPoiListener = poiCallback;
        startPoi();
    }

    /**
     * Each call destroys the previous client and creates a new one-shot client. Results go to
     * whatever mPoiListener is current when the fix arrives.
     */
    public void startPoi() {
        // Destroys the previous client first, so only the newest request can report.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(mContext);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null location or any non-zero error code is reported as fail.
                if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
                    // Without a listener, a successful fix is dropped.
                    if (mPoiListener != null) {
                        String country = aMapLocation.getCountry();// 国家信息
                        String province = aMapLocation.getProvince();// 省信息
                        String city = aMapLocation.getCity();// 城市信息
                        String district = aMapLocation.getDistrict();// 城区信息
                        String street = aMapLocation.getStreet();// 街道信息
                        PioAddressEntity addressEntity = new PioAddressEntity();
                        addressEntity.setLat(aMapLocation.getLatitude());
                        addressEntity.setLng(aMapLocation.getLongitude());
                        //高德靠近的时候前缀会带上靠近
                        addressEntity.setAddress(aMapLocation.getAddress().replace("靠近", ""));
                        addressEntity.setCountry(country);
                        addressEntity.setProvince(province);
                        addressEntity.setCity(city);
                        addressEntity.setDistrict(district);
                        addressEntity.setStreet(street);
                        mPoiListener.success(addressEntity);
                    }

                } else {
                    if (mPoiListener != null) {
                        mPoiListener.fail();
                    }

                }

            }
        });
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //关闭缓存机制，高精度定位会产生缓存。
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    public AMapLocationClient mLocationClient = null;

    public interface PoiListener {
        void success(PioAddressEntity location);

        void fail();
    }

    /**
     * Sends an asynchronous reverse-geocode query with a 200 m range; the answer arrives later in
     * onRegeocodeSearched and reaches mSearchCallback, not the caller.
     */
    public void getAddressName(double lat, double lon) {
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }


}
