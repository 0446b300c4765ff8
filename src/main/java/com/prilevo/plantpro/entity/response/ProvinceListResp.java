/*
 * Paged response whose capitalized GeoobjectList field holds ProvinceEntity items, assigned in the
 * setter without this because the parameter differs in case.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.ProvinceEntity;

import java.util.ArrayList;

public class ProvinceListResp extends PageResponse {

    private ArrayList<ProvinceEntity> GeoobjectList;

    public ArrayList<ProvinceEntity> getGeoobjectList() {
        return GeoobjectList;
    }

    public void setGeoobjectList(ArrayList<ProvinceEntity> geoobjectList) {
        GeoobjectList = geoobjectList;
    }
}
