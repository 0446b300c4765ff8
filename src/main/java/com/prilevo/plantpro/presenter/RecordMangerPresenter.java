/*
 * Fetches the inspection records for the admin list endpoint one page at a time for a
 * RecordMangerView. The presenter keeps the page number between calls: a refresh starts again at
 * page 1, and a successful response with records advances it for the next call.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.response.RecordMangerResp;
import com.prilevo.plantpro.view.RecordMangerView;

import java.util.ArrayList;
import java.util.HashMap;

public class RecordMangerPresenter extends MvpPresenter<RecordMangerView> {

    /**
     * Page to ask for on the next call; starts at 1 and is reset only when isRefresh is true.
     */
    private int mPage = 1;

    public RecordMangerPresenter(RecordMangerView context) {
        super(context);
    }

    public void getRecordHistoryList(String type, boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", UserManager.getInstance().getUserInfo().getId());
        map.put("status", type);
        map.put("page", mPage);
        map.put("num", ConstantConfig.page_size);
        HttpUtil.getInstance().postReq("/app/inspection/admin/list/version1", map, new BaseObserver<RecordMangerResp>(mContext) {
            @Override
            public void success(RecordMangerResp result) {
                // An empty page leaves mPage unchanged, e.g. page 2 returning nothing means the
                // next load requests page 2 again.
                if (result.getInspectionInfo().size() > 0) mPage++;
                if (getView() != null) {
                    getView().resultSucc(result.getInspectionInfo(), isRefresh);
                }
            }

            @Override
            public void fail(String msg) {
                if (getView() != null) {
                    // Errors reach the view as an empty list rather than a message, keeping the
                    // isRefresh flag of the request.
                    getView().resultSucc(new ArrayList<>(), isRefresh);
                }
            }
        });
    }
}
