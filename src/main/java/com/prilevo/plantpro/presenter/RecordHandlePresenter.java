/*
 * Fetches every return reason for an inspection in one request, without a page counter. It asks
 * for page 1 with a page size of 100 and passes the reply's report list to the view.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.entity.response.BackReasonResp;
import com.prilevo.plantpro.view.RecordHandleView;

import java.util.HashMap;

public class RecordHandlePresenter extends MvpPresenter<RecordHandleView> {
    public RecordHandlePresenter(RecordHandleView context) {
        super(context);
    }

    /**
     * A fixed page of 1 with size 100 means repeated calls always fetch the same slice. Failures
     * are ignored, so the view receives nothing on error.
     */
    public void getRecordBackReason(String inspectionId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("inspectionId", inspectionId);
        map.put("page", 1);
        map.put("num", 100);
        HttpUtil.getInstance().postReq("/app/inspection/return/info/version1", map, new BaseObserver<BackReasonResp>(mContext) {
            @Override
            public void success(BackReasonResp result) {
                if (getView() != null) {
                    getView().recordHandleListSucc(result.getReportList());
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }


}
