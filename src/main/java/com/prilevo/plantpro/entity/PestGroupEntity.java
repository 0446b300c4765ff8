/*
 * Holds one species or disease entry as plain strings: several name fields, the main infected crop
 * and a detected count. Each has a getter and setter that store and return the value unchanged,
 * and an unset field stays null.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

import java.util.ArrayList;

/**
 *  中文名 英文名 属名 种名
 *  物种及病害信息
 */
public class PestGroupEntity extends BaseEntity {

    /**
     *  中文名
     */
    private String species;
    /**
     *  英文名
     */
    private String tname;
    /**
     *  属名
     */
    private String speciesCn;
    /**
     *  种名
     */
    private String quarantina;


    /**
     * 主要侵染作物
     */
    private String infection;
    /**
     * 检测数量
     */
    private String infectnum;



    /**
     * The count is kept as a string, so no numeric parsing or range check happens here; a caller
     * that needs a number must convert it.
     */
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

    public String getSpecies() {
        return species;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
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

    private ArrayList<String> imgs;

    public ArrayList<String> getImgs() {
        imgs = new ArrayList<>();
        imgs.add("");
        imgs.add("");
        imgs.add("");
        imgs.add("");
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }
}
