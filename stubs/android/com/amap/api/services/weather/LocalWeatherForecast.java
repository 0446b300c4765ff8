/*
 * Plain stand-in for the AMap SDK (map renderer, location device and geodata service), not AMap
 * itself: a city's forecast, one entry per day, and the time it was issued.
 */
package com.amap.api.services.weather;

import java.util.List;

public class LocalWeatherForecast {
    private final List<LocalDayWeatherForecast> days;
    private final String reportTime;

    LocalWeatherForecast(List<LocalDayWeatherForecast> days, String reportTime) {
        this.days = days;
        this.reportTime = reportTime;
    }

    public List<LocalDayWeatherForecast> getWeatherForecast() {
        return days;
    }

    public String getReportTime() {
        return reportTime;
    }
}
