/*
 * Holds the answer of the version check: whether a newer version exists, whether it must be
 * installed, and the version label, download link and notes to show.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * Reply of the version check /app/v1/version/last (the app sends its version name).
 */
public class UpdateEntity extends BaseEntity {

    private boolean needUpdate;    // 是否需要更新
    /**
     * As primitive booleans, needUpdate and forceUpdate read false when the reply leaves them out,
     * so a reply without forceUpdate never reports a forced update.
     */
    private boolean forceUpdate;    // 是否强制更新
    private String version;    // 最新版本 如 V1.2.3
    private String link;    // apk 下载地址
    private String description;    // 更新说明

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
