/*
 * Paged response whose recordInfo field holds PestDetailEntity items, read and replaced whole
 * through getRecordInfo and setRecordInfo.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.PestDetailEntity;

import java.util.ArrayList;

public class PestListResp extends PageResponse{

    private ArrayList<PestDetailEntity> recordInfo;

    public ArrayList<PestDetailEntity> getRecordInfo() {
        return recordInfo;
    }

    public void setRecordInfo(ArrayList<PestDetailEntity> recordInfo) {
        this.recordInfo = recordInfo;
    }
}
