package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

import java.util.List;

/**
 * A knowledge article (/app/v1/disease/detail, /app/v1/disease/detailByName): the list row plus
 * its pictures and description blocks. The detail screen adds a block at the top of description.
 */
public class PlantKnowledgeDetailEntity extends PlantKnowledgeEntity {

    /**
     * Null when the reply has no multimedia, so check for null as well as empty.
     */
    private List<MultimediaBean> multimedia;     // 图片，为空时不显示轮播
    /**
     * The detail screen inserts its own block at index 0, so this list must be mutable, and a null
     * list must be replaced before the insert.
     */
    private List<DescriptionBean> description;   // 描述

    public List<MultimediaBean> getMultimedia() {
        return multimedia;
    }

    public void setMultimedia(List<MultimediaBean> multimedia) {
        this.multimedia = multimedia;
    }

    public List<DescriptionBean> getDescription() {
        return description;
    }

    public void setDescription(List<DescriptionBean> description) {
        this.description = description;
    }

    /**
     * A picture of the article, the same item as a species picture.
     */
    public static class MultimediaBean extends BiologyImgEntity {
    }

    /**
     * One titled block of the article.
     */
    public static class DescriptionBean extends BaseEntity {

        private String descType;        // 描述标题
        /**
         * The reply's key is the field name description; the accessors use a different spelling.
         */
        private String description;     // 描述内容

        public String getDescType() {
            return descType;
        }

        public void setDescType(String descType) {
            this.descType = descType;
        }

        public String getDesciption() {
            return description;
        }

        public void setDesciption(String description) {
            this.description = description;
        }
    }
}
