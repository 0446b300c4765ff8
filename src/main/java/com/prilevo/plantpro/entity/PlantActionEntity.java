package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A farming action (rows of /app/v1/tool/action/list); the name is sent as "action".
 */
public class PlantActionEntity extends BaseEntity {

    /**
     * showName is both the label shown and the value sent as "action".
     */
    private String showName;    // 操作名称

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
