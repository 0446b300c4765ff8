/*
 * Callbacks delivering an order list with an isRefresh flag, and signalling a successful order
 * deletion.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.OrderEntity;

import java.util.ArrayList;

public interface OrderListView {
    void orderListSucc(ArrayList<OrderEntity> list, boolean isRefresh);

    void orderDelSucc();
}
