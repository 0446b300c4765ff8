/*
 * Paged response whose capitalized Servelist field holds PlantServiceEntity items; the setter can
 * assign without this because servelist differs in case.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.PlantServiceEntity;

import java.util.ArrayList;

public class PlantServiceListResp extends PageResponse {
    private ArrayList<PlantServiceEntity> Servelist;

    public ArrayList<PlantServiceEntity> getServelist() {
        return Servelist;
    }

    public void setServelist(ArrayList<PlantServiceEntity> servelist) {
        Servelist = servelist;
    }
}
