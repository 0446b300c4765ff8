package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * An inspection record row of RecordListResponse (inspectionInfo of the user list); nothing reads
 * its fields yet.
 */
public class RecordEntity extends BaseEntity {
}
