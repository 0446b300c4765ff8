package com.prilevo.plantpro.entity.event;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 删除收藏资讯通知信息采集刷新数据
 */
public class InfoColDelEvent extends BaseEntity {
}
