/*
 * Paged response holding WarnEntity items in warnList, which its accessors read and write under
 * the name warnInfo.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.WarnEntity;

import java.util.ArrayList;

public class WarnListResponse extends PageResponse{
    private ArrayList<WarnEntity> warnList;

    public ArrayList<WarnEntity> getWarnInfo() {
        return warnList;
    }

    public void setWarnInfo(ArrayList<WarnEntity> warnInfo) {
        this.warnList = warnInfo;
    }
}
