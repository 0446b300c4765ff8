/*
 * Paged response that holds RecordMangerEntity items in inspectionInfo; it adds nothing to
 * PageResponse except this list and its plain accessors.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.RecordMangerEntity;

import java.util.ArrayList;

public class RecordMangerResp extends PageResponse{
    private ArrayList<RecordMangerEntity> inspectionInfo;

    public ArrayList<RecordMangerEntity> getInspectionInfo() {
        return inspectionInfo;
    }

    public void setInspectionInfo(ArrayList<RecordMangerEntity> inspectionInfo) {
        this.inspectionInfo = inspectionInfo;
    }
}
