/*
 * Loads paged news lists and single news items. The list methods differ only in page size and
 * search text, and they share the mPage and mPageSize fields. Because getHomeNewsList overwrites
 * mPageSize and nothing restores it, calling it once makes every later list request on the same
 * instance ask for two items.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.entity.NewsEntity;
import com.prilevo.plantpro.entity.NewsResponse;
import com.prilevo.plantpro.view.NewsView;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsPresenter extends MvpPresenter<NewsView> {
    /**
     * mPage starts at 1 and grows after each non-empty reply. mPageSize starts at the configured
     * page size until getHomeNewsList changes it.
     */
    private int mPage = 1, mPageSize = ConstantConfig.page_size;

    public NewsPresenter(NewsView context) {
        super(context);
    }


    public void getHomeNewsList(boolean isRefresh) {
        // This sets the size to 2 for this and every later call on the instance, not only the home
        // request.
        mPageSize = 2;
        getNewsList(isRefresh, "");
    }

    public void getNewsList(boolean isRefresh) {
        getNewsList(isRefresh, "");
    }

    public void getNewsList(boolean isRefresh, String searchStr) {
        if (isRefresh)
            mPage = 1;
        HashMap<String, Object> map = new HashMap<>();
        map.put("num", mPageSize);
        map.put("page", mPage);
        // The search key is always sent, as an empty string when no filter is wanted.
        map.put("search", searchStr);
        HttpUtil.getInstance().postReq("/app/v1/news/list", map, new BaseObserver<NewsResponse>() {
            @Override
            public void success(NewsResponse result) {
                // Only a non-empty reply advances the page, so retrying after an empty reply
                // requests the same page.
                if (result.getNewslist().size() > 0)
                    mPage++;
                if (getView() != null)
                    getView().newsListSucc(result.getNewslist(), isRefresh);
            }

            @Override
            public void fail(String msg) {
                // Failures reach the view as an empty list with the same refresh flag.
                if (getView() != null)
                    getView().newsListSucc(new ArrayList<>(), isRefresh);
            }
        });
    }

    public void getNewsDetail(String newsId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", newsId);
        HttpUtil.getInstance().postReq("/public/news/info/", map, new BaseObserver<NewsEntity>() {
            @Override
            public void success(NewsEntity result) {
                // The entity is passed through as received, and the id is sent under the id key.
                if (getView() != null)
                    getView().newsDetailSucc(result);
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
}
