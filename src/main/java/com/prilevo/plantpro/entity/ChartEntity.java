package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A chart point of ChartResponse (dataInfo); nothing reads its fields yet.
 */
public class ChartEntity extends BaseEntity {
}
