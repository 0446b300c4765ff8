/*
 * Paged response listing OutBreakEntity items in epidemicList, which stays null until assigned
 * because the field has no initializer.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.OutBreakEntity;

import java.util.ArrayList;

public class OutBreakListResp extends PageResponse {

    private ArrayList<OutBreakEntity> epidemicList;

    public ArrayList<OutBreakEntity> getEpidemicList() {
        return epidemicList;
    }

    public void setEpidemicList(ArrayList<OutBreakEntity> epidemicList) {
        this.epidemicList = epidemicList;
    }
}
