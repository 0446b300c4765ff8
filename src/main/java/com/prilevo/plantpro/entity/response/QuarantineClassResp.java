/*
 * Paged response listing QuarantineClassEntity items in qtypeInfo, which is null until assigned
 * because the field is declared without an initializer.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.QuarantineClassEntity;

import java.util.ArrayList;

public class QuarantineClassResp extends PageResponse {

    private ArrayList<QuarantineClassEntity> qtypeInfo;

    public ArrayList<QuarantineClassEntity> getQtypeInfo() {
        return qtypeInfo;
    }

    public void setQtypeInfo(ArrayList<QuarantineClassEntity> qtypeInfo) {
        this.qtypeInfo = qtypeInfo;
    }
}
