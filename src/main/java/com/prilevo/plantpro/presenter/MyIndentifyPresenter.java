/*
 * Pages through identification requests for the current user in the specialist role, filtered by a
 * status value the caller gives. A single mPage counter is reset by refresh and advanced after
 * non-empty replies. Both outcomes reach the view through resultSucc.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.response.ReqIndentifyResp;
import com.prilevo.plantpro.view.MyIndentifyView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyIndentifyPresenter extends MvpPresenter<MyIndentifyView> {
    /**
     * Page to request next. It is shared across statuses, so changing status needs a refresh to
     * restart at page 1.
     */
    private int mPage = 1;

    public MyIndentifyPresenter(MyIndentifyView context) {
        super(context);
    }

    public void getAppraisalHistoryList(final boolean isRefresh,String status) {
        if (isRefresh)
            mPage = 1;
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", UserManager.getInstance().getUserInfo().getId());
        // The role is fixed to specialist here, whatever roles the stored user has.
        map.put("role", "specialist");
        map.put("status", status);
        map.put("num", ConstantConfig.page_size);
        map.put("page", mPage);
        HttpUtil.getInstance().postReq("/app/user/identification/list/version1", map, new BaseObserver<ReqIndentifyResp>(mContext) {
            @Override
            public void success(ReqIndentifyResp result) {
                // Example: after a refresh, a full reply moves mPage from 1 to 2. An empty reply
                // keeps it, so a repeated load-more asks for that same page.
                if (result.getIdentifyInfo().size() > 0)
                    mPage++;
                if (getView() != null)
                    getView().resultSucc(result.getIdentifyInfo(), isRefresh);
            }

            @Override
            public void fail(String msg) {
                // A failure is passed on as an empty list with the original isRefresh, so the
                // view's list callback fires either way.
                if (getView() != null)
                    getView().resultSucc(new ArrayList<>(), isRefresh);
            }
        });
    }

}
