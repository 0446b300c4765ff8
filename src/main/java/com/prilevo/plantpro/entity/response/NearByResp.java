/*
 * Holds a list of NearbyEntity items in mapList. It extends BaseEntity directly, not PageResponse,
 * so it has no paging parent.
 */
package com.prilevo.plantpro.entity.response;

import com.cydanix.baselibrary.entity.BaseEntity;
import com.prilevo.plantpro.entity.NearbyEntity;

import java.util.ArrayList;

public class NearByResp extends BaseEntity {

    private ArrayList<NearbyEntity> mapList;

    public ArrayList<NearbyEntity> getMapList() {
        return mapList;
    }

    public void setMapList(ArrayList<NearbyEntity> mapList) {
        this.mapList = mapList;
    }
}
