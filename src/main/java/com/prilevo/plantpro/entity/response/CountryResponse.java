/*
 * Paged response holding a list of CountryEntity items in countryList, exposed through a plain
 * getter and setter and null until assigned.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.CountryEntity;

import java.util.ArrayList;

public class CountryResponse extends PageResponse {

    private ArrayList<CountryEntity> countryList;

    public ArrayList<CountryEntity> getCountryList() {
        return countryList;
    }

    public void setCountryList(ArrayList<CountryEntity> countryList) {
        this.countryList = countryList;
    }
}
