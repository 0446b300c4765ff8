/*
 * Holds a single common name string with a plain getter and setter.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

public class BiologyTipEntity extends BaseEntity {
    private String commonname;

    public String getCommonname() {
        return commonname;
    }

    public void setCommonname(String commonname) {
        this.commonname = commonname;
    }
}
