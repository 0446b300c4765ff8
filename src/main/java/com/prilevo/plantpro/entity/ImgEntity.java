package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A picture in an image grid: a local path, or a server picture with its upload id (an empty id
 * means not uploaded yet). Also the reply of /app/v1/tool/batch and /app/v1/tool/img/copy.
 */
public class ImgEntity extends BaseEntity {

    /**
     * Empty means not uploaded yet, so test this before treating imgPath as a server address.
     */
    private String id;    // 上传id
    private String imgPath;    // 本地路径或图片地址
    /**
     * A separate id from the upload id: it names the picture within an identification.
     */
    private String evId;    // 识别图片id

    public ImgEntity() {
    }

    /**
     * Leaves evId null.
     */
    public ImgEntity(String id, String imgPath) {
        this.id = id;
        this.imgPath = imgPath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getEvId() {
        return evId;
    }

    public void setEvId(String evId) {
        this.evId = evId;
    }
}
