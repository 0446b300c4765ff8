/*
 * Loads the return-reason list for one inspection page by page. Each request carries a fixed
 * status string alongside the inspection id. A refresh resets mPage to 1, and a non-empty reply
 * advances it. Failures are reported as an empty list through the same callback.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.entity.response.RecordBackReasonResponse;
import com.prilevo.plantpro.view.RecordBackReasonView;

import java.util.ArrayList;
import java.util.HashMap;

public class RecordBackReasonPresenter extends MvpPresenter<RecordBackReasonView> {
    private int mPage = 1;

    public RecordBackReasonPresenter(RecordBackReasonView context) {
        super(context);
    }

    /**
     * The inspection id goes in unchanged, and the page is sent as an int. The refresh flag is
     * passed back with every reply so the view can choose between replacing and appending.
     */
    public void getBackReasonList(String inspectionId, boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("inspectionId", inspectionId);
        map.put("status", "退回");
        map.put("page", mPage);
        map.put("num", ConstantConfig.page_size);
        HttpUtil.getInstance().postReq("/app/inspection/return/info/version1", map, new BaseObserver<RecordBackReasonResponse>(mContext) {
            @Override
            public void success(RecordBackReasonResponse result) {
                // Example: page 1 returns 3 reasons, so mPage becomes 2. An empty page 2 leaves it
                // at 2.
                if (result.getInspectionInfo().size() > 0) {
                    mPage++;
                }
                if (getView() != null) {
                    getView().resultSucc(result.getInspectionInfo(), isRefresh);
                }
            }

            @Override
            public void fail(String msg) {
                if (getView() != null) {
                    // The view sees the same shape of result for an error as for an empty page.
                    getView().resultSucc(new ArrayList<>(), isRefresh);
                }
            }
        });
    }

}
