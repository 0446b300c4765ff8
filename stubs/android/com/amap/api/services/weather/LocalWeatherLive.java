/*
 * Plain stand-in for the AMap SDK (map renderer, location device and geodata service), not AMap
 * itself: a city's live weather.
 */
package com.amap.api.services.weather;

public class LocalWeatherLive {
    private final String weather;
    private final String reportTime;
    private final String temperature;
    private final String humidity;
    private final String windDirection;
    private final String windPower;

    LocalWeatherLive(String weather, String reportTime, String temperature, String humidity, String windDirection, String windPower) {
        this.weather = weather;
        this.reportTime = reportTime;
        this.temperature = temperature;
        this.humidity = humidity;
        this.windDirection = windDirection;
        this.windPower = windPower;
    }

    public String getWeather() {
        return weather;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindPower() {
        return windPower;
    }
}
