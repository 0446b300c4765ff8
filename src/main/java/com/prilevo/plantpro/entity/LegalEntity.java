package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A law file row of SearchLegalResponse (filesInfo); nothing reads its fields yet.
 */
public class LegalEntity extends BaseEntity {
}
