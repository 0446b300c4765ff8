/*
 * Plain stand-in for the AMap SDK (map renderer, location device and geodata service), not AMap
 * itself: a district of the district search. The project names the type only.
 */
package com.amap.api.services.district;

public class DistrictItem {
}
