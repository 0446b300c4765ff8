package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A return reason of an inspection record (reportList of /app/inspection/return/info/version1).
 * The screens only pass the rows on, so no field is read yet; RecordBackReasonEntity is the same row.
 */
public class BackReasonEntity extends BaseEntity {
}
