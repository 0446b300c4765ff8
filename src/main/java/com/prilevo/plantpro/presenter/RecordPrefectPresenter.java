/*
 * Posts a caller-built record map to the server and tells the RecordPrefectView when it is
 * accepted; a failure produces no callback, so the view hears nothing.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.view.RecordPrefectView;

import java.util.HashMap;

public class RecordPrefectPresenter extends MvpPresenter<RecordPrefectView> {
    public RecordPrefectPresenter(RecordPrefectView context) {
        super(context);
    }

    /**
     * reqMap is sent exactly as given; this presenter adds no fields such as the user id.
     */
    public void saveCertificateMeasure(HashMap<String, Object> reqMap) {
        HttpUtil.getInstance().postReq("/app/record/other/version1", reqMap, new BaseObserver<Object>(mContext) {
            @Override
            public void success(Object result) {
                if (getView() != null) {
                    getView().saveCertificateMeasureSucc();
                }
            }

            @Override
            public void fail(String msg) {
            }
        });
    }
}
