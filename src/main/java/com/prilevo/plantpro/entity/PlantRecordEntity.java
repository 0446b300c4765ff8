/*
 * Holds one row of the farming record list: id, crop, situation text, entry time and a picture
 * address. All are strings copied from the reply by field name, with no logic here.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A farming record row (rows of /app/v1/plantrecord/list).
 */
public class PlantRecordEntity extends BaseEntity {

    private String id;    // 记录id
    private String cropName;    // 作物
    private String situation;    // 情况
    /**
     * Kept as the raw text the reply sends; nothing in this class parses or formats it for
     * display.
     */
    private String inputtime;    // 录入时间
    private String url;    // 图片

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public String getSituation() {
        return situation;
    }

    public void setSituation(String situation) {
        this.situation = situation;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
