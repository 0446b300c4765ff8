/*
 * Plain holder for one certificate's id, issuing agency, issue time, place and number, each kept
 * as a String with a getter and setter. No parsing or checks happen here, so issuetime stays in
 * whatever text form it was given.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

public class CertificateEntity extends BaseEntity {

    private String ceId; //": "证书id",
    private String agency;//": "机构",
    private String issuetime;//": "颁证时间",
    private String place;//": "颁证地点",
    private String certificateNum;//": "证书编号"

    public String getCeId() {
        return ceId;
    }

    public void setCeId(String ceId) {
        this.ceId = ceId;
    }

    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public String getIssuetime() {
        return issuetime;
    }

    public void setIssuetime(String issuetime) {
        this.issuetime = issuetime;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getCertificateNum() {
        return certificateNum;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }
}
