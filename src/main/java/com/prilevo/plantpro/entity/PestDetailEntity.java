package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A pest record row of PestListResp (recordInfo); nothing reads its fields yet.
 */
public class PestDetailEntity extends BaseEntity {
}
