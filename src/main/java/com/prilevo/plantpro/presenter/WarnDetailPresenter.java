/*
 * Fetches the detail of one warning by its id and passes the WarnDetailEntity, or the failure
 * message, to a WarnDetailView through its baikeSucc and baikeFail callbacks. Only the id is sent,
 * and a response is dropped if the view has been detached by the time it arrives.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.entity.WarnDetailEntity;
import com.prilevo.plantpro.view.WarnDetailView;

import java.util.HashMap;

public class WarnDetailPresenter extends MvpPresenter<WarnDetailView> {
    public WarnDetailPresenter(WarnDetailView context) {
        super(context);
    }

    public void getWarnDetail(String warnId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", warnId);
        HttpUtil.getInstance().postReq("", map, new BaseObserver<WarnDetailEntity>(mContext, false) {
            @Override
            public void success(WarnDetailEntity result) {
                // getView is read once into a local so the null check and the call use the same
                // reference.
                WarnDetailView view = getView();
                if (view != null) {
                    view.baikeSucc(result);
                }
            }

            @Override
            public void fail(String msg) {
                WarnDetailView view = getView();
                // The server's message is forwarded unchanged.
                if (view != null) view.baikeFail(msg);
            }
        });
    }
}
