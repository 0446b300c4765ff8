/*
 * Bean for one row of the identification requests list: record id, time, the two species names and
 * a picture address. All values are Strings stored as given, and nothing here checks or converts
 * them.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A row of the identification requests list (identifyInfo of
 * /app/user/identification/list/version1).
 */
public class IndentifyEntity extends BaseEntity {

    private String id;    // 记录id
    /**
     * The time stays a string as received. Sorting or comparing rows by it needs parsing first.
     */
    private String time;    // 时间 yyyy-MM-dd...
    private String speciesCn;    // 中文名
    private String species;    // 学名
    private String imageUrl;    // 图片

    /**
     * The record id is the key a caller would use to fetch or open this request.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSpeciesCn() {
        return speciesCn;
    }

    public void setSpeciesCn(String speciesCn) {
        this.speciesCn = speciesCn;
    }

    public String getSpecies() {
        return species;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
