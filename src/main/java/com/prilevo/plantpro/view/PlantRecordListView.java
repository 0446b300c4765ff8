package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.PlantRecordEntity;

import java.util.ArrayList;

/**
 * Callback for the plant record list, with the isRefresh flag passed along.
 */
public interface PlantRecordListView {

    void plantRecordListSucc(ArrayList<PlantRecordEntity> plantRecords,boolean isRefresh);

}
