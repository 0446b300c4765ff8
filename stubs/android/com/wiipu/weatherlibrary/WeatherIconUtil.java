/*
 * Replacement for WeatherIconUtil (com.wiipu.weatherlibrary, not served here), written from its one
 * caller: maps a weather word of the weather service to an icon, one plain placeholder icon
 * (res/drawable-xhdpi/ico_weather_*.png) per kind of weather, or 0 for a word it does not know.
 */
package com.wiipu.weatherlibrary;

public class WeatherIconUtil {

    public static int getWeatherIconResId(String weather) {
        if (weather == null) {
            return 0;
        }
        // Mixed words go to their strongest part first: 雷阵雨 is thunder, 雨夹雪 sleet, 晴间多云 cloudy.
        if (weather.contains("雷")) {
            return R.drawable.ico_weather_thunder;
        }
        if ((weather.contains("雨") && weather.contains("雪")) || weather.contains("冻雨") || weather.contains("冰雹")) {
            return R.drawable.ico_weather_sleet;
        }
        if (weather.contains("雪")) {
            return R.drawable.ico_weather_snow;
        }
        if (weather.contains("雨")) {
            return R.drawable.ico_weather_rain;
        }
        if (weather.contains("雾") || weather.contains("霾")) {
            return R.drawable.ico_weather_fog;
        }
        if (weather.contains("沙") || weather.contains("尘")) {
            return R.drawable.ico_weather_dust;
        }
        if (weather.contains("风")) {
            return R.drawable.ico_weather_wind;
        }
        if (weather.contains("阴")) {
            return R.drawable.ico_weather_overcast;
        }
        if (weather.contains("云")) {
            return R.drawable.ico_weather_cloudy;
        }
        if (weather.contains("晴")) {
            return R.drawable.ico_weather_sunny;
        }
        return 0;
    }
}
