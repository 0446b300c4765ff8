/*
 * Pages through epidemic inspection records using a filter map the caller builds. The presenter
 * writes its own page and page-size values into that map and keeps the page counter between calls.
 * Success and failure both reach the view through outBreakListSucc.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.entity.response.OutBreakListResp;
import com.prilevo.plantpro.view.OutBreakView;

import java.util.ArrayList;
import java.util.HashMap;

public class OutBreakPresenter extends MvpPresenter<OutBreakView> {
    private int mPage = 1;

    public OutBreakPresenter(OutBreakView context) {
        super(context);
    }

    /**
     * The caller's map is changed in place: the page and num keys are added, and any same-named
     * keys the caller set are replaced. The map therefore carries the last page sent after the
     * call.
     */
    public void getOutBreakList(HashMap<String, Object> map, boolean isRefresh) {
        if (isRefresh)
            mPage = 1;
        map.put("page", mPage);
        map.put("num", ConstantConfig.page_size);
        HttpUtil.getInstance().postReq("/app/inspection/epidemic/list/version1", map, new BaseObserver<OutBreakListResp>(mContext) {
            @Override
            public void success(OutBreakListResp result) {
                // The page advances only on a non-empty reply, so asking again after an empty page
                // repeats that page number.
                if (result.getEpidemicList().size() > 0)
                    mPage++;
                if (getView()!=null)
                    getView().outBreakListSucc(result.getEpidemicList(), isRefresh);
            }

            @Override
            public void fail(String msg) {
                // A failure arrives as an empty list with the same isRefresh, sharing the success
                // callback.
                if (getView() != null)
                    getView().outBreakListSucc(new ArrayList<>(), isRefresh);
            }
        });
    }
}
