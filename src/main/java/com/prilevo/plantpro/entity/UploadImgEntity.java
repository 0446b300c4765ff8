package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * An uploaded picture or file (reply of /app/v1/tool/batch and /app/v1/tool/uploadResume, and the
 * imgs of the detail replies); uploadIds are joined into "imageList" and "delImageList".
 */
public class UploadImgEntity extends BaseEntity {

    /**
     * uploadId, not the path, is what goes into imageList and delImageList.
     */
    private String uploadId;    // 上传id
    private String imgPath;    // 图片地址
    private String fullUrl;    // 完整地址

    /**
     * No-argument constructor, used when a reply is parsed.
     */
    public UploadImgEntity() {
    }

    /**
     * Leaves fullUrl null, for pictures known only by uploadId and path.
     */
    public UploadImgEntity(String uploadId, String imgPath) {
        this.uploadId = uploadId;
        this.imgPath = imgPath;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }
}
