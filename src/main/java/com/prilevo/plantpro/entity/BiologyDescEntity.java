/*
 * Holds a description's content, title and type. Only getters are declared, so nothing in this
 * class sets them.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

public class BiologyDescEntity extends BaseEntity {
    private String descontent;//": "描述内容",
    private String destitle;//": "描述标题",
    private String destype;//": "描述类型"

    public String getDescontent() {
        return descontent;
    }

    public String getDestitle() {
        return destitle;
    }

    public String getDestype() {
        return destype;
    }
}
