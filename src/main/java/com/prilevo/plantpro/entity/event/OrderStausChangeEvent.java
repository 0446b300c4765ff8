package com.prilevo.plantpro.entity.event;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 订单状态变更事件
 */
public class OrderStausChangeEvent extends BaseEntity {
}
