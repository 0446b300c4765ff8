/*
 * Wraps the AMap weather search so a caller can ask for a city's multi-day forecast or its live
 * weather by name, and get the result back as WeatherEntity objects. The constructor builds one
 * OnWeatherSearchListener. Both search methods attach it to each new WeatherSearch they create.
 * The listener turns the SDK result into entities and passes them to the caller's WeatherListener.
 * Each SDK callback ends in exactly one of the three WeatherListener methods, and it arrives
 * asynchronously after searchWeatherAsyn returns. Each search call replaces the stored query and
 * search object, so this instance holds only the latest request.
 */
package com.cydanix.maplibrary;

import android.content.Context;

import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.cydanix.maplibrary.entity.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @name 高德地图之天气查询类
 */
public class WeatherUtils {

    /**
     * Receives the converted results. It must be non-null whenever a result arrives, because the
     * SDK listener below calls it directly.
     */
    private WeatherListener mWeatherListener;

    private Context mContext;
    /**
     * Replaced by each search call. It holds the city and the forecast or live type of the latest
     * request.
     */
    private WeatherSearchQuery mquery;
    /**
     * Each call creates a fresh WeatherSearch instead of reusing one, and this field keeps only
     * the most recent.
     */
    private WeatherSearch mweathersearch;
    /**
     * One converter is shared by both search types, and the SDK calls the method that matches the
     * query type.
     */
    private WeatherSearch.OnWeatherSearchListener mWeatherSearchListener;


    /**
     * Callers get one of three outcomes: a forecast list with its report time, a single live
     * reading, or a failure.
     */
    public interface WeatherListener {
        void onWeatherForecastSearched(ArrayList<WeatherEntity> entities, String reportTime);

        void onWeatherLiveSearched(WeatherEntity entity);

        void onWeatherSearchedFail();
    }

    /**
     * Stores the context used to create each WeatherSearch and builds the shared SDK listener. No
     * search starts until a search method is called.
     */
    public WeatherUtils(Context context, WeatherListener weatherSearchListener) {

        this.mContext = context;
        this.mWeatherListener = weatherSearchListener;

        mWeatherSearchListener = new WeatherSearch.OnWeatherSearchListener() {
            @Override
            public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
                // Only result code 1000 counts as success. Any other code reports
                // onWeatherSearchedFail, and so does a null result or null live data.
                if (rCode == 1000) {
                    if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {

                        LocalWeatherLive liveResult = weatherLiveResult.getLiveResult();

                        // Copies the six live fields. Week, date and day/night temperatures are
                        // not set for a live reading.
                        WeatherEntity entity = new WeatherEntity();

                        entity.setWeather(liveResult.getWeather());
                        entity.setReportTime(liveResult.getReportTime());
                        entity.setTemperature(liveResult.getTemperature());
                        entity.setHumidity(liveResult.getHumidity());
                        entity.setWindDirection(liveResult.getWindDirection());
                        entity.setWindPower(liveResult.getWindPower());

                        mWeatherListener.onWeatherLiveSearched(entity);
                    } else {
                        mWeatherListener.onWeatherSearchedFail();
                    }
                } else {
                    mWeatherListener.onWeatherSearchedFail();

                }
            }

            @Override
            public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult, int rCode) {
                // A forecast needs code 1000 and a non-empty day list. A missing result, a null
                // forecast or zero days all report failure rather than an empty list.
                if (rCode == 1000) {
                    if (weatherForecastResult != null && weatherForecastResult.getForecastResult() != null
                        && weatherForecastResult.getForecastResult().getWeatherForecast() != null
                        && weatherForecastResult.getForecastResult().getWeatherForecast().size() > 0) {
                        LocalWeatherForecast forecastResult = weatherForecastResult.getForecastResult();
                        List<LocalDayWeatherForecast> weatherForecast = forecastResult.getWeatherForecast();

                        ArrayList<WeatherEntity> list = new ArrayList<>();

                        WeatherEntity entity;

                        // One report time covers the whole forecast. It is copied into each day's
                        // entity and also passed to the caller separately.
                        String reportTime = forecastResult.getReportTime();

                        // Keeps the SDK's day order, so four forecast days give a four-element
                        // list.
                        for (LocalDayWeatherForecast forecast : weatherForecast) {
                            entity = new WeatherEntity();
                            // The SDK's week number becomes Chinese text through getWeek. An
                            // unexpected number leaves week as null.
                            entity.setWeek(getWeek(forecast.getWeek()));
                            entity.setReportTime(reportTime);
                            entity.setDayTemp(forecast.getDayTemp());
                            entity.setNightTemp(forecast.getNightTemp());
                            entity.setDate(forecast.getDate());

                            list.add(entity);
                        }

                        mWeatherListener.onWeatherForecastSearched(list, reportTime);
                    } else {
                        mWeatherListener.onWeatherSearchedFail();
                    }
                } else {
                    mWeatherListener.onWeatherSearchedFail();

                }
            }
        };
    }


    /**
     * 查询预报的天气
     *
     * @param cityname
     */
    public void searchForcastsWeather(String cityname) {

        // Forecast type, so the result comes back later through onWeatherForecastSearched.
        mquery = new WeatherSearchQuery(cityname, WeatherSearchQuery.WEATHER_TYPE_FORECAST);
        mweathersearch = new WeatherSearch(mContext);
        // The listener is attached before searchWeatherAsyn so that the asynchronous result has a
        // receiver.
        mweathersearch.setOnWeatherSearchListener(mWeatherSearchListener);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索

    }

    /**
     * 查询当前实时天气
     *
     * @param cityname
     */
    public void searchLiveWeather(String cityname) {

        // Live type, so the result comes back through onWeatherLiveSearched.
        mquery = new WeatherSearchQuery(cityname, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        mweathersearch = new WeatherSearch(mContext);
        mweathersearch.setOnWeatherSearchListener(mWeatherSearchListener);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索
    }

    /**
     * 根据周几的数字转为周几的文本
     *
     * @param index
     * @return
     */
    private String getWeek(String index) {
        String weekText;
        // index must be a numeric string, because Integer.valueOf throws NumberFormatException
        // otherwise. For example, "1" gives 周一, "3" gives 周三 and "7" gives 周日.
        switch (Integer.valueOf(index)) {
            case 1:
                weekText = "周一";
                break;
            case 2:
                weekText = "周二";
                break;
            case 3:
                weekText = "周三";
                break;
            case 4:
                weekText = "周四";
                break;
            case 5:
                weekText = "周五";
                break;
            case 6:
                weekText = "周六";
                break;
            case 7:
                weekText = "周日";
                break;
            // Numbers outside 1 to 7, such as 0 or 8, return null rather than throwing.
            default:
                weekText = null;
        }
        return weekText;
    }

}
