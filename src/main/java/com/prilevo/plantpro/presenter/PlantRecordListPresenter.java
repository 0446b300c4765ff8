/*
 * Loads the growing records that belong to one plot, page by page, with an optional search filter.
 * A refresh resets the shared page counter to 1, and each non-empty reply moves it forward by one.
 * Errors reach the view as an empty list passed to the same success callback.
 */
package com.prilevo.plantpro.presenter;

import android.text.TextUtils;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.entity.response.PlantRecordListResp;
import com.prilevo.plantpro.view.PlantRecordListView;

import java.util.ArrayList;
import java.util.HashMap;

public class PlantRecordListPresenter extends MvpPresenter<PlantRecordListView> {
    private int mPage = 1;

    public PlantRecordListPresenter(PlantRecordListView context) {
        super(context);
    }


    /**
     * plotId is always sent, even when null. The page goes out as a String, and the search key is
     * only added when the text is non-empty.
     */
    public void getPlantRecordList(boolean isRefresh, String plotId, String serachStr) {
        if (isRefresh) {
            mPage = 1;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("plotId", plotId);
        map.put("page", String.valueOf(mPage));
        map.put("num", ConstantConfig.page_size);
        if (!TextUtils.isEmpty(serachStr)) {
            map.put("search", serachStr);
        }
        HttpUtil.getInstance().postReq("/app/v1/plantrecord/list", map, new BaseObserver<PlantRecordListResp>(mContext) {
            @Override
            public void success(PlantRecordListResp result) {
                // Example: a refresh requests page 1 and gets 5 records, so mPage becomes 2. A
                // later load-more that returns none leaves it at 2.
                if (result.getPlantRecordList().size() > 0) {
                    mPage++;
                }
                if (getView() != null) {
                    getView().plantRecordListSucc(result.getPlantRecordList(), isRefresh);
                }
            }

            @Override
            public void fail(String msg) {
                if (getView() != null) {
                    // The view cannot tell this empty list from a genuinely empty page.
                    getView().plantRecordListSucc(new ArrayList<>(), isRefresh);
                }
            }
        });
    }

}
