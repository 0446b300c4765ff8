/*
 * Paged response carrying RecordBackReasonEntity items; the list is stored in reportList but read
 * and written only through the getInspectionInfo and setInspectionInfo accessors.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.RecordBackReasonEntity;

import java.util.ArrayList;

public class RecordBackReasonResponse extends PageResponse{
    private ArrayList<RecordBackReasonEntity> reportList;

    public ArrayList<RecordBackReasonEntity> getInspectionInfo() {
        return reportList;
    }

    public void setInspectionInfo(ArrayList<RecordBackReasonEntity> inspectionInfo) {
        this.reportList = inspectionInfo;
    }
}
