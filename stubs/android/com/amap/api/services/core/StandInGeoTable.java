/*
 * Plain stand-in for the AMap SDK (map renderer, location device and geodata service), not AMap
 * itself: the small table of places and city weather that the stand-in's location client, reverse
 * geocoder, place search, input tips and weather search answer from. Coordinates are GCJ-02.
 *
 * Places: 天安门广场 (北京), 人民广场 (上海), 西湖风景名胜区 and 浙江大学紫金港校区 (杭州),
 * 河南农业大学 (郑州), 天府广场 (成都), 黄鹤楼 (武汉). Weather: the six cities 北京市, 上海市, 杭州市,
 * 郑州市, 成都市, 武汉市, live weather and a forecast of four days from today.
 */
package com.amap.api.services.core;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class StandInGeoTable {

    /** A point further than this from every place has no address here. */
    public static final double NEAR_KM = 30;

    public static final class Place {
        public final String name, province, city, district, street;
        public final double lat, lng;

        Place(String name, double lat, double lng, String province, String city, String district, String street) {
            this.name = name;
            this.lat = lat;
            this.lng = lng;
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
        }

        /** Province, city (left out where it repeats the province, as for 北京), district and street. */
        public String area() {
            return province + (province.equals(city) ? "" : city) + district + street;
        }

        /** Reverse-geocoded address, e.g. 浙江省杭州市西湖区北山街西湖风景名胜区. */
        public String formatAddress() {
            return area() + name;
        }

        /** Address a location fix carries, e.g. 浙江省杭州市西湖区北山街靠近西湖风景名胜区. */
        public String nearAddress() {
            return area() + "靠近" + name;
        }
    }

    /** Live weather and four forecast days (day, night temperature) of a city. */
    public static final class CityWeather {
        public final String city, province, weather, temperature, humidity, windDirection, windPower;
        final int[][] forecastTemps;

        CityWeather(String city, String province, String weather, String temperature, String humidity,
                    String windDirection, String windPower, int[][] forecastTemps) {
            this.city = city;
            this.province = province;
            this.weather = weather;
            this.temperature = temperature;
            this.humidity = humidity;
            this.windDirection = windDirection;
            this.windPower = windPower;
            this.forecastTemps = forecastTemps;
        }
    }

    /** One forecast day: date yyyy-MM-dd, AMap week "1" (Monday) .. "7" (Sunday), temperatures. */
    public static final class Day {
        public final String date, week, dayTemp, nightTemp;

        Day(String date, String week, String dayTemp, String nightTemp) {
            this.date = date;
            this.week = week;
            this.dayTemp = dayTemp;
            this.nightTemp = nightTemp;
        }
    }

    public static final List<Place> PLACES = new ArrayList<>();
    public static final List<CityWeather> WEATHER = new ArrayList<>();

    static {
        PLACES.add(new Place("天安门广场", 39.903740, 116.397827, "北京市", "北京市", "东城区", "东长安街"));
        PLACES.add(new Place("人民广场", 31.232225, 121.475730, "上海市", "上海市", "黄浦区", "人民大道"));
        PLACES.add(new Place("西湖风景名胜区", 30.258940, 120.149540, "浙江省", "杭州市", "西湖区", "北山街"));
        PLACES.add(new Place("浙江大学紫金港校区", 30.305100, 120.084500, "浙江省", "杭州市", "西湖区", "余杭塘路"));
        PLACES.add(new Place("河南农业大学", 34.786720, 113.645810, "河南省", "郑州市", "金水区", "农业路"));
        PLACES.add(new Place("天府广场", 30.657420, 104.065840, "四川省", "成都市", "青羊区", "人民南路一段"));
        PLACES.add(new Place("黄鹤楼", 30.545090, 114.302700, "湖北省", "武汉市", "武昌区", "民主路"));

        WEATHER.add(new CityWeather("北京市", "北京市", "晴", "26", "35", "西北", "≤3",
                new int[][]{{28, 16}, {27, 15}, {25, 14}, {26, 15}}));
        WEATHER.add(new CityWeather("上海市", "上海市", "多云", "24", "72", "东南", "4",
                new int[][]{{25, 19}, {24, 18}, {26, 20}, {27, 21}}));
        WEATHER.add(new CityWeather("杭州市", "浙江省", "小雨", "21", "88", "东", "≤3",
                new int[][]{{22, 17}, {23, 17}, {25, 18}, {24, 18}}));
        WEATHER.add(new CityWeather("郑州市", "河南省", "阴", "19", "56", "北", "4",
                new int[][]{{21, 11}, {23, 12}, {24, 13}, {22, 12}}));
        WEATHER.add(new CityWeather("成都市", "四川省", "雾", "17", "93", "无风向", "≤3",
                new int[][]{{20, 14}, {21, 15}, {22, 15}, {21, 14}}));
        WEATHER.add(new CityWeather("武汉市", "湖北省", "雷阵雨", "27", "80", "南", "5",
                new int[][]{{29, 22}, {28, 21}, {30, 22}, {29, 23}}));
    }

    private StandInGeoTable() {
    }

    /** The place nearest to the point, or null when none lies within NEAR_KM. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestKm = NEAR_KM;
        for (Place place : PLACES) {
            double km = distanceKm(lat, lng, place.lat, place.lng);
            if (km <= bestKm) {
                best = place;
                bestKm = km;
            }
        }
        return best;
    }

    /** Places whose name or address holds the keyword, inside the area when one is given. */
    public static List<Place> search(String keyword, String area) {
        List<Place> found = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return found;
        }
        String key = keyword.trim();
        String inArea = area == null ? "" : shortName(area.trim());
        for (Place place : PLACES) {
            if (!place.formatAddress().contains(key)) {
                continue;
            }
            if (inArea.isEmpty() || place.area().contains(inArea)) {
                found.add(place);
            }
        }
        return found;
    }

    /** Weather of a city named with or without 市, or of a province's city; null when unknown. */
    public static CityWeather weather(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        String key = shortName(name.trim());
        for (CityWeather weather : WEATHER) {
            if (shortName(weather.city).equals(key)) {
                return weather;
            }
        }
        for (CityWeather weather : WEATHER) {
            if (shortName(weather.province).equals(key)) {
                return weather;
            }
        }
        return null;
    }

    /** Four days from today, each with its date and AMap week number. */
    public static List<Day> forecast(CityWeather weather) {
        List<Day> days = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        for (int[] temps : weather.forecastTemps) {
            // Calendar counts Sunday as 1; AMap counts Monday as 1 and Sunday as 7.
            int week = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            days.add(new Day(format.format(calendar.getTime()), String.valueOf(week),
                    String.valueOf(temps[0]), String.valueOf(temps[1])));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The current hour, as weather reports give it: yyyy-MM-dd HH:00:00. */
    public static String reportTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:00:00", Locale.CHINA).format(Calendar.getInstance().getTime());
    }

    public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String shortName(String name) {
        return name.replaceAll("(省|市)$", "");
    }
}
