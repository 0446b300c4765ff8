package com.prilevo.plantpro.entity.event;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 退回/通报/上报事件
 */
public class RecordOperationEvent extends BaseEntity {
}
