package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * An expert type: /app/v1/specialist/specialistType gives id and name, /app/taxon/type/version1
 * gives id and content.
 */
public class ExpertTypeEntity extends BaseEntity {

    private String id;    // 类型id
    /**
     * Only one of name and content is filled, depending on the endpoint; the other stays null.
     */
    private String name;    // 类型名称
    private String content;    // 类型内容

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
