package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A province row of ProvinceListResp (GeoobjectList); nothing reads its fields yet.
 */
public class ProvinceEntity extends BaseEntity {
}
