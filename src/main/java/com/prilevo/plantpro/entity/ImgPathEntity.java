package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * One picture of an identification candidate in two sizes (AutoIndentifyEntity.imagePath).
 */
public class ImgPathEntity extends BaseEntity {

    /**
     * Both name the same picture in two sizes; either stays null if the reply lacks it.
     */
    private String pic_small;    // 小图
    private String pic_big;    // 大图

    public String getPic_small() {
        return pic_small;
    }

    public void setPic_small(String pic_small) {
        this.pic_small = pic_small;
    }

    public String getPic_big() {
        return pic_big;
    }

    public void setPic_big(String pic_big) {
        this.pic_big = pic_big;
    }
}
