package com.prilevo.plantpro.entity;

/**
 * An inspection record row of the admin list; the same inspectionInfo row as RecordEntity.
 */
public class RecordMangerEntity extends RecordEntity {
}
