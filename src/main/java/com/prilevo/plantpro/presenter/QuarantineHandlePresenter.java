/*
 * Loads quarantine-handling entries page by page, filtered by name. The page counter lives in
 * mPage: a refresh resets it, and a non-empty reply advances it. Every outcome reaches the view
 * through a single callback together with the refresh flag.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.entity.response.QuarantineHandleResp;
import com.prilevo.plantpro.view.QuarantinevHandleView;

import java.util.ArrayList;
import java.util.HashMap;

public class QuarantineHandlePresenter extends MvpPresenter<QuarantinevHandleView> {
    private int mPage = 1;

    public QuarantineHandlePresenter(QuarantinevHandleView context) {
        super(context);
    }

    /**
     * Unlike the plot and record lists, "name" is always put in the request, even when the key is
     * null or empty. The page is sent as an int.
     */
    public void getQuarantineHandleList(boolean isRefresh,String key){
        if (isRefresh) {
            mPage = 1;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", mPage);
        map.put("num", ConstantConfig.page_size);
        map.put("name",key);

        HttpUtil.getInstance().postReq("/app/qdb/find/version1", map, new BaseObserver<QuarantineHandleResp>(mContext) {
            @Override
            public void success(QuarantineHandleResp result) {
                // Only a non-empty reply moves mPage forward, so an empty page is requested again
                // on the next load.
                if (result.getQdbInfo().size() > 0) {
                    mPage++;
                }
                if (getView() != null) {
                    getView().quarantineHandleListSucc(result.getQdbInfo(),isRefresh);
                }
            }

            @Override
            public void fail(String msg) {
                if (getView() != null) {
                    // Failure is reported as an empty list through the success callback.
                    getView().quarantineHandleListSucc(new ArrayList<>(),isRefresh);
                }
            }
        });

    }
}
