/*
 * Holds a farming record's text fields together with its list of UploadImgEntity pictures. It is
 * filled from the detail reply by field name and has no logic of its own.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

import java.util.List;

/**
 * A farming record with its pictures (/app/v1/plantrecord/detail); the edit screen sends the same
 * names back (action, planttime, cropName, detail).
 */
public class PlantRecordDetailEntity extends BaseEntity {

    private String id;    // 记录id
    private String action;    // 操作
    private String planttime;    // 日期
    private String cropName;    // 作物
    private String detail;    // 详情
    /**
     * Null when the reply carries no imgs array, since nothing here creates the list; each
     * element's uploadId is what the image lists join.
     */
    private List<UploadImgEntity> imgs;    // 图片

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPlanttime() {
        return planttime;
    }

    public void setPlanttime(String planttime) {
        this.planttime = planttime;
    }

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    /**
     * getDetatil and setDetatil wrap the field detail. Mapping by field uses detail, while
     * bean-style property lookup sees detatil.
     */
    public String getDetatil() {
        return detail;
    }

    public void setDetatil(String detail) {
        this.detail = detail;
    }

    public List<UploadImgEntity> getImgs() {
        return imgs;
    }

    public void setImgs(List<UploadImgEntity> imgs) {
        this.imgs = imgs;
    }
}
