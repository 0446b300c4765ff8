package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * Advert shown in the home popup; an item of AdListResp.newslist (/app/v1/advert/list).
 */
public class AdEntity extends BaseEntity {

    private String adImg;    // 广告图片
    private String adTitle;    // 广告标题
    /**
     * A missing key leaves this null, so check for null as well as empty before opening it.
     */
    private String h5Url;    // 跳转链接，为空时不跳转

    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}
