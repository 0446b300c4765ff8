package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.OrderDetailEntity;

/**
 * Callbacks for an order detail and for an accepted order id.
 */
public interface OrderDetailView {

    void orderDetailSucc(OrderDetailEntity entity);

    void orderAcceptSucc(String orderId);
}
