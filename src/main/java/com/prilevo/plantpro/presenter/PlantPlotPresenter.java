/*
 * Lists the user's plots page by page with an optional search filter, and deletes a plot by id.
 * The list call keeps its page counter in mPage across calls: a refresh resets the counter, and
 * each non-empty reply advances it. A successful delete only notifies the view, so reloading the
 * list afterwards is left to the caller.
 */
package com.prilevo.plantpro.presenter;

import android.text.TextUtils;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.entity.response.PlantPlotListResp;
import com.prilevo.plantpro.view.PlantPlotView;

import java.util.ArrayList;
import java.util.HashMap;

public class PlantPlotPresenter extends MvpPresenter<PlantPlotView> {
    /**
     * One-based page counter, shared by every list request made through this presenter.
     */
    private int mPage = 1;

    public PlantPlotPresenter(PlantPlotView context) {
        super(context);
    }


    /**
     * The page is sent as a String here. The search key is omitted entirely when the search text
     * is null or empty, so the server receives no filter at all.
     */
    public void getPlantRecordList(boolean isRefresh, String serachStr) {
        if (isRefresh) {
            mPage = 1;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("num", ConstantConfig.page_size);
        if (!TextUtils.isEmpty(serachStr)) {
            map.put("search", serachStr);
        }
        HttpUtil.getInstance().postReq("/app/v1/plot/list", map, new BaseObserver<PlantPlotListResp>() {
            @Override
            public void success(PlantPlotListResp result) {
                // An empty page leaves mPage unchanged, so further load-more calls keep asking for
                // the same page.
                if (result.getPlotList().size() > 0) {
                    mPage++;
                }
                if (getView() != null) {
                    getView().plantPlotListSucc(result.getPlotList(), isRefresh);
                }
            }

            @Override
            public void fail(String msg) {
                if (getView() != null) {
                    // Failures reuse the success callback with an empty list and the original
                    // refresh flag.
                    getView().plantPlotListSucc(new ArrayList<>(), isRefresh);
                }
            }
        });
    }

    /**
     * Unlike the list request, this observer is built with mContext.
     */
    public void deletePlot(String plotId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("plotId", plotId);
        HttpUtil.getInstance().postReq("/app/v1/plot/delete", map, new BaseObserver<Object>(mContext) {
            @Override
            public void success(Object result) {
                if (getView() != null) {
                    getView().plotDeleteSucc();
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
}
