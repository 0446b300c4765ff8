/*
 * Presenter that pages through the crop list endpoint, optionally filtered by a search name and an
 * order, and hands each page to a CorpListView. The mPage field holds the next page between calls.
 */
package com.prilevo.plantpro.presenter;

import android.text.TextUtils;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.entity.response.CorpLispResponse;
import com.prilevo.plantpro.view.CorpListView;

import java.util.ArrayList;
import java.util.HashMap;

public class CorpListPresenter extends MvpPresenter<CorpListView> {
    /**
     * Next page to request: a refresh resets it to 1 and a non-empty reply advances it, so a
     * refresh followed by a reply with items leaves 2 for the next load, while an empty reply
     * leaves it unchanged.
     */
    private int mPage = 1;
    public CorpListPresenter(CorpListView context) {
        super(context);
    }

    public void getExpertList(final boolean isRefresh, String expertName, String order){
        if (isRefresh)
            mPage = 1;
        HashMap<String , Object> map = new HashMap<>();
        // search and order are left out of the request when they are null or empty.
        if (!TextUtils.isEmpty(expertName))
            map.put("search",expertName);
        if (!TextUtils.isEmpty(order))
            map.put("order",order);
        map.put("num", ConstantConfig.page_size);
        map.put("page",mPage);
        HttpUtil.getInstance().postReq("/app/v1/crop/list",map,new BaseObserver<CorpLispResponse>(){
            @Override
            public void success(CorpLispResponse result) {
                if (result.getSpecialists().size()>0){
                    mPage++;
                }
                if (getView()!=null){
                    getView().corpListSucc(result.getSpecialists(),isRefresh);
                }
            }

            @Override
            public void fail(String msg) {
                if (getView()!=null){
                    // A failure is reported as an empty page through the same success callback,
                    // and mPage does not move.
                    getView().corpListSucc(new ArrayList<>(),isRefresh);
                }
            }
        });
    }
}
