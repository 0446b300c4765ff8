/*
 * Loads the paged expert list and the list of expert types for the view. getExpertList keeps the
 * next page number in mPage across calls. A refresh starts over at page 1 and each non-empty page
 * advances it, so repeated calls with isRefresh false walk through the pages.
 */
package com.prilevo.plantpro.presenter;

import android.text.TextUtils;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.ExpertTypeEntity;
import com.prilevo.plantpro.entity.LoginEntity;
import com.prilevo.plantpro.entity.response.ExpertResponse;
import com.prilevo.plantpro.view.ExpertView;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpertPresenter extends MvpPresenter<ExpertView> {

	private int mPage = 1;  // 起始拉取页

	public ExpertPresenter(ExpertView context) {
		super(context);
	}

	//获取专家列表
	public void getExpertList(final boolean isRefresh, String expertName, String type, String order) {
		if (isRefresh){
			mPage = 1;
		}
		LoginEntity userInfo = UserManager.getInstance().getUserInfo();
		HashMap<String, Object> map = new HashMap<>();
		if (!TextUtils.isEmpty(expertName)) map.put("search", expertName);
		if (userInfo.isSpecialistRole()) map.put("specialistId", userInfo.getSpecialistId());
		if (!TextUtils.isEmpty(type)) map.put("type", type);
		if (!TextUtils.isEmpty(order)) map.put("order", order);
		map.put("num", ConstantConfig.page_size);
		map.put("page", mPage);

		HttpUtil.getInstance().postReq("/app/v1/specialist/list", map, new BaseObserver<ExpertResponse>() {

			@Override
			public void success(ExpertResponse result) {
				// The page advances only when something came back, and it does so before the view
				// check. Example: a refresh sends page 1 and gets items, so mPage becomes 2, and
				// the next load-more sends 2. If that page is empty, mPage stays 2 and the
				// following call asks for page 2 again.
				if (result.getSpecialists().size() > 0){
					mPage++;
				}
				if (getView() != null){
					getView().expertListSucc(result.getSpecialists(), isRefresh);
				}
			}

			@Override
			public void fail(String msg) {
				// On failure the view receives an empty list with the same isRefresh flag, which
				// it cannot tell apart from an empty page.
				if (getView() != null){
					getView().expertListSucc(new ArrayList<>(), isRefresh);
				}
			}
		});
	}

	//获取专家类型
	public void getExpertTypeList() {
		HashMap<String, Object> map = new HashMap<>();

		HttpUtil.getInstance().postReq("/app/v1/specialist/specialistType", map, new BaseObserver<ArrayList<ExpertTypeEntity>>() {
			@Override
			public void success(ArrayList<ExpertTypeEntity> result) {
				if (getView() != null){
					ArrayList<ExpertTypeEntity> typeEntities = result;
					// A null body becomes an empty list so the view never receives null; a failure
					// sends nothing.
					if (result == null){
						typeEntities = new ArrayList<>();
					}
					getView().expertTypeListSucc(typeEntities);
				}
			}

			@Override
			public void fail(String msg) {
			}
		});
	}
}
