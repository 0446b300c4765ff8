package com.prilevo.plantpro.entity;

/**
 * A country row (countryList of /app/inspection/country/namelist/version1).
 */
public class CountryEntity extends DictEntity {

    private String nameCh;    // 中文名

    public String getNameCh() {
        return nameCh;
    }

    public void setNameCh(String nameCh) {
        this.nameCh = nameCh;
    }

    /**
     * The picker shows and sends nameCh.
     */
    @Override
    public String getContent() {
        // setContent changes nothing that this type returns; set nameCh instead.
        return getNameCh();
    }
}
