package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.OrderDetailEntity;

/**
 * Callbacks for an order detail and for the status an order was confirmed with.
 */
public interface OrderDetailView {

    void orderDetailSucc(OrderDetailEntity entity);

    void orderAcceptSucc(String status);
}
