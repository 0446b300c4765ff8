/*
 * Paged response whose qdbInfo field holds QuarantineHandleEntity items; setQdbInfo replaces the
 * whole reference rather than copying the list.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.QuarantineHandleEntity;

import java.util.ArrayList;

public class QuarantineHandleResp extends PageResponse {

    private ArrayList<QuarantineHandleEntity> qdbInfo;

    public ArrayList<QuarantineHandleEntity> getQdbInfo() {
        return qdbInfo;
    }

    public void setQdbInfo(ArrayList<QuarantineHandleEntity> qdbInfo) {
        this.qdbInfo = qdbInfo;
    }
}
