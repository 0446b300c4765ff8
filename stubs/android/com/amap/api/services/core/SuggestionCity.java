/*
 * Plain stand-in for the AMap SDK (map renderer, location device and geodata service), not AMap
 * itself: a city suggested when a place search finds nothing. The stand-in's table is
 * searched nationwide, so it suggests none.
 */
package com.amap.api.services.core;

public class SuggestionCity {
}
