/*
 * Bean for one identification group: its id, its display name and its icon address. Each value is
 * a nullable String stored as given.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * An identification group (GroupsList of /app/v1/identify/groups/all).
 */
public class GroupsEntity extends BaseEntity {

    private String groupsId;    // 分组id，上传时作为 groupsId
    private String name;    // 分组名称
    /**
     * Icon address as text. It is loaded by the caller, not here.
     */
    private String url;    // 分组图标

    public String getGroupsId() {
        return groupsId;
    }

    public void setGroupsId(String groupsId) {
        this.groupsId = groupsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
