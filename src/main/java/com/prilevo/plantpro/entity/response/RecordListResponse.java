/*
 * Paged response that holds one page of RecordEntity items in inspectionInfo, exposed through a
 * plain getter and setter.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.RecordEntity;

import java.util.ArrayList;

public class RecordListResponse extends PageResponse{
    private ArrayList<RecordEntity> inspectionInfo;

    public ArrayList<RecordEntity> getInspectionInfo() {
        return inspectionInfo;
    }

    public void setInspectionInfo(ArrayList<RecordEntity> inspectionInfo) {
        this.inspectionInfo = inspectionInfo;
    }
}
