/*
 * Paged response whose capitalized TypeInfo field holds ExpertTypeEntity items; the setter needs
 * no this because typeInfo differs from TypeInfo in case.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.ExpertTypeEntity;

import java.util.ArrayList;

public class ExpertTypeResponse extends PageResponse {

    private ArrayList<ExpertTypeEntity> TypeInfo;

    public ArrayList<ExpertTypeEntity> getTypeInfo() {
        return TypeInfo;
    }

    public void setTypeInfo(ArrayList<ExpertTypeEntity> typeInfo) {
        TypeInfo = typeInfo;
    }
}
