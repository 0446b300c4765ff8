/*
 * Holds one pest warning near the user: where it is, what it is, how far away it is and when it
 * was issued. Each value is the text the reply sends, filled by field name, with no logic of its
 * own.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A pest warning near the user (warnList of /app/v1/map/warn/list).
 */
public class WarnEntity extends BaseEntity {

    private String id;    // 预警id
    private String chname;    // 名称
    /**
     * Coordinates are strings, so placing the warning on a map means parsing them, and a null or
     * blank value fails only at that parse.
     */
    private String lat;    // 纬度
    private String lng;    // 经度
    private String path;    // 图片
    private String warnInfo;    // 预警内容
    /**
     * The distance arrives already worked out as text; nothing here computes it from lat and lng.
     */
    private String warnDistance;    // 距离
    private String time;    // 预警时间 yyyy-MM-dd

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChname() {
        return chname;
    }

    public void setChname(String chname) {
        this.chname = chname;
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

    public String getWarnInfo() {
        return warnInfo;
    }

    public void setWarnInfo(String warnInfo) {
        this.warnInfo = warnInfo;
    }

    public String getWarnDistance() {
        return warnDistance;
    }

    public void setWarnDistance(String warnDistance) {
        this.warnDistance = warnDistance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
