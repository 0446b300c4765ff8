/*
 * Holds one inspection record's details with plain string accessors, the list of identification
 * results in taxons, and certificate and measures lists that are exposed only through their first
 * element. getCertificate and getMeasures return null when their list is null or empty, so callers
 * must check for null. Entries past the first are not reachable through this class.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

import java.util.ArrayList;

public class RecordDetailEntity extends BaseEntity {

    private String customName;

    private String chname;

    private String port;

    private String time;

    private String id;

    private String ciq;
    /**
     *  检测编号
     */
    private String inspectionNum;

    private String country;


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

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getChname() {
        return chname;
    }

    public void setChname(String chname) {
        this.chname = chname;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCiq() {
        return ciq;
    }

    public void setCiq(String ciq) {
        this.ciq = ciq;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }



    /**
     * Declared below its accessors; in Java the position of a field declaration does not affect
     * its use in methods.
     */
    private String username;

    /**
     * 鉴定结果的列表
     */
    private ArrayList<PestSaveEntity> taxons;

    public ArrayList<PestSaveEntity> getTaxons() {
        return taxons;
    }

    public void setTaxons(ArrayList<PestSaveEntity> taxons) {
        this.taxons = taxons;
    }

    private ArrayList<CertificateEntity> certificate;
    private ArrayList<MeasuresEntity> measures;
    /**
     * Neither list has a setter here, so both are filled from outside; for example, a certificate
     * list of three entries yields only the first.
     */
    public CertificateEntity getCertificate() {
        if(certificate != null && !certificate.isEmpty()){
            return certificate.get(0);
        }else{
            return null;
        }
    }
    public MeasuresEntity getMeasures() {
        if(measures != null && !measures.isEmpty()){
            return measures.get(0);
        }else{
            return null;
        }
    }


}
