package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * One value of a situation tag group (QaDescListEntity.values).
 */
public class QaDescEntity extends BaseEntity {

    /**
     * id is text, not a number, so compare it with equals.
     */
    private String id;    // 选项id
    private String content;    // 选项内容

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
