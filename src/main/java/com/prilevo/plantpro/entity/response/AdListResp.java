/*
 * Paged response that carries a list of AdEntity items in newslist, which stays null until
 * assigned because the field has no initializer.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.AdEntity;

import java.util.ArrayList;

public class AdListResp extends PageResponse {

    private ArrayList<AdEntity> newslist;

    public ArrayList<AdEntity> getNewslist() {
        return newslist;
    }

    public void setNewslist(ArrayList<AdEntity> newslist) {
        this.newslist = newslist;
    }
}
