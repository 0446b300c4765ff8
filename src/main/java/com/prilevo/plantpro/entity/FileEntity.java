package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A plan file attached to an order (OrderDetailEntity.fileList), opened in the web view.
 */
public class FileEntity extends BaseEntity {

    private String fileName;    // 文件名
    /**
     * Opened in the web view; fileName is the label shown for it.
     */
    private String fileUrl;    // 文件地址

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
