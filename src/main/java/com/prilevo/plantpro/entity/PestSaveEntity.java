/*
 * Holds one identification result being saved: names, biological state, infected crop and count, a
 * check code and message, and images in two forms. Images can arrive as plain URL strings in
 * ImageList or as ImgEntity objects in imageList. getImageList rebuilds the ImgEntity list from
 * the strings whenever any are present, so the string list takes precedence over whatever was set.
 * position starts at -1, and every other member is a plain accessor.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

import java.util.ArrayList;

/**
 *  中文名 英文名 属名 种名 生物状态
 */
public class PestSaveEntity extends BaseEntity {


    /***
     * 特征-保存顺序
     */
    private int position = -1;

    /**
     *  中文名
     */
    private String rname;
    /**
     *  属名
     */
    private String tname;

    private String inspectionId;
    private String recordId;
    /**
     *  种名
     */
    private String qname;
    /**
     * 生物学使状态名称 活体 带病
     */
    private String isalive;
    /**
     * 物种的名称
     */
    private String species;

    /**
     * 校验状态码
     */
    private int code;


    /**
     * 主要侵染作物
     */
    private String infection;
    /**
     * 检测数量
     */
    private String infectnum;


    /**
     *  梨火疫病-枯梨Erwiniaamylovora(Burrill)Winslowetal.
     */
    private String quarantina;

    private String speciesCn;

    /**
     * 保存到本地或者搜索出来的图片
     */
    private ArrayList<String> ImageList;


    /**
     * 转化后用来穿件pest的img数组
     */
    private ArrayList<ImgEntity> imageList;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getInfectnum() {
        return infectnum;
    }

    public void setInfectnum(String infectnum) {
        this.infectnum = infectnum;
    }

    public String getInfection() {
        return infection;
    }

    public void setInfection(String infection) {
        this.infection = infection;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    private String message;


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getInspectionId() {
        return inspectionId;
    }

    public void setInspectionId(String inspectionId) {
        this.inspectionId = inspectionId;
    }

    public String getSpecies() {
        return species;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    public String getIsalive() {
        return isalive;
    }

    public void setIsalive(String isalive) {
        this.isalive = isalive;
    }

    public String getQname() {
        return qname;
    }

    public void setQname(String qname) {
        this.qname = qname;
    }

    public String getSpeciesCn() {
        return speciesCn;
    }

    public void setSpeciesCn(String speciesCn) {
        this.speciesCn = speciesCn;
    }

    public String getQuarantina() {
        return quarantina;
    }

    public void setQuarantina(String quarantina) {
        this.quarantina = quarantina;
    }

    public ArrayList<ImgEntity> getImageList() {
        //  如果图片list不为空，则重新转化为imgEntity列表
        if(ImageList != null && !ImageList.isEmpty()){

            imageList = new ArrayList<>();
            for(String url:ImageList){
                ImgEntity imgEntity = new ImgEntity("",url);
                imageList.add(imgEntity);
            }
        }

        // With neither source present, an empty list is created and kept, so the result is never
        // null and later calls return the same instance.
        if(imageList == null ){
            imageList = new ArrayList<>();
        }
        return imageList;
    }

    public void setImageList(ArrayList<ImgEntity> imageList) {
        this.imageList = imageList;
    }
}
