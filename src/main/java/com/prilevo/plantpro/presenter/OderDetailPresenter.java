/*
 * Fetches one order by id and sends an accept or reject decision for it. Each method makes a
 * single request and reports success to the view. The decision call echoes the status it sent back
 * to the view, so one callback serves both accept and reject.
 */
package com.prilevo.plantpro.presenter;

import android.text.TextUtils;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.entity.OrderDetailEntity;
import com.prilevo.plantpro.view.OrderDetailView;

import java.util.HashMap;

public class OderDetailPresenter extends MvpPresenter<OrderDetailView> {

    public OderDetailPresenter(OrderDetailView context) {
        super(context);
    }

    public void getOrderList(String orderId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        HttpUtil.getInstance().postReq("/app/v1/order/id", map, new BaseObserver<OrderDetailEntity>() {
            @Override
            public void success(OrderDetailEntity result) {
                if (getView() != null)
                    getView().orderDetailSucc(result);
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * The status value is passed through as given, and the same value is returned to
     * orderAcceptSucc on success.
     */
    public void orderAcceptReject(String orderId, String status,String remark) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        map.put("status", status);
        // A remark is added only when non-empty, so an accept with no note sends just id and
        // status.
        if (!TextUtils.isEmpty(remark))
            map.put("remark",remark);
        HttpUtil.getInstance().postReq("/app/v1/order/confirm", map, new BaseObserver<Object>() {
            @Override
            public void success(Object result) {
                if (getView() != null)
                    getView().orderAcceptSucc(status);
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
}
