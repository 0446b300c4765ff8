package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A quarantine handling row of QuarantineHandleResp (qdbInfo); nothing reads its fields yet.
 */
public class QuarantineHandleEntity extends BaseEntity {
}
