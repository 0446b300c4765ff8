package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * Reply of /app/record/save/version1; the views take it and read nothing from it.
 */
public class IndentifyRecordSaveEntity extends BaseEntity {
}
