/*
 * Loads the home screen's pest warnings for the current location and its first page of adverts,
 * passing each to the view on success. Failures of either request are ignored.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.cydanix.maplibrary.entity.PioAddressEntity;
import com.prilevo.plantpro.entity.response.AdListResp;
import com.prilevo.plantpro.entity.response.WarnListResponse;
import com.prilevo.plantpro.view.HomeView;

import java.util.HashMap;

public class HomePresenter extends MvpPresenter<HomeView> {

	public HomePresenter(HomeView context) {
		super(context);
	}

	//获取天气
	public void getWeatherInfo(){

	}

	//虫情信息预警
	public void getRecommendWarn(PioAddressEntity poiAddress) {
		HashMap<String, Object> map = new HashMap<>();
		// City and coordinates all come from the map library's PioAddressEntity, so a null address
		// fails here before any request is made.
		map.put("city", poiAddress.getCity());
		map.put("lat", poiAddress.getLat());
		map.put("lng", poiAddress.getLng());

		HttpUtil.getInstance().postReq("/app/v1/map/warn/list", map, new BaseObserver<WarnListResponse>() {
			@Override
			public void success(WarnListResponse result) {
				if (getView() != null){
					getView().warnRecommendSucc(result.getWarnInfo());
				}
			}

			@Override
			public void fail(String msg) {
			}
		});
	}
	//资讯信息
	public void getRecommendAd() {
		HashMap<String, Object> map = new HashMap<>();
		// Always the first page of five items, sent as strings rather than numbers.
		map.put("num", "5");
		map.put("page", "1");

		HttpUtil.getInstance().postReq("/app/v1/advert/list", map, new BaseObserver<AdListResp>() {
			@Override
			public void success(AdListResp result) {
				if (getView() != null){
					// The view receives a fresh AdListResp carrying only the news list, not the
					// response object itself.
					AdListResp resp = new AdListResp();
					resp.setNewslist(result.getNewslist());
					getView().adRecommendSucc(resp);
				}
			}

			@Override
			public void fail(String msg) {
			}
		});
	}
}
