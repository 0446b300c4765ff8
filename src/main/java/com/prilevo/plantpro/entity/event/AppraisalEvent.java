package com.prilevo.plantpro.entity.event;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 评价提交成功事件
 */
public class AppraisalEvent extends BaseEntity {
}
