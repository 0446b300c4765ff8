package com.prilevo.plantpro.entity;

import java.util.ArrayList;

/**
 * A field record with its type and pictures (/app/v1/atlas/detail): the list row plus the
 * disease type (typeKey is its id, typeValue its name) and imgs.
 */
public class InfoColDetailEntity extends InformationEntity {

    /**
     * typeKey matches DiseaseTypeEntity's id and typeValue its name; change them together.
     */
    private String typeKey;    // 病害类型id
    private String typeValue;    // 病害类型名称
    /**
     * UploadImgEntity rather than ImgEntity; it starts null when the record has no pictures.
     */
    private ArrayList<UploadImgEntity> imgs;    // 图片

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public ArrayList<UploadImgEntity> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<UploadImgEntity> imgs) {
        this.imgs = imgs;
    }
}
