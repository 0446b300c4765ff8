/*
 * Requests group data for the appraisal view with an empty parameter map. The caller's
 * isShowDialog flag is handed back to the view alongside the groups list.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.entity.GroupsResponse;
import com.prilevo.plantpro.view.AppraisalView;

import java.util.HashMap;

public class OriginPresenter extends MvpPresenter<AppraisalView> {


    public OriginPresenter(AppraisalView context) {
        super(context);
    }

    public void getGroups(boolean isShowDialog) {
        HashMap<String, Object> map = new HashMap<>();
        // No parameters are sent, so every call asks for the same data.
        HttpUtil.getInstance().postReq("/app/tools/select/version1", map, new BaseObserver<GroupsResponse>() {
            @Override
            public void success(GroupsResponse result) {
                AppraisalView view = getView();
                if (view != null) {
                    // isShowDialog is not used by the request and is returned to the view
                    // unchanged.
                    view.groupsSucc(result.getGroupsList(), isShowDialog);
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
}
