/*
 * Empty BaseEntity subclass that declares no fields or methods of its own.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

public class MineHeaderEntity extends BaseEntity {
}
