/*
 * Paged response holding OrderEntity items in OrdersList; getOrderList reads the list, and
 * setReportList is the method that replaces it.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.OrderEntity;

import java.util.ArrayList;

public class MyOrderResp extends PageResponse {

    private ArrayList<OrderEntity> OrdersList;

    public ArrayList<OrderEntity> getOrderList() {
        return OrdersList;
    }

    public void setReportList(ArrayList<OrderEntity> orderList) {
        this.OrdersList = orderList;
    }

}
