package com.prilevo.plantpro.entity.event;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 地块删除事件
 */
public class PlotDelEvent extends BaseEntity {
}
