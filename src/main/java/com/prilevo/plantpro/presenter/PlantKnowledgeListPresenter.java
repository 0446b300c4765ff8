/*
 * Loads the plant-knowledge list page by page, filtered by a search string. Both public methods
 * send the same request and share one page counter, so a refresh through either method restarts
 * paging for both. The view always receives a list plus the refresh flag, and it must use that
 * flag to decide whether to replace or append rows.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.entity.response.PlantKonwledgeListResponse;
import com.prilevo.plantpro.view.PlantKnowledgeListView;

import java.util.ArrayList;
import java.util.HashMap;

public class PlantKnowledgeListPresenter extends MvpPresenter<PlantKnowledgeListView> {
    /**
     * Next page to request, starting at 1. It only advances after a non-empty page, so reaching
     * the end leaves it pointing at the same page.
     */
    private int mPage = 1;

    public PlantKnowledgeListPresenter(PlantKnowledgeListView context) {
        super(context);
    }

    /**
     * Example: a refresh sends page 1; if 10 items come back, mPage becomes 2. The next
     * non-refresh call sends 2; if that returns empty, mPage stays 2 and the view gets an empty
     * list to append.
     */
    public void getPlantKnowledgeList(boolean isRefresh, String expertName) {
        if (isRefresh) {
            mPage = 1;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("search", expertName);
        map.put("num", ConstantConfig.page_size);
        map.put("page", mPage);
        HttpUtil.getInstance().postReq("/app/v1/disease/list", map, new BaseObserver<PlantKonwledgeListResponse>() {
            @Override
            public void success(PlantKonwledgeListResponse result) {
                // Counting the returned items, rather than comparing against page_size, means a
                // short final page still advances the counter.
                if (result.getSpecialists().size() > 0) {
                    mPage++;
                }
                if (getView() != null) {
                    getView().knowledgeListSucc(result.getSpecialists(), isRefresh);
                }
            }

            @Override
            public void fail(String msg) {
                if (getView() != null) {
                    // On failure the view gets an empty list through the success callback, so it
                    // cannot distinguish an error from reaching the last page.
                    getView().knowledgeListSucc(new ArrayList<>(), isRefresh);
                }
            }
        });
    }

    /**
     * Sends the same request to the same endpoint as getPlantKnowledgeList, with the same
     * callbacks, and shares mPage with it.
     */
    public void getPlantKnowledgeListNoDialog(boolean isRefresh, String expertName) {
        if (isRefresh) {
            mPage = 1;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("search", expertName);
        map.put("num", ConstantConfig.page_size);
        map.put("page", mPage);
        HttpUtil.getInstance().postReq("/app/v1/disease/list", map, new BaseObserver<PlantKonwledgeListResponse>() {
            @Override
            public void success(PlantKonwledgeListResponse result) {
                if (result.getSpecialists().size() > 0) {
                    mPage++;
                }
                if (getView() != null) {
                    getView().knowledgeListSucc(result.getSpecialists(), isRefresh);
                }
            }

            @Override
            public void fail(String msg) {
                if (getView() != null) {
                    getView().knowledgeListSucc(new ArrayList<>(), isRefresh);
                }
            }
        });
    }
}
