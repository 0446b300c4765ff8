/*
 * Wraps the single value the avatar upload returns: the address of the stored picture, as the text
 * the reply sends.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * Reply of the avatar upload /app/v1/user/profile.
 */
public class UploadAvaterEntity extends BaseEntity {

    private String userPath;    // 头像地址

    public String getUserPath() {
        return userPath;
    }

    public void setUserPath(String userPath) {
        this.userPath = userPath;
    }
}
