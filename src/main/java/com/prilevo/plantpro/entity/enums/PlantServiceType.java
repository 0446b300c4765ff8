/*
 * Enumerates the two plant service kinds, online and offline.
 */
package com.prilevo.plantpro.entity.enums;

public enum PlantServiceType {
    SERVICE_TYPE_ONLINE,
    SERVICE_TYPE_OFFLINE
}
