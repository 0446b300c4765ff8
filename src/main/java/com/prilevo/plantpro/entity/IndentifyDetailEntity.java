/*
 * Bean pairing the identified picture with its list of candidate results. The list is a concrete
 * ArrayList, so callers can pass it on where that type is needed. It is null when the reply has no
 * candidates.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

import java.util.ArrayList;

/**
 * One identification with its candidates (/app/v1/identify/id/info).
 */
public class IndentifyDetailEntity extends BaseEntity {

    private String path;    // 识别的图片
    private ArrayList<AutoIndentifyEntity> identifyrecord;    // 候选结果

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ArrayList<AutoIndentifyEntity> getIdentifyrecord() {
        return identifyrecord;
    }

    public void setIdentifyrecord(ArrayList<AutoIndentifyEntity> identifyrecord) {
        this.identifyrecord = identifyrecord;
    }
}
