package com.prilevo.plantpro.entity.event;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 开启拍摄
 */
public class AddPestEvent extends BaseEntity {
}
