/*
 * Loads pages of atlas entries from the server, optionally filtered by a search string, and
 * deletes single entries by id. The only state is mPage. getPlantRecordList reads it for each
 * request and advances it after a reply that holds items, so refresh and load-more calls share one
 * counter. Success and failure both reach the view through plantPlotListSucc, with isRefresh
 * passed back unchanged.
 */
package com.prilevo.plantpro.presenter;

import android.text.TextUtils;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.entity.response.InformationListResp;
import com.prilevo.plantpro.view.InformationColListView;

import java.util.ArrayList;
import java.util.HashMap;

public class InformationColListPresenter extends MvpPresenter<InformationColListView> {
    /**
     * Next page to request, starting at 1. A refresh resets it, and it rises by one only after a
     * non-empty reply.
     */
    private int mPage = 1;

    public InformationColListPresenter(InformationColListView context) {
        super(context);
    }

    public void getPlantRecordList(final boolean isRefresh, String serachStr) {
        if (isRefresh)
            mPage = 1;
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("num", ConstantConfig.page_size);
        // When the search string is null or empty the key is left out, so the request is
        // unfiltered.
        if (!TextUtils.isEmpty(serachStr))
            map.put("search", serachStr);
        HttpUtil.getInstance().postReq("/app/v1/atlas/list", map, new BaseObserver<InformationListResp>(mContext) {
            @Override
            public void success(InformationListResp result) {
                // Example: a refresh sends page 1 and a reply with items moves mPage to 2. If the
                // next reply is empty, mPage stays at 2, so the following call asks for page 2
                // again.
                if (result.getPlotList().size() > 0)
                    mPage++;
                if (getView() != null)
                    getView().plantPlotListSucc(result.getPlotList(), isRefresh);
            }

            @Override
            public void fail(String msg) {
                // A failure is delivered as an empty list with the same isRefresh flag, so the
                // view handles one callback shape either way.
                if (getView() != null)
                    getView().plantPlotListSucc(new ArrayList<>(), isRefresh);
            }
        });
    }

    public void deletePlot(String plotId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("atlasId",plotId);
        HttpUtil.getInstance().postReq("/app/v1/atlas/delete", map, new BaseObserver<Object>(mContext) {
            @Override
            public void success(Object result) {
                // The deleted id is not passed back, so the view must already know which entry it
                // removed.
                if (getView()!=null)
                    getView().plotDeleteSucc();
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

}
