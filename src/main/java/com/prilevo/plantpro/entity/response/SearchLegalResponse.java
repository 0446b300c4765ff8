/*
 * Paged response that carries LegalEntity items in filesInfo, with a plain getter and setter and
 * nothing else.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.LegalEntity;

import java.util.ArrayList;

public class SearchLegalResponse extends PageResponse{
    private ArrayList<LegalEntity> filesInfo;

    public ArrayList<LegalEntity> getFilesInfo() {
        return filesInfo;
    }

    public void setFilesInfo(ArrayList<LegalEntity> filesInfo) {
        this.filesInfo = filesInfo;
    }
}
