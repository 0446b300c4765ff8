/*
 * Paged response listing IntentifyEntity items in evidenceInfo. The list is null until assigned
 * and is read and replaced through its getter and setter.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.IntentifyEntity;

import java.util.ArrayList;

public class IndentifyListResponse extends PageResponse {
    private ArrayList<IntentifyEntity> evidenceInfo;

    public ArrayList<IntentifyEntity> getEvidenceInfo() {
        return evidenceInfo;
    }

    public void setEvidenceInfo(ArrayList<IntentifyEntity> evidenceInfo) {
        this.evidenceInfo = evidenceInfo;
    }

}
