/*
 * Holds two HomeItemEntity lists, menus and news. Unlike GroupsResponse, it extends BaseEntity.
 * Either list is null until set, and the setters keep the caller's list rather than a copy.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

import java.util.ArrayList;

public class MenuResponse extends BaseEntity {

    private ArrayList<HomeItemEntity> menus;
    private ArrayList<HomeItemEntity> news;

    public ArrayList<HomeItemEntity> getMenus() {
        return menus;
    }

    public void setMenus(ArrayList<HomeItemEntity> menus) {
        this.menus = menus;
    }

    public ArrayList<HomeItemEntity> getNews() {
        return news;
    }

    public void setNews(ArrayList<HomeItemEntity> news) {
        this.news = news;
    }
}
