/*
 * Holds chart data as a list of ChartEntity under dataInfo. It extends BaseEntity directly rather
 * than PageResponse.
 */
package com.prilevo.plantpro.entity.response;

import com.cydanix.baselibrary.entity.BaseEntity;
import com.prilevo.plantpro.entity.ChartEntity;

import java.util.ArrayList;

public class ChartResponse extends BaseEntity {

    private ArrayList<ChartEntity> dataInfo;

    public ArrayList<ChartEntity> getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(ArrayList<ChartEntity> dataInfo) {
        this.dataInfo = dataInfo;
    }
}
