package com.prilevo.plantpro.entity.event;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 问题回答事件
 */
public class QaReplyEvent extends BaseEntity {
}
