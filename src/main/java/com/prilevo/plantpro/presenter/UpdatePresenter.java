/*
 * Requests update information with an empty parameter map and hands the resulting UpdateEntity, or
 * the failure message, to an UpdateView. Both callbacks first check that the view is still
 * attached, so a response arriving after the view is gone is dropped.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.entity.UpdateEntity;
import com.prilevo.plantpro.view.UpdateView;

import java.util.HashMap;

public class UpdatePresenter extends MvpPresenter<UpdateView> {
    public UpdatePresenter(UpdateView context) {
        super(context);
    }

    public void getUpateReq() {
        // No parameters are added, so the request body carries an empty map.
        HashMap<String, Object> map = new HashMap<>();
        HttpUtil.getInstance().postReq("", map, new BaseObserver<UpdateEntity>() {
            @Override
            public void success(UpdateEntity result) {
                if (getView() != null) {
                    getView().updateSuc(result);
                }
            }

            @Override
            public void fail(String msg) {
                if (getView() != null) getView().updateFail(msg);
            }
        });
    }

}
