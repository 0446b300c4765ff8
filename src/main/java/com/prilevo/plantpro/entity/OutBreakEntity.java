package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * An epidemic row of OutBreakListResp (epidemicList); nothing reads its fields yet.
 */
public class OutBreakEntity extends BaseEntity {
}
