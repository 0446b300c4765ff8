/*
 * Data holder for one pest sighting on the nearby map, filled from the reply by field name with no
 * logic of its own; every value, coordinates included, stays the text the reply sends.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A pest record on the nearby map (mapList of /app/v1/map/user/location).
 */
public class NearbyEntity extends BaseEntity {

    private String name;    // 名称
    /**
     * Latitude and longitude are strings, so a blank or null value fails only where a caller
     * parses it into a number.
     */
    private String lat;    // 纬度
    private String lng;    // 经度
    private String path;    // 图片
    private String time;    // 时间

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
