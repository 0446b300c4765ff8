/*
 * Fetches the current user's identification history a page at a time and loads the detail of one
 * history entry. getMyRecordList keeps a page counter that a refresh resets and that each
 * non-empty reply advances. The user id comes from UserManager, so a logged-in user is needed
 * before calling it. getIndentifyDetail returns the fetched detail together with the entry the
 * caller passed in.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.IndentifyDetailEntity;
import com.prilevo.plantpro.entity.IntentifyEntity;
import com.prilevo.plantpro.entity.response.IndentifyListResponse;
import com.prilevo.plantpro.view.IndentifyHistoryView;

import java.util.ArrayList;
import java.util.HashMap;

public class IntentifyHistoryPresenter extends MvpPresenter<IndentifyHistoryView> {
    /**
     * Page to send next. It starts at 1, is reset by a refresh and is incremented only when a
     * reply contains items.
     */
    private int mPage = 1;

    public IntentifyHistoryPresenter(IndentifyHistoryView context) {
        super(context);
    }

    public void getMyRecordList(int type, final boolean isRefresh) {
        if (isRefresh)
            mPage = 1;
        HashMap<String, Object> map = new HashMap<>();
        // This dereferences the stored user info, so calling it before login has stored a user
        // would fail here.
        map.put("userId", UserManager.getInstance().getUserInfo().getId());
        map.put("page", mPage);
        map.put("num", ConstantConfig.page_size);
        HttpUtil.getInstance().postReq("/app/v1/identify/list", map, new BaseObserver<IndentifyListResponse>(mContext) {
            @Override
            public void success(IndentifyListResponse result) {
                // An empty reply leaves mPage unchanged, so a later load-more requests the same
                // page again, not one past the end.
                if (result.getEvidenceInfo().size() > 0)
                    mPage++;
                if (getView() != null)
                    getView().resultSucc(result.getEvidenceInfo(), isRefresh);
            }

            @Override
            public void fail(String msg) {
                // A failure is reported as an empty list, keeping the isRefresh flag, so the view
                // gets the same callback as on success.
                if (getView() != null)
                    getView().resultSucc(new ArrayList<>(), isRefresh);
            }
        });
    }


    public void getIndentifyDetail(IntentifyEntity item) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", item.getId());
        HttpUtil.getInstance().postReq("/app/v1/identify/id/info", map, new BaseObserver<IndentifyDetailEntity>(mContext) {
            @Override
            public void success(IndentifyDetailEntity result) {
                if (getView() != null) {
                    // The original list item is handed back beside the detail, so the view can
                    // match the reply to the row that was tapped.
                    getView().indentifyDetailSucc(result, item);
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
}
