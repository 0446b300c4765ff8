/*
 * Loads order lists and deletes orders. It keeps no paging state of its own: the caller supplies
 * the page number, and the refresh flag given to the view is derived from it. Both list methods
 * send the same fields, including the stored user's roles, and differ only in endpoint. They
 * report through the same orderListSucc callback.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.LoginEntity;
import com.prilevo.plantpro.entity.response.MyOrderResp;
import com.prilevo.plantpro.view.OrderListView;

import java.util.HashMap;

public class OderListPresenter extends MvpPresenter<OrderListView> {

    public OderListPresenter(OrderListView context) {
        super(context);
    }

    /**
     * The caller tracks paging. Example: page 1 gives orderListSucc a refresh flag of true, and
     * page 3 gives false, so the view appends.
     */
    public void getOrderList(String status, int page) {
        HashMap<String, Object> map = new HashMap<>();
        LoginEntity userInfo = UserManager.getInstance().getUserInfo();
        map.put("page", String.valueOf(page));
        // The page size is fixed at 10 here rather than taken from the shared configuration.
        map.put("num", 10);
        map.put("status", status);
        // The role is read from the stored user, so a user must be logged in before this is
        // called.
        map.put("role", userInfo.getRoles());
        HttpUtil.getInstance().postReq("/app/v1/order/list", map, new BaseObserver<MyOrderResp>() {
            @Override
            public void success(MyOrderResp result) {
                if (getView() != null)
                    getView().orderListSucc(result.getOrderList(), page == 1);
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * Same request as getOrderList but sent to the listAll endpoint. It reports through the same
     * view callback with the same page-1 refresh rule.
     */
    public void getOrderMangerList(String status, int page) {
        HashMap<String, Object> map = new HashMap<>();
        LoginEntity userInfo = UserManager.getInstance().getUserInfo();
        map.put("page", String.valueOf(page));
        map.put("num", 10);
        map.put("status", status);
        map.put("role", userInfo.getRoles());
        HttpUtil.getInstance().postReq("/app/v1/order/listAll", map, new BaseObserver<MyOrderResp>() {
            @Override
            public void success(MyOrderResp result) {
                if (getView() != null)
                    getView().orderListSucc(result.getOrderList(), page == 1);
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    public void delOrder(String orderId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // The id goes under orderId, a different key from the id key used by the order detail
        // calls.
        HttpUtil.getInstance().postReq("/app/v1/order/delete", map, new BaseObserver<Object>() {
            @Override
            public void success(Object result) {
                if (getView()!=null)
                    getView().orderDelSucc();
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
}
