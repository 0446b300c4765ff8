package com.prilevo.plantpro.entity.event;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 地块添加事件
 */
public class PlotAddEvent extends BaseEntity {
}
