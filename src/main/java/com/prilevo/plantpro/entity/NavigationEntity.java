package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * One page of the first-launch guide, by its index.
 */
public class NavigationEntity extends BaseEntity {

    private int index;

    /**
     * index is set here once; there is no setter.
     */
    public NavigationEntity(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
