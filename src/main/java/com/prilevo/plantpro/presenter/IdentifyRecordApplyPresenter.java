/*
 * Submits a request for expert identification and notifies the view once the server accepts it.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.response.AutoIndentifyResp;
import com.prilevo.plantpro.view.IdentifyRecordApplyView;

import java.util.HashMap;

public class IdentifyRecordApplyPresenter extends MvpPresenter<IdentifyRecordApplyView> {

	public IdentifyRecordApplyPresenter(IdentifyRecordApplyView context) {
		super(context);
	}

	//申请专家鉴定
	public void indentifyRecordApply(HashMap<String, Object> paramMaps) {
		// userId is written into the caller's own map, so the caller sees the added key after this
		// returns.
		paramMaps.put("userId", UserManager.getInstance().getUserInfo().getId());
		HttpUtil.getInstance().postReq("/app/specialist/send/version1", paramMaps, new BaseObserver<AutoIndentifyResp>(mContext) {
			@Override
			public void success(AutoIndentifyResp result) {
				// The response body is not used; success is only signalled, and a failure gives
				// the view no callback.
				IdentifyRecordApplyView view = getView();
				if (view != null){
					view.indentifyRecordApplySucc();
				}
			}

			@Override
			public void fail(String msg) {

			}
		});
	}
}
