/*
 * Presenter that asks the server to send a check code to a phone number, then tells the
 * CheckCodeView whether the request succeeded or failed and passes along the failure message.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.entity.LoginEntity;
import com.prilevo.plantpro.view.CheckCodeView;

import java.util.HashMap;

public class CheckCodePresenter extends MvpPresenter<CheckCodeView> {
    public CheckCodePresenter(CheckCodeView context) {
        super(context);
    }

    public void getCheckCode(String phone){
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone",phone);
        // Sent with postJsonAesReq instead of the postReq used elsewhere; the LoginEntity body is
        // ignored, and success carries no data to the view.
        HttpUtil.getInstance().postJsonAesReq("/app/v2/user/phoneCode", map, new BaseObserver<LoginEntity>(mContext) {
            @Override
            public void success(LoginEntity result) {
                if (getView()!=null)
                    getView().checkCodeSucc();
            }

            @Override
            public void fail(String msg) {
                if (getView()!=null)
                    getView().checkCodeFail(msg);
            }
        });
    }
}
