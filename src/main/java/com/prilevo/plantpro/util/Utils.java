/*
 * Static helpers for the app's screens: a double-press exit check, a location-enabled check,
 * rendering a View to a Bitmap, converting between date strings and timestamps, relative-time
 * text, reading GPS coordinates from a photo's EXIF tags, and clearing the image cache on a
 * background thread. The only shared state is the static exitTime used by exitApp. getStringToDate
 * returns milliseconds, while both getTimeDiff overloads work in seconds and multiply by 1000 only
 * when they fall back to getDateToString.
 */
package com.prilevo.plantpro.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.cydanix.baselibrary.util.ToastUtils;
import com.prilevo.plantpro.ConstantConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class Utils {

    /**
     * Time in milliseconds of the last first press; it starts at 0, so the first press always
     * shows the toast.
     */
    public static long exitTime;
    private static final String TAG = "Utils";

    /**
     * 退出程序
     *
     * @param activity
     */
    public static void exitApp(Activity activity) {

        // Example: a press at 10000 ms stores exitTime; a second press at 11500 ms gives 1500,
        // which is not over 2000, so the activity finishes.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils.showToastShort(activity, "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            // Hands result code -2 to whichever activity started this one, before finishing.
            activity.setResult(-2);
            activity.finish();
        }
    }

    /**
     * 判断gps是否开启
     *
     * @param context
     * @return
     */
    public static boolean isLocationEnabled(Context context) {

        // From KITKAT on, LOCATION_MODE is read; on older versions any non-empty allowed-providers
        // string counts as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * View转换成Bitmap
     *
     * @param view
     * @return
     */
    public static Bitmap getViewBitmap(View view, int width, int height) {
        Bitmap bitmap = null;
        try {
            view.setDrawingCacheEnabled(true);
            //启用DrawingCache并创建位图
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            //这个方法也非常重要，设置布局的尺寸和位置
            if (width > 0 && height > 0) {
                view.layout(0, 0, width, height);
            } else {
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
            view.buildDrawingCache();
            bitmap = Bitmap.createBitmap(view.getDrawingCache());
            //创建一个DrawingCache的拷贝，因为DrawingCache得到的位图在禁用后会被回收
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * View转换成Bitmap
     *
     * @param view
     * @return
     */
    public static Bitmap getViewBitmap(View view) {

        return getViewBitmap(view, 0, 0);
    }


    /**
     * 时间字符串 yyyy-MM-dd HH:mm:ss 转化成时间截
     */

    public static long getStringToDate(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 时间截转化成时间 yyyy-MM-dd
     */

    public static String getDateToString(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date(time);
        return sdf.format(d);
    }

    public static void main(String[] arg) {


        getTimeArr("1552546678");

    }

    /**
     * 获取时间
     *
     * @param time
     * @return
     */
    public static String[] getTimeArr(String time) {

        String[] arr = new String[]{"", "", ""};

        try {
            String[] times = time.split("-");
            if (times.length >= 3) {
                for (int i = 0; i < 3; i++) {
                    arr[i] = times[i];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return arr;
    }

    /**
     * 获取时间差
     *
     * @return
     */
    public static String getTimeDiff(long dataTime) {

        long currentTime = System.currentTimeMillis() / 1000;

        return getTimeDiff(dataTime, currentTime);
    }


    /**
     * A dataTime after newTime returns the same text as a gap under a minute.
     */
    public static String getTimeDiff(long dataTime, long newTime) {
        if (dataTime > newTime) {
            return "刚刚";
        }
        long diff = newTime - dataTime;
        // The constant expressions reduce to seconds per unit: 86400 per day, 3600 per hour and 60
        // per minute.
        long days = diff / (1000 * 60 * 60 * 24 / 1000);

        // A gap of three or more whole days shows a plain date: 260000 s gives 3 days and so a
        // date, while 200000 s gives 2 days and so the days-ago text.
        if (days > 2) {
            return getDateToString(dataTime * 1000);
        }

        long hours = (diff - days * (1000 * 60 * 60 * 24 / 1000)) / (1000 * 60 * 60 / 1000);
        long minutes = (diff - days * (1000 * 60 * 60 * 24 / 1000) - hours * (1000 * 60 * 60 / 1000)) / (1000 * 60 / 1000);
        long sec = (diff - days * (1000 * 60 * 60 * 24 / 1000) - hours * (1000 * 60 * 60 / 1000) - minutes * (1000 * 60 / 1000)) / 1000;

        // The largest nonzero unit wins. Example: a gap of 5000 s gives 0 days, 1 hour and 23
        // minutes, so the hours text for 1 is returned.
        if (days > 0) {
            return days + "天前";
        } else if (hours > 0) {
            return hours + "小时前";
        } else if (minutes > 0) {
            return minutes + "分钟前";
        } else {
            return "刚刚";
        }
    }

    /**
     * 获取经度纬度
     *
     * @param imagePath
     * @return
     */
    public static HashMap<String, String> getPhotoLocation(String imagePath) {
        // Returns null when the GPS tags are missing or the file cannot be read.
        HashMap photoLocMap = null;
        try {
            ExifInterface exif = new ExifInterface(imagePath);

            String DATETIME = exif.getAttribute(ExifInterface.TAG_DATETIME);
            String PHOTO_MAKER = exif.getAttribute(ExifInterface.TAG_MAKE);
            String PHOTO_MODE = exif.getAttribute(ExifInterface.TAG_MODEL);
            String LATITUDE_STR = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String LONGITUDE_STR = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String LATITUDE_REF = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String LONGITUDE_REF = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

            // Both values stay 0 unless all four GPS tags are present.
            float LATITUDE = 0, LONGITUDE = 0;
            if (LATITUDE_STR != null && LATITUDE_REF != null && LONGITUDE_STR != null && LONGITUDE_REF != null) {
                LATITUDE = convertRationalLatLonToFloat(LATITUDE_STR, LATITUDE_REF);
                LONGITUDE = convertRationalLatLonToFloat(LONGITUDE_STR, LONGITUDE_REF);
            }
            // A point at exactly 0,0 is treated as having no location; otherwise the map holds
            // "lat" and "lng" as float strings.
            if (LATITUDE != 0 || LONGITUDE != 0) {
                photoLocMap = new HashMap<>();
                photoLocMap.put("lat", String.valueOf(LATITUDE));
                photoLocMap.put("lng", String.valueOf(LONGITUDE));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return photoLocMap;
    }


    /**
     * Expects three comma-separated rationals for degrees, minutes and seconds. Example:
     * "30/1,15/1,3000/100" with ref "S" gives 30 + 0.25 + 0.008333 = 30.258333, returned as
     * -30.258333. A ref of "S" or "W" negates the result.
     */
    private static float convertRationalLatLonToFloat(String rationalString, String ref) {
        String[] parts = rationalString.split(",");
        String[] pair;
        pair = parts[0].split("/");
        double degrees = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());
        pair = parts[1].split("/");
        double minutes = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());
        pair = parts[2].split("/");
        double seconds = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());
        double result = degrees + (minutes / 60) + (seconds / 3600);
        if ("S".equals(ref) || "W".equals(ref)) {
            return (float) -result;
        }
        return (float) result;
    }

    public static void clearCachImg() {

        clearCachImg(null);
    }

    /**
     * delAllFile runs on the io scheduler and the observer is called on the main thread.
     * onComplete leads to claarSucc, and an exception thrown by delAllFile leads to onError and
     * claarFail. No item is emitted, so onNext is never called.
     */
    public static void clearCachImg(final ClearListener listener) {

        Observable<Integer> observable= Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {

                FileUtils.delAllFile(ConstantConfig.savePath);
                e.onComplete();
            }
        });

        DisposableObserver<Integer> observer = new DisposableObserver<Integer>() {


            @Override
            public void onComplete() {

                if (listener != null){
                    listener.claarSucc();
                }
            }


            @Override
            public void onError(Throwable e) {

                if (listener != null){
                    listener.claarFail();
                }
            }

            @Override
            public void onNext(Integer noteEntity) {
            }

        };

        observable.subscribeOn(Schedulers.io())//指定被观察者的线程
                .observeOn(AndroidSchedulers.mainThread())//指定观察者的线程（UI线程）
                .subscribe(observer);//订阅
    }

    /**
     * Called on the main thread; each clear triggers exactly one of the two methods.
     */
    public interface ClearListener {

        void claarSucc();

        void claarFail();
    }
}
