package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 刷新选择图片列表
 */
public class ResetSelectPictureEvent extends BaseEntity {
}
