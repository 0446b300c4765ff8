/*
 * Paged response carrying a list of PlotEntity plots.
 */
package com.prilevo.plantpro.entity.response;

import com.google.gson.annotations.SerializedName;
import com.prilevo.plantpro.entity.PlotEntity;

import java.util.ArrayList;

public class PlantPlotListResp extends PageResponse{
    /**
     * Gson reads this list from the JSON key rows, not plotList, because of the SerializedName
     * annotation.
     */
    @SerializedName("rows")
    private ArrayList<PlotEntity> plotList;

    public ArrayList<PlotEntity> getPlotList() {
        return plotList;
    }

    public void setPlotList(ArrayList<PlotEntity> plotList) {
        this.plotList = plotList;
    }

}
