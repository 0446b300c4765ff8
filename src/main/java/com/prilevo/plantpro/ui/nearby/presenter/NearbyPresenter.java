/*
 * Requests map records that fall inside a rectangle given by its bottom-left and top-right
 * corners, optionally filtered by species name, and passes the result list to the attached
 * NearbyView. The call is asynchronous through HttpUtil; the refresh flag and the previous visible
 * region are not sent to the server but are handed back unchanged in the success callback.
 */
package com.prilevo.plantpro.ui.nearby.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.VisibleRegion;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.entity.response.NearByResp;
import com.prilevo.plantpro.ui.nearby.view.NearbyView;

import java.util.HashMap;

public class NearbyPresenter extends MvpPresenter<NearbyView> {

    private Context mContext;

    public NearbyPresenter(NearbyView baseView, Context context) {
        super(baseView);
        mContext = context;
    }

    public void getNearbyData(LatLng leftBottom, LatLng rightTop, String speciesName, boolean isRefresh, VisibleRegion olderRegion) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The speciesName key is sent only when the name is non-null and non-empty.
        if (!TextUtils.isEmpty(speciesName)) {
            hashMap.put("speciesName", speciesName);
        }
        // The corners are sent as four separate numeric fields.
        hashMap.put("leftlat", leftBottom.latitude);
        hashMap.put("leftlng", leftBottom.longitude);
        hashMap.put("rightlat", rightTop.latitude);
        hashMap.put("rightlng", rightTop.longitude);
        HttpUtil.getInstance().postReq("/app/v1/map/user/location", hashMap, new BaseObserver<NearByResp>() {
            @Override
            public void success(NearByResp result) {
                // The view may have been detached before the response arrives, so the result is
                // delivered only while one is attached.
                if (getView() != null)
                    getView().nearDataSuc(result.getMapList(), isRefresh, olderRegion);
            }

            @Override
            public void fail(String error) {

            }
        });
    }

}
