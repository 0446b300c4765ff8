package com.prilevo.plantpro.entity.event;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 问题列表刷新事件
 */
public class QuestionRefreshEvent extends BaseEntity {
}
