/*
 * Serializable holder for a single inspection id returned for an identification; it extends no
 * base entity.
 */
package com.prilevo.plantpro.entity.response;

import java.io.Serializable;

/**
 *  鉴定基本信息
 */
public class AiIndentifyInfoResponse implements Serializable{

    private String inspectionId;

    public String getInspectionId() {
        return inspectionId;
    }

    public void setInspectionId(String inspectionId) {
        this.inspectionId = inspectionId;
    }
}
