package com.prilevo.plantpro.entity;

/**
 * The same reportList row as BackReasonEntity, under the name RecordBackReasonResponse uses.
 */
public class RecordBackReasonEntity extends BackReasonEntity {
}
