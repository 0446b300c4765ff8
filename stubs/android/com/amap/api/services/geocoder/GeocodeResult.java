/*
 * Plain stand-in for the AMap SDK (map renderer, location device and geodata service), not AMap
 * itself: the answer to a forward geocoding request, which the project never makes; it
 * names the type in a listener only.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
