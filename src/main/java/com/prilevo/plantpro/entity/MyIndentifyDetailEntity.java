/*
 * Carries the details of one identification request as plain string fields plus a list of image
 * strings, with a getter and setter for each field. The only logic is isNeedIndentify, which reads
 * the status string to tell whether the request is still waiting for identification. Every other
 * accessor reads or writes a single field with no check or conversion, so an unset field stays
 * null. No field is final and setters may be called in any order, so code that reads the status
 * should set it first.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

import java.util.ArrayList;

public class MyIndentifyDetailEntity extends BaseEntity {


    /**
     * Identifier of this request, kept as a string so any format is stored exactly as given.
     */
    private String id;

    /**
     * Application time kept as the raw string it was set with; nothing here parses or formats it.
     */
    private String applytime;

    private String spname;

    /**
     * Identification status text; isNeedIndentify compares it against one exact literal, so any
     * other wording, extra whitespace or null counts as not pending.
     */
    private String idstatus;

    private String idway;

    private String isalive;

    private String institution;

    private String specialistName;

    private String tname;

    private String quarantina;

    private String species;
    /**
     * 种名
     */
    private String rankName;
    /**
     * 检测编号
     */
    private String inspectionNum;

    private String commodity;

    private String spstatus;

    private String rtime;

    private String origin;


    // 货物名称，货物组成
    private String goods;

    private String custom;

    private String quantificat;

    private String idtype;

    /**
     * Reference to a related record, stored and returned unchanged with no validation.
     */
    private String recordId;


    private String speciesCn;

    private String username;

    /**
     * Image strings for the request; getImageList hands back this same list object, so changes a
     * caller makes to it show up in this entity.
     */
    private ArrayList<String> imageList;

    /**
     * 是否待鉴定
     */
    public boolean isNeedIndentify(){

        // The literal is placed first in equals, so a null status returns false instead of
        // throwing; the match must be exact, character for character.
        if("待鉴定".equals(idstatus)){
            return true;
        }else{
            return false;
        }

    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getIsalive() {
        return isalive;
    }

    public void setIsalive(String isalive) {
        this.isalive = isalive;
    }

    public String getCommodity() {
        return commodity;
    }

    public void setCommodity(String commodity) {
        this.commodity = commodity;
    }

    public String getInspectionNum() {
        return inspectionNum;
    }

    public void setInspectionNum(String inspectionNum) {
        this.inspectionNum = inspectionNum;
    }

    public String getSpstatus() {
        return spstatus;
    }

    public void setSpstatus(String spstatus) {
        this.spstatus = spstatus;
    }

    public String getIdway() {
        return idway;
    }

    public void setIdway(String idway) {
        this.idway = idway;
    }

    public String getRtime() {
        return rtime;
    }

    public void setRtime(String rtime) {
        this.rtime = rtime;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getQuantificat() {
        return quantificat;
    }

    public void setQuantificat(String quantificat) {
        this.quantificat = quantificat;
    }

    public String getApplytime() {
        return applytime;
    }

    public void setApplytime(String applytime) {
        this.applytime = applytime;
    }

    public String getIdtype() {
        return idtype;
    }

    public void setIdtype(String idtype) {
        this.idtype = idtype;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public String getSpname() {
        return spname;
    }

    public void setSpname(String spname) {
        this.spname = spname;
    }

    public String getSpecies() {
        return species;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    public String getIdstatus() {
        return idstatus;
    }

    public void setIdstatus(String idstatus) {
        this.idstatus = idstatus;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public String getSpeciesCn() {
        return speciesCn;
    }

    public void setSpeciesCn(String speciesCn) {
        this.speciesCn = speciesCn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuarantina() {
        return quarantina;
    }

    public void setQuarantina(String quarantina) {
        this.quarantina = quarantina;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    public String getSpecialistName() {
        return specialistName;
    }

    public void setSpecialistName(String specialistName) {
        this.specialistName = specialistName;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }
}
