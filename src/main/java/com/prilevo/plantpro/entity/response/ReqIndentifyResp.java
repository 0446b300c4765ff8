/*
 * Paged response holding IndentifyEntity items in identifyInfo, reached only through its getter
 * and setter with no other logic.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.IndentifyEntity;

import java.util.ArrayList;

public class ReqIndentifyResp extends PageResponse{
    private ArrayList<IndentifyEntity> identifyInfo;

    public ArrayList<IndentifyEntity> getIdentifyInfo() {
        return identifyInfo;
    }

    public void setIdentifyInfo(ArrayList<IndentifyEntity> identifyInfo) {
        this.identifyInfo = identifyInfo;
    }
}
