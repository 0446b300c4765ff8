package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A dictionary row (categoryInfo of /app/tools/select/version1); the pickers show and send
 * getContent(), which the typed rows (QuarantineClassEntity, CountryEntity, RankEntity, ...) may
 * take from their own field.
 */
public class DictEntity extends BaseEntity {

    /**
     * Pickers show and send getContent(), not this field, so read through the getter to get a
     * typed row's own value.
     */
    private String id;    // 字典id
    private String content;    // 字典内容

    public DictEntity() {
    }

    /**
     * Leaves id null.
     */
    public DictEntity(String content) {
        this.content = content;
    }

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
