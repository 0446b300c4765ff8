/*
 * Pairs a fieldCn string with categoryInfo, a list of DictEntity entries. It extends BaseEntity
 * rather than PageResponse, and both fields are null until assigned.
 */
package com.prilevo.plantpro.entity.response;

import com.cydanix.baselibrary.entity.BaseEntity;
import com.prilevo.plantpro.entity.DictEntity;

import java.util.ArrayList;

public class DictListResponse extends BaseEntity {

    private String fieldCn;
    private ArrayList<DictEntity> categoryInfo;

    public String getFieldCn() {
        return fieldCn;
    }

    public void setFieldCn(String fieldCn) {
        this.fieldCn = fieldCn;
    }

    public ArrayList<DictEntity> getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(ArrayList<DictEntity> categoryInfo) {
        this.categoryInfo = categoryInfo;
    }
}
