package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A disease type (/app/v1/disease/diseaseType); the id is sent as "type".
 */
public class DiseaseTypeEntity extends BaseEntity {

    /**
     * Kept as a String and sent unchanged as "type".
     */
    private String id;    // 类型id
    private String name;    // 类型名称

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
