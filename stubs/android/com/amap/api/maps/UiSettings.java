/*
 * Plain stand-in for the AMap SDK (map renderer, location device and geodata service), not AMap
 * itself: the map's gesture and control switches. The stand-in's view pans by drag
 * and has no rotation, tilt or zoom buttons, so the switches are only kept.
 */
package com.amap.api.maps;

public final class UiSettings {
    private boolean rotateGestures = true;
    private boolean tiltGestures = true;
    private boolean zoomControls = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }
}
