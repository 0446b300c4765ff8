/*
 * Callbacks delivering a news list with an isRefresh flag, and a single news entity.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.NewsEntity;

import java.util.ArrayList;

public interface NewsView {

    void newsListSucc(ArrayList<NewsEntity> news, boolean isRefresh);

    void newsDetailSucc(NewsEntity entity);
}
