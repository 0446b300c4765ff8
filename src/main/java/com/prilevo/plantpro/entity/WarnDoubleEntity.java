/*
 * Holds a list of WarnEntity items. The constructor creates the list empty, so addWarn can append
 * straight away.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

import java.util.ArrayList;

public class WarnDoubleEntity extends BaseEntity {

    private ArrayList<WarnEntity> warnList;

    public WarnDoubleEntity(){
        warnList = new ArrayList<WarnEntity>();
    }

    public ArrayList<WarnEntity> getWarnList() {
        return warnList;
    }

    /**
     * Replaces the list reference itself, so later addWarn calls append to the list passed in.
     */
    public void setWarnList(ArrayList<WarnEntity> warnList) {
        this.warnList = warnList;
    }

    public void addWarn(WarnEntity warn){
        this.warnList.add(warn);
    }
}
