package com.prilevo.plantpro.entity.event;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 鉴定完成事件
 */
public class ComfirmIndentifyResultEvent extends BaseEntity {
}
