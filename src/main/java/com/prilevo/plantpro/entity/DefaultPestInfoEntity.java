/*
 * Holds one pest record's fields: country, port, goods, species names, record and inspection ids,
 * and several further text fields, each with a plain getter and setter. Every field is a String,
 * including infectnum and isalive, so any numeric or yes/no meaning is left to callers. Nothing
 * here parses, checks or defaults a value, and a field never set reads as null.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

public class DefaultPestInfoEntity extends BaseEntity {

    private String infectnum;
    private String country;
    private String inspectionNum;
    private String infection;
    private String rname;
    private String tname;
    private String goods;
    private String ciq;
    /**
     * recordId and inspectionId are separate identifiers, and neither is derived from the other
     * here.
     */
    private String recordId;
    private String inspectionId;
    /**
     * species and speciesCn are stored independently, and nothing ties one to the other.
     */
    private String species;
    private String port;
    private String isalive;
    private String qname;
    private String speciesCn;
    private String quarantina;

    /**
     * The accessors below only read or replace the stored reference, without copying or
     * validation.
     */
    public String getInfectnum() {
        return infectnum;
    }

    public void setInfectnum(String infectnum) {
        this.infectnum = infectnum;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getInspectionNum() {
        return inspectionNum;
    }

    public void setInspectionNum(String inspectionNum) {
        this.inspectionNum = inspectionNum;
    }

    public String getInfection() {
        return infection;
    }

    public void setInfection(String infection) {
        this.infection = infection;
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

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getCiq() {
        return ciq;
    }

    public void setCiq(String ciq) {
        this.ciq = ciq;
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

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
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
}
