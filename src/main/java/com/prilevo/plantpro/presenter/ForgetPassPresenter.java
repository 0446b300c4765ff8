/*
 * Resets a password by posting the phone number, verification code and hashed new password; the
 * view is told only on success.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.cydanix.baselibrary.util.MD5Utils;
import com.prilevo.plantpro.view.ForgetPassView;

import java.util.HashMap;

public class ForgetPassPresenter extends MvpPresenter<ForgetPassView>{

	public ForgetPassPresenter(ForgetPassView context) {
		super(context);
	}

	public void sendForget(String tel, String checkcode, String password) {

		// MD5Utils hashes the password before it goes into the request, so only the hash is placed
		// in the map. Failures give the view no callback.
		String md5Password = MD5Utils.MD5(password);

		HashMap<String, Object> map = new HashMap<>();
		map.put("phone", tel);
		map.put("password", md5Password);
		map.put("vcode", checkcode);

		HttpUtil.getInstance().postReq("/app/v1/user/password", map, new BaseObserver<Object>(mContext) {

			@Override
			public void success(Object result) {
				if (getView() != null){
					getView().ForgetPassSucc();
				}
			}

			@Override//非必须
			public void fail(String msg) {
			}
		});
	}
}
