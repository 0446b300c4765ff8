/*
 * Response holding UploadLevelEntity items in levelInfo; unlike the other list responses here it
 * extends BaseResponse directly instead of PageResponse.
 */
package com.prilevo.plantpro.entity.response;

import com.cydanix.baselibrary.entity.BaseResponse;
import com.prilevo.plantpro.entity.UploadLevelEntity;

import java.util.ArrayList;

public class UploadLevelResp extends BaseResponse {
    private ArrayList<UploadLevelEntity> levelInfo;

    public ArrayList<UploadLevelEntity> getLevelInfo() {
        return levelInfo;
    }

    public void setLevelInfo(ArrayList<UploadLevelEntity> levelInfo) {
        this.levelInfo = levelInfo;
    }
}
