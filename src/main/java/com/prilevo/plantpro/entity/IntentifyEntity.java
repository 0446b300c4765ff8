/*
 * Bean for one row of the identification history: id, confirmed name, place, picture and time.
 * Despite the similar name, it has different fields from IndentifyEntity. Keep the two apart when
 * mapping replies.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A row of the identification history (evidenceInfo of /app/v1/identify/list).
 */
public class IntentifyEntity extends BaseEntity {

    private String id;    // 记录id
    private String chname;    // 确认的名称
    private String location;    // 地点
    private String path;    // 图片
    /**
     * The time is plain text, never parsed here.
     */
    private String time;    // 时间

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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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
