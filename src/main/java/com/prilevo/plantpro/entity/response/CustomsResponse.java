/*
 * Paged response whose capitalized NameInfo field holds CustomsEntity items; the setter assigns it
 * without this because the parameter name differs in case.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.CustomsEntity;

import java.util.ArrayList;

public class CustomsResponse extends PageResponse {
    private ArrayList<CustomsEntity> NameInfo;

    public ArrayList<CustomsEntity> getNameInfo() {
        return NameInfo;
    }

    public void setNameInfo(ArrayList<CustomsEntity> nameInfo) {
        NameInfo = nameInfo;
    }
}
