package com.prilevo.plantpro.entity.event;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 防疫记录管理事件
 */
public class RecordMangerEvent extends BaseEntity {
}
