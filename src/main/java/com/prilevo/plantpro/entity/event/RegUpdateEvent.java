package com.prilevo.plantpro.entity.event;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 *  注册信息更新事件
 */

public class RegUpdateEvent extends BaseEntity {
}
