package com.prilevo.plantpro.entity;

import java.util.ArrayList;

/**
 * A plot with its pictures (/app/v1/plot/detail): the list row plus imgs.
 */
public class PlotDetailEntity extends PlotEntity {

    private ArrayList<UploadImgEntity> imgs;    // 图片

    public ArrayList<UploadImgEntity> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<UploadImgEntity> imgs) {
        this.imgs = imgs;
    }
}
