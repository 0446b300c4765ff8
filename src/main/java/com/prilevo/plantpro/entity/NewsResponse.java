package com.prilevo.plantpro.entity;

import com.prilevo.plantpro.entity.response.PageResponse;

import java.util.ArrayList;

/**
 * Paged response of /app/v1/news/list whose item list is read from the JSON field named
 * "newslist", as in AdListResp.
 */
public class NewsResponse extends PageResponse {

    /**
     * Gson leaves this null when the reply has no newslist field; page and pages come from
     * PageResponse.
     */
    private ArrayList<NewsEntity> newslist;

    public ArrayList<NewsEntity> getNewslist() {
        return newslist;
    }

    public void setNewslist(ArrayList<NewsEntity> newslist) {
        this.newslist = newslist;
    }
}
