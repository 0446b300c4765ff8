/*
 * Paged response carrying a list of CiqEntity items in ciqInfo, which is null until assigned.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.CiqEntity;

import java.util.ArrayList;

public class CiqResponse extends PageResponse {
    private ArrayList<CiqEntity> ciqInfo;

    public ArrayList<CiqEntity> getCiqInfo() {
        return ciqInfo;
    }

    public void setCiqInfo(ArrayList<CiqEntity> ciqInfo) {
        this.ciqInfo = ciqInfo;
    }
}
