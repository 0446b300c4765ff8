/*
 * Paged response carrying a list of PlantRecordEntity items.
 */
package com.prilevo.plantpro.entity.response;

import com.google.gson.annotations.SerializedName;
import com.prilevo.plantpro.entity.PlantRecordEntity;

import java.util.ArrayList;

public class PlantRecordListResp extends PageResponse {

    /**
     * SerializedName maps the JSON key rows onto plantRecordList, so Gson does not read a key
     * named plantRecordList, and renaming the field leaves parsing unchanged.
     */
    @SerializedName("rows")
    private ArrayList<PlantRecordEntity> plantRecordList;

    public ArrayList<PlantRecordEntity> getPlantRecordList() {
        return plantRecordList;
    }

    public void setPlantRecordList(ArrayList<PlantRecordEntity> plantRecordList) {
        this.plantRecordList = plantRecordList;
    }
}
