package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A home menu or news entry of MenuResponse; nothing reads its fields yet.
 */
public class HomeItemEntity extends BaseEntity {
}
