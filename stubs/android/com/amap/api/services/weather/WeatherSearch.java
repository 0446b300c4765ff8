/*
 * Plain stand-in for the AMap SDK (map renderer, location device and geodata service), not AMap
 * itself: weather from the stand-in's table (StandInGeoTable.WEATHER), looked up by
 * city name with or without 市, or by province name (its city in the table). Answers come
 * asynchronously on the main thread: code 1000 with the live weather or the four-day forecast, or
 * code 1901 (invalid parameter) without a result for a name the table lacks.
 */
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StandInGeoTable;

import java.util.ArrayList;
import java.util.List;

public class WeatherSearch {
    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        final WeatherSearchQuery asked = query;
        final StandInGeoTable.CityWeather weather = StandInGeoTable.weather(asked.getCity());
        final String reportTime = StandInGeoTable.reportTime();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                int rCode = weather == null ? 1901 : 1000;
                if (asked.getType() == WeatherSearchQuery.WEATHER_TYPE_LIVE) {
                    LocalWeatherLive live = weather == null ? null : new LocalWeatherLive(weather.weather, reportTime,
                            weather.temperature, weather.humidity, weather.windDirection, weather.windPower);
                    listener.onWeatherLiveSearched(new LocalWeatherLiveResult(live), rCode);
                } else {
                    LocalWeatherForecast forecast = null;
                    if (weather != null) {
                        List<LocalDayWeatherForecast> days = new ArrayList<>();
                        for (StandInGeoTable.Day day : StandInGeoTable.forecast(weather)) {
                            days.add(new LocalDayWeatherForecast(day.date, day.week, day.dayTemp, day.nightTemp));
                        }
                        forecast = new LocalWeatherForecast(days, reportTime);
                    }
                    listener.onWeatherForecastSearched(new LocalWeatherForecastResult(forecast), rCode);
                }
            }
        });
    }

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }
}
