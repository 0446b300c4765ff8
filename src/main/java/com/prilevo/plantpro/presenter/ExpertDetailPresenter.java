/*
 * Fetches one expert's details by specialistId and passes the parsed entity straight to the view,
 * when one is attached.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.entity.ExpertDetailEntity;
import com.prilevo.plantpro.view.ExpertDetailView;

import java.util.HashMap;

public class ExpertDetailPresenter extends MvpPresenter<ExpertDetailView> {

	private int mPage = 1;  // 起始拉取页

	public ExpertDetailPresenter(ExpertDetailView context) {
		super(context);
	}

	//获取专家详情
	public void getExpertDetail(String specialistId) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("specialistId", specialistId);

		HttpUtil.getInstance().postReq("/app/v1/specialist/detail", map, new BaseObserver<ExpertDetailEntity>() {
			@Override
			public void success(ExpertDetailEntity result) {
				if (getView() != null){
					getView().expertDetailSucc(result);
				}
			}

			// Failures are dropped, so the view hears nothing when this request fails.
			@Override
			public void fail(String msg) {
			}
		});
	}
}
