package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A picture of a question (QaDetailEntity.imageList: id, consultation, type, path); callers read
 * its path as the url.
 */
public class ImgsBean extends BaseEntity {

    private String path;    // 图片路径

    /**
     * Named url but returns path, so the reply's "path" key fills it while callers use getUrl.
     */
    public String getUrl() {
        return path;
    }

    public void setUrl(String path) {
        this.path = path;
    }
}
