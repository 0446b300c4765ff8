/*
 * Loads one identification record by id and sends two follow-up actions on it: a specialist
 * submitting a result and the requester confirming a result. Each method sends a single request
 * and, on success, calls its own view callback with no further processing. The two submit methods
 * take a map the caller builds, so its keys are set entirely by the caller.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.entity.MyIndentifyDetailEntity;
import com.prilevo.plantpro.view.MyIndentifyDetailView;

import java.util.HashMap;

public class MyIndentifyDetailPresenter extends MvpPresenter<MyIndentifyDetailView> {
    private int mPage = 1;

    public MyIndentifyDetailPresenter(MyIndentifyDetailView context) {
        super(context);
    }

    /**
     * The record id goes in as the id key, and the parsed entity is passed to indentifyDetailSucc
     * as received.
     */
    public void getMyIndentifyDetail(String indentifyRecordId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", indentifyRecordId);
        HttpUtil.getInstance().postReq("/app/user/identification/id/version1", map, new BaseObserver<MyIndentifyDetailEntity>(mContext) {
            @Override
            public void success(MyIndentifyDetailEntity result) {
                if (getView()!=null)
                    getView().indentifyDetailSucc(result);
            }

            @Override
            public void fail(String msg) {

            }
        });
    }


    /**
     * The caller's map is posted unchanged, so the caller must include every field the endpoint
     * needs. Success carries no data back to the view.
     */
    public void submitMyIndentifyResult(HashMap<String, Object> map){
        HttpUtil.getInstance().postReq("/app/specialist/identify/version1", map, new BaseObserver<Object>(mContext) {
            @Override
            public void success(Object result) {
                if (getView()!=null)
                    getView().submitIndentifyResultSucc();
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * Same pattern as the submit call but to the determine endpoint. The view is told only that
     * the call succeeded.
     */
    public void comfirmIndentifyResult(HashMap<String, Object> map) {
        HttpUtil.getInstance().postReq("/app/user/identification/determine/version1", map, new BaseObserver<Object>(mContext) {
            @Override
            public void success(Object result) {
                if (getView()!=null)
                    getView().comfirmIndentifyResultSucc();
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
}
