/*
 * Paged response whose reportList holds BackReasonEntity items; the list stays null when nothing
 * fills it, since the field has no initializer.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.BackReasonEntity;

import java.util.ArrayList;

public class BackReasonResp extends PageResponse {

    private ArrayList<BackReasonEntity> reportList;

    public ArrayList<BackReasonEntity> getReportList() {
        return reportList;
    }

    public void setReportList(ArrayList<BackReasonEntity> reportList) {
        this.reportList = reportList;
    }

}
