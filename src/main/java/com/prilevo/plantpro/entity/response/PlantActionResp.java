/*
 * Holds PlantActionEntity items in a field named rows. It extends BaseEntity rather than
 * PageResponse, and the list is null until assigned.
 */
package com.prilevo.plantpro.entity.response;

import com.cydanix.baselibrary.entity.BaseEntity;
import com.prilevo.plantpro.entity.PlantActionEntity;

import java.util.ArrayList;

public class PlantActionResp extends BaseEntity {

    private ArrayList<PlantActionEntity> rows;

    public ArrayList<PlantActionEntity> getRows() {
        return rows;
    }

    public void setRows(ArrayList<PlantActionEntity> rows) {
        this.rows = rows;
    }
}
