/*
 * Holds one report level from the level list: an id paired with its display name, both kept as the
 * text the reply sends.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A report level (levelInfo of /app/treat/report/level/version1).
 */
public class UploadLevelEntity extends BaseEntity {

    private String id;    // 等级id
    private String name;    // 等级名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
