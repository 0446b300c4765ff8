package com.prilevo.plantpro.entity.event;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 地块记录添加事件
 */
public class PlotRecordAddEvent extends BaseEntity {
}
