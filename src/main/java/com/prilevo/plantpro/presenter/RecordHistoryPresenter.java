/*
 * Loads the current user's inspection records page by page for a RecordHistoryView, sending user
 * id, status filter, page number and page size. The page counter persists between calls: a refresh
 * resets it to 1, and each non-empty response moves it on, so the next plain call asks for the
 * following page.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.response.RecordListResponse;
import com.prilevo.plantpro.view.RecordHistoryView;

import java.util.ArrayList;
import java.util.HashMap;

public class RecordHistoryPresenter extends MvpPresenter<RecordHistoryView> {
    /**
     * Next page to request, starting at 1; only a refresh call resets it.
     */
    private int mPage = 1;

    public RecordHistoryPresenter(RecordHistoryView context) {
        super(context);
    }

    public void getMyRecordList(String type, boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", UserManager.getInstance().getUserInfo().getId());
        map.put("status", type);
        map.put("page", mPage);
        map.put("num", ConstantConfig.page_size);
        HttpUtil.getInstance().postReq("/app/inspection/user/list/version1", map, new BaseObserver<RecordListResponse>(mContext) {
            @Override
            public void success(RecordListResponse result) {
                // The counter only advances when records came back, so after an empty page 3 the
                // next load asks for page 3 again.
                if (result.getInspectionInfo().size() > 0) mPage++;
                if (getView() != null) {
                    getView().resultSucc(result.getInspectionInfo(), isRefresh);
                }
            }

            @Override
            public void fail(String msg) {
                if (getView() != null) {
                    // A failure is passed on as an empty result with the same isRefresh flag, so
                    // the view gets the same call as for an empty page.
                    getView().resultSucc(new ArrayList<>(), isRefresh);
                }
            }
        });
    }
}
