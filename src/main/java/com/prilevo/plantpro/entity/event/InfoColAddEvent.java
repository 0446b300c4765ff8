package com.prilevo.plantpro.entity.event;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 添加收藏资讯通知信息采集列表刷新数据
 */
public class InfoColAddEvent extends BaseEntity {
}
