/*
 * Sends a new account's phone, password, username and email to the register endpoint and reports
 * the result to a RegisterView. On success the view gets registerSucc, and on failure it gets
 * registerFail with the server's message; both calls are skipped if the view has gone.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.view.RegisterView;

import java.util.HashMap;

public class RegisterPresenter extends MvpPresenter<RegisterView> {

    public RegisterPresenter(RegisterView context) {
        super(context);
    }

    /**
     * The four values go into the map unchanged; nothing is checked or trimmed here before
     * sending.
     */
    public void register(String mobile, String password, String username, String email) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", mobile);
        map.put("password", password);
        map.put("username", username);
        map.put("email", email);
        HttpUtil.getInstance().postReq("/app/v1/user/register", map, new BaseObserver<Object>(mContext) {
            @Override
            public void success(Object result) {
                if (getView() != null) {
                    getView().registerSucc();
                }
            }

            @Override
            public void fail(String msg) {
                if(getView() != null){
                    getView().registerFail(msg);
                }
            }
        });
    }
}
