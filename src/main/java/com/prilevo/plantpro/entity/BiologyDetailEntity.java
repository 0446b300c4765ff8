/*
 * Bean for one species detail: its pictures, its description entries, and its Chinese and
 * scientific names. Either list may be null if the reply omits it, so readers must check before
 * iterating. The class only stores what it is given and does no checking.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

import java.util.List;

/**
 * Species detail (/app/taxon/id/info/version1, /app/taxon/name/info/version1).
 */
public class BiologyDetailEntity extends BaseEntity {

    private List<BiologyImgEntity> multimediaInfo;    // 图片，为空时不显示轮播
    private List<BiologyDescEntity> descriptionInfo;    // 描述
    /**
     * This name and the scientific name below are separate fields. Neither is derived from the
     * other, so either can be null on its own.
     */
    private String speciesCn;    // 中文名
    private String species;    // 学名

    public List<BiologyImgEntity> getMultimediaInfo() {
        return multimediaInfo;
    }

    public void setMultimediaInfo(List<BiologyImgEntity> multimediaInfo) {
        this.multimediaInfo = multimediaInfo;
    }

    public List<BiologyDescEntity> getDescriptionInfo() {
        return descriptionInfo;
    }

    public void setDescriptionInfo(List<BiologyDescEntity> descriptionInfo) {
        this.descriptionInfo = descriptionInfo;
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
}
