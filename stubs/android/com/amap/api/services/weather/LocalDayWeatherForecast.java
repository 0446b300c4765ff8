/*
 * Plain stand-in for the AMap SDK (map renderer, location device and geodata service), not AMap
 * itself: one forecast day: date yyyy-MM-dd, week "1" (Monday) .. "7" (Sunday), day
 * and night temperatures.
 */
package com.amap.api.services.weather;

public class LocalDayWeatherForecast {
    private final String date;
    private final String week;
    private final String dayTemp;
    private final String nightTemp;

    LocalDayWeatherForecast(String date, String week, String dayTemp, String nightTemp) {
        this.date = date;
        this.week = week;
        this.dayTemp = dayTemp;
        this.nightTemp = nightTemp;
    }

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public String getDayTemp() {
        return dayTemp;
    }

    public String getNightTemp() {
        return nightTemp;
    }
}
