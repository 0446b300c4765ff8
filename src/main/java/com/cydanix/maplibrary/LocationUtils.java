/*
 * Process-wide singleton that runs one-shot location requests with a timeout and caches the latest
 * accurate fix. startLocation starts a fresh AMap client and also registers LocationManager
 * updates on every provider. The first AMap result goes to the listener once, then clears it and
 * cancels the timeout. Both sources store fixes within 1000 m accuracy in currLocation.
 * fetchCurrLocation returns that fix only while it is fresh and some provider is enabled, and
 * destroy tears both sources down.
 */
package com.cydanix.maplibrary;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.List;

public class LocationUtils {

    /**
     * Shared instance; it stays null until createInstance runs.
     */
    private static LocationUtils location;

    /**
     * Accuracy limit in metres for caching a fix.
     */
    public static final int ERROR_RADIUS = 1000;
    /**
     * 60000 + 30000 = 90000 ms, the maximum age fetchCurrLocation accepts.
     */
    public static final long POSITION_VALIDITY_TIME = 1000 * 60 * 1 + 1000 * 30;// 1.5分钟内的精确位置
    public static long TIMEOUT_LONG = 15 * 1000;// 15秒获取地址超时
    private Context context;
    private String TAG = LocationUtils.class.getSimpleName();
    private Location currLocation;
    private long locationTime;
    private LocationManager locationManager;
    private Handler handler = new Handler();
    private List<String> intervalProviders;
    /**
     * Timeout task: if the listener is still set, it reports code 300 and clears the listener, so
     * a late result no longer reaches it.
     */
    private Runnable run = new Runnable() {
        public void run() {
            if (listener != null) {
                listener.onLocationFail(300, "获取位置信息超时...");
                listener = null;
            }
        }
    };


    private AMapLocationListener amapListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            int code = aMapLocation.getErrorCode();
            String msg = aMapLocation.getErrorInfo();
            if (code == 0) {
                // Only the cache depends on accuracy; the listener is notified of any successful
                // fix.
                if (aMapLocation.getAccuracy() <= ERROR_RADIUS) {// 误差半径不超过1000m,则记录位置
                    currLocation = aMapLocation;
                    locationTime = System.currentTimeMillis();
                }
                if (listener != null) {
                    listener.onLocationSuccess(aMapLocation);
                    listener = null;
                    handler.removeCallbacks(run);
                }
                // After a success the client is stopped. On failure it keeps running at INTERVAL,
                // and later successes still update the cache.
                mAMapLocationClient.stopLocation();
                mAMapLocationClient.onDestroy();
            } else {// 定位失败
                if (listener != null) {
                    listener.onLocationFail(code, msg);
                    listener = null;
                    handler.removeCallbacks(run);

                }
            }
        }
    };

    private LocationListener googleListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            // These updates only refresh the cache and never notify the listener.
            if (location.getAccuracy() <= ERROR_RADIUS) {// 误差半径不超过1000m
                currLocation = location;
                locationTime = System.currentTimeMillis();
            }
        }
    };

    /**
     * The first context is kept for the life of the process; contexts passed in later calls are
     * ignored.
     */
    public static LocationUtils createInstance(Context ctx) {
        if (location == null) {
            location = new LocationUtils(ctx);
        }

        return location;
    }

    public static LocationUtils getInstance() {
        return location;
    }

    private LocationUtils(Context ctx) {
        this.context = ctx;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The provider list is read once here; isEnable and startLocation reuse it.
        intervalProviders = locationManager.getAllProviders();
    }



    public interface OnLocationListener {
        void onLocationSuccess(AMapLocation location);

        void onLocationFail(int code, String msg);
    }

    /**
     * 定位总开关是否打开
     *
     * @return
     */
    public boolean isEnable() {
        for (String str : intervalProviders) {
            if (locationManager.isProviderEnabled(str)) {
                return true;
            }
        }

        return false;
    }

    private OnLocationListener listener;
    /**
     * Milliseconds between updates, used for both the AMap client and LocationManager.
     */
    private static long INTERVAL = 10000;        /* 10sec */


    /**
     * 开始定位
     */
    public void startLocation() {
        startLocation(null);
    }

    public void startLocation(OnLocationListener listener) {
        startLocation(listener, TIMEOUT_LONG);
    }

    /**
     * Cancels any old timeout first and schedules a new one only when a listener is given;
     * startLocation(l) waits 15000 ms. The previous client and updates are destroyed before new
     * ones are created.
     */
    public void startLocation(OnLocationListener listener, long timeLong) {
        handler.removeCallbacks(run);
        if (listener != null)
            handler.postDelayed(run, timeLong);
        this.listener = listener;
        destroy();
        mAMapLocationClient = new AMapLocationClient(context);
        //设置定位监听
        mAMapLocationClient.setLocationListener(amapListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(INTERVAL);
        //给定位客户端对象设置定位参数
        mAMapLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mAMapLocationClient.startLocation();

        // Registers googleListener for every provider on each call. These updates, 10 s and 10 m
        // apart, are removed by destroy.
        for (String str : intervalProviders)
            locationManager.requestLocationUpdates(str, INTERVAL, 10f, googleListener);
    }

    AMapLocationClient mAMapLocationClient;
    AMapLocationClientOption mLocationOption;

    /**
     * 返回1.5分钟内的定位结果
     *
     * @return
     */
    public Location fetchCurrLocation() {
        Location location = null;
        // locationTime starts at 0, so before any accurate fix the age is huge and null is
        // returned. A fix 100 s old also gives null.
        if ((System.currentTimeMillis() - locationTime) <= POSITION_VALIDITY_TIME && isEnable()) { // 1.5分钟内的精确位置
            location = currLocation;
        }
        return location;
    }

    /**
     * Removes the LocationManager updates; leaves any pending timeout in place.
     */
    public void destroy() {
        locationManager.removeUpdates(googleListener);
        if (mAMapLocationClient != null) {
            mAMapLocationClient.onDestroy();
        }
        this.mAMapLocationClient = null;
        this.mLocationOption = null;
    }
}
