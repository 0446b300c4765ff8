package com.prilevo.plantpro.entity.event;

import com.cydanix.baselibrary.entity.BaseEntity;

// 鉴定结果事件
public class IndentifyResultEvent extends BaseEntity {
}
