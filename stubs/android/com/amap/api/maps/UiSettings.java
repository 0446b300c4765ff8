/*
 * Plain stand-in for the AMap SDK (map renderer, location device and geodata service), not AMap
 * itself: the map's gesture and control switches. The stand-in's view pans by drag
 * and has no rotation, tilt or zoom buttons, so the switches do nothing.
 */
package com.amap.api.maps;

public final class UiSettings {
    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
