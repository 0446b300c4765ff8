/*
 * Plain bean for one weather record, holding either current conditions or one day's forecast.
 * Every field is a String, including temperatures and humidity. Any field left unset reads as
 * null, so a reader must check for null and parse the text itself before any arithmetic.
 */
package com.cydanix.maplibrary.entity;

/**
 * 实时天气或某一天的预报
 */
public class WeatherEntity {

    private String weather;// 天气现象
    private String reportTime;// 发布时间
    /**
     * Kept as text as received. Parse it before comparing or converting units.
     */
    private String temperature;// 实时温度
    private String humidity;// 湿度
    private String windDirection;// 风向
    private String windPower;// 风力
    /**
     * Display text for the weekday. Nothing here derives it from date, so the two can disagree if
     * set separately.
     */
    private String week;// 周几，如 周一
    private String dayTemp;// 白天温度
    private String nightTemp;// 夜间温度
    private String date;// 日期

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public String getWindPower() {
        return windPower;
    }

    public void setWindPower(String windPower) {
        this.windPower = windPower;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDayTemp() {
        return dayTemp;
    }

    public void setDayTemp(String dayTemp) {
        this.dayTemp = dayTemp;
    }

    public String getNightTemp() {
        return nightTemp;
    }

    public void setNightTemp(String nightTemp) {
        this.nightTemp = nightTemp;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
