/*
 * Pages through the current user's warning history, filtered by level, for a WarnHistoryView. A
 * page number kept in the presenter is reset to 1 on refresh and advanced after each non-empty
 * response. Failures are reported to the view as an empty list rather than an error.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.response.WarnListResponse;
import com.prilevo.plantpro.view.WarnHistoryView;

import java.util.ArrayList;
import java.util.HashMap;

public class WarnHistoryPresenter extends MvpPresenter<WarnHistoryView> {
    /**
     * Next page to fetch; persists across calls so load-more continues from where the last one
     * stopped.
     */
    private int mPage = 1;

    public WarnHistoryPresenter(WarnHistoryView context) {
        super(context);
    }

    public void getWarnHistory(boolean isRefresh, String level) {
        if (isRefresh) {
            mPage = 1;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", UserManager.getInstance().getUserInfo().getId());
        map.put("level", level);
        map.put("num", ConstantConfig.page_size);
        map.put("page", mPage);

        HttpUtil.getInstance().postReq("/app/treat/warn/list/version1", map, new BaseObserver<WarnListResponse>() {
            @Override
            public void success(WarnListResponse result) {
                // Only a non-empty page moves the counter on: after page 1 returns records mPage
                // is 2, but an empty page 2 keeps it at 2.
                if (result.getWarnInfo().size() > 0) mPage++;
                if (getView() != null) {
                    getView().resultSucc(result.getWarnInfo(), isRefresh);
                }
            }

            @Override
            public void fail(String msg) {
                if (getView() != null) {
                    // The view cannot tell a failed request from an empty page, since both arrive
                    // as an empty list with the request's isRefresh flag.
                    getView().resultSucc(new ArrayList<>(), isRefresh);
                }
            }
        });
    }
}
