/*
 * Paged response carrying a list of InformationEntity items.
 */
package com.prilevo.plantpro.entity.response;

import com.google.gson.annotations.SerializedName;
import com.prilevo.plantpro.entity.InformationEntity;

import java.util.ArrayList;

public class InformationListResp extends PageResponse {
    /**
     * SerializedName makes Gson read this list from the JSON key rows, so renaming the Java field
     * leaves parsing unchanged.
     */
    @SerializedName("rows")
    private ArrayList<InformationEntity> plotList;

    public ArrayList<InformationEntity> getPlotList() {
        return plotList;
    }

    public void setPlotList(ArrayList<InformationEntity> plotList) {
        this.plotList = plotList;
    }
}
