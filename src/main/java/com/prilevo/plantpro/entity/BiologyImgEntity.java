package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A picture of a species (the banner of the biology detail).
 */
public class BiologyImgEntity extends BaseEntity {

    /**
     * The only field here; each entry gives one slide of the banner.
     */
    private String path;    // 图片地址

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
