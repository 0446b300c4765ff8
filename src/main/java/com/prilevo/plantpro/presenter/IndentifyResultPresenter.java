/*
 * Confirms the species chosen for an identification and reports the caller's type back through
 * comfirmSucc.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.view.IndentifyResultView;

import java.util.HashMap;

public class IndentifyResultPresenter extends MvpPresenter<IndentifyResultView> {

	public IndentifyResultPresenter(IndentifyResultView context) {
		super(context);
	}

	//提交确认识别结果，type 为 -1 时不带加载框
	public void submitComfirm(String evId, String species, String speciesCn, int type) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("evId", evId);
		map.put("species", species);
		map.put("speciesCn", speciesCn);
		// Both branches post the same map to the same endpoint and differ only in whether the
		// observer is built with mContext. type is not sent; it is only echoed to the view on
		// success, and failures are ignored.
		if (type == -1) {
			HttpUtil.getInstance().postReq("/app/v1/identify/confirm", map, new BaseObserver<Object>() {
				@Override
				public void success(Object result) {
					if (getView() != null) getView().comfirmSucc(type);
				}

				@Override
				public void fail(String msg) {
				}
			});
		} else {
			HttpUtil.getInstance().postReq("/app/v1/identify/confirm", map, new BaseObserver<Object>(mContext) {
				@Override
				public void success(Object result) {
					if (getView() != null) getView().comfirmSucc(type);
				}

				@Override
				public void fail(String msg) {
				}
			});
		}
	}
}
