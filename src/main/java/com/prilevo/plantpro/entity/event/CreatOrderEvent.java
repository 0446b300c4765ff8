package com.prilevo.plantpro.entity.event;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 生成订单事件
 */
public class CreatOrderEvent extends BaseEntity {
}
