package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A situation tag shown in the flow layouts of the question and order forms.
 */
public class TagEntity extends BaseEntity {

    private String id;
    private String showName;

    /**
     * Both values are fixed here; there are no setters.
     */
    public TagEntity(String id, String showName) {
        this.id = id;
        this.showName = showName;
    }

    public String getId() {
        return id;
    }

    public String getShowName() {
        return showName;
    }
}
