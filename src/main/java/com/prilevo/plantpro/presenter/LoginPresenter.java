/*
 * Drives sign-in: by phone and verification code, by WeChat or QQ, and requesting a verification
 * code. Every login path that yields a user id then calls getUserInfo, and only that second
 * request reports success through loginSucc. So a login is two chained requests, and any failure
 * along the way goes to loginFail. For a third-party login whose reply lacks a user id, the
 * presenter builds a BindPhoneEntity from the caller's own arguments and hands it to
 * loginThreeSucc instead.
 */
package com.prilevo.plantpro.presenter;

import android.text.TextUtils;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.entity.BindPhoneEntity;
import com.prilevo.plantpro.entity.LoginEntity;
import com.prilevo.plantpro.view.LoginView;

import java.util.HashMap;

public class LoginPresenter extends MvpPresenter<LoginView> {

    public LoginPresenter(LoginView context) {
        super(context);
    }

    /**
     * Final step of every successful login. It loads the full user record for the id and hands it
     * to loginSucc. Unlike the login calls, its observer is built without mContext.
     */
    public void getUserInfo(String id){
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", id);
        HttpUtil.getInstance().postReq("/app/v1/user/info", map, new BaseObserver<LoginEntity>() {
            @Override
            public void success(LoginEntity result) {
                if (getView()!=null)
                    getView().loginSucc(result);
            }

            @Override
            public void fail(String msg) {
                if (getView()!=null)
                    getView().loginFail(msg);
            }
        });
    }
    /**
     * The password argument is sent as the verification code field. Success does not reach the
     * view directly but chains into getUserInfo with the returned id.
     */
    public void login(String mobile, String password, String regId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", mobile);
        map.put("vcode", password);
        // The registration id is sent only when it is non-empty; otherwise the key is omitted.
        if (!TextUtils.isEmpty(regId))
            map.put("regId", regId);
        HttpUtil.getInstance().postReq("/app/v1/user/login", map, new BaseObserver<LoginEntity>(mContext) {
            @Override
            public void success(LoginEntity result) {
                getUserInfo(result.getId());
            }

            @Override
            public void fail(String msg) {
                if (getView()!=null)
                    getView().loginFail(msg);
            }
        });
    }

    public void wxLogin(String openId, String username, String userAvater, String regId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("openId", openId);
        map.put("profilePic", userAvater);
        if (!TextUtils.isEmpty(regId))
            map.put("regId", regId);
        map.put("username", username);
        HttpUtil.getInstance().postReq("/app/v1/user/wechatLogin", map, new BaseObserver<LoginEntity>(mContext) {
            @Override
            public void success(LoginEntity result) {
                // A reply with a non-empty id means the WeChat account is already linked, so the
                // login continues to user info. A null reply or a reply without an id takes the
                // binding path.
                if (result != null && !TextUtils.isEmpty(result.getId())) {
                    getUserInfo(result.getId());
                } else {
                    // The binding entity is built from the method's own arguments, not from the
                    // reply, with the platform tag set to wechat.
                    BindPhoneEntity entity = new BindPhoneEntity(openId, username, userAvater, "wechat",regId);
                    if (getView()!=null)
                        getView().loginThreeSucc(entity);
                }
            }

            @Override
            public void fail(String msg) {
                if (getView()!=null)
                    getView().loginFail(msg);
            }
        });
    }

    public void qqLogin(String openId, String username, String userAvater, String regId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("openId", openId);
        map.put("profilePic", userAvater);
        if (!TextUtils.isEmpty(regId))
            map.put("regId", regId);
        map.put("username", username);
        HttpUtil.getInstance().postReq("/app/v1/user/qqLogin", map, new BaseObserver<LoginEntity>(mContext) {
            @Override
            public void success(LoginEntity result) {
                // This follows the same rule as the WeChat path: an id continues to user info, and
                // no id leads to binding with the platform tag qq.
                if (result != null && !TextUtils.isEmpty(result.getId())) {
                    getUserInfo(result.getId());
                } else {
                    BindPhoneEntity entity = new BindPhoneEntity(openId, username, userAvater, "qq",regId);
                    if (getView()!=null)
                        getView().loginThreeSucc(entity);
                }
            }

            @Override
            public void fail(String msg) {
                if (getView()!=null)
                    getView().loginFail(msg);
            }
        });
    }

    public void getVertifyCode(String mobile) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", mobile);
        // Unlike the other requests here, this one goes through postJsonAesReq to a v2 endpoint.
        // Only success notifies the view.
        HttpUtil.getInstance().postJsonAesReq("/app/v2/user/phoneCode", map, new BaseObserver<Object>(mContext) {
            @Override
            public void success(Object result) {
                if (getView()!=null)
                    getView().vertifyCodeSucc();
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
}
