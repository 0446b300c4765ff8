package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A species row of SearchBiologyResponse (Taxons); nothing reads its fields yet.
 */
public class BiologyEntity extends BaseEntity {
}
