/*
 * Plain stand-in for the AMap SDK (map renderer, location device and geodata service), not AMap
 * itself: the map behind a MapView. It keeps its markers, camera (centre and zoom
 * within the zoom range), listeners and projection. moveCamera changes the camera at once and, as
 * the real map does after a move, then calls the camera listener's onCameraChange and
 * onCameraChangeFinish on the main thread (once for moves made together). Enabling the my-location
 * layer reports the device's position (amap.device.location, see
 * com.amap.api.location.DevicePosition) once to the my-location listener, moving the camera there
 * when the style's type is 1; a device without a position reports nothing.
 */
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.DevicePosition;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            view.invalidate();
        }
    };

    private LatLng target = new LatLng(39.90923, 116.397428);
    private float zoom = 10;
    private float minZoom = 3;
    private float maxZoom = 20;

    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    Location myLocation;

    private boolean cameraReportPending;
    private final Runnable cameraReport = new Runnable() {
        @Override
        public void run() {
            cameraReportPending = false;
            if (cameraChangeListener != null) {
                CameraPosition position = getCameraPosition();
                cameraChangeListener.onCameraChange(position);
                cameraChangeListener.onCameraChangeFinish(position);
            }
        }
    };

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = DevicePosition.read();
            if (!myLocationEnabled || location.getErrorCode() != 0) {
                return;
            }
            myLocation = location;
            view.invalidate();
            if (myLocationStyle.getMyLocationType() == MyLocationStyle.LOCATION_TYPE_LOCATE) {
                moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
            if (myLocationChangeListener != null) {
                myLocationChangeListener.onMyLocationChange(location);
            }
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public Projection getProjection() {
        return new Projection(target, zoom, view.getResources().getDisplayMetrics().density, view.mapWidth(), view.mapHeight());
    }

    public void setMinZoomLevel(float level) {
        minZoom = level;
        moveCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    public void setMaxZoomLevel(float level) {
        maxZoom = level;
        moveCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    public void moveCamera(CameraUpdate update) {
        LatLng newTarget = update.target != null ? update.target : target;
        float newZoom = update.zoom != null ? Math.max(minZoom, Math.min(maxZoom, update.zoom)) : zoom;
        if (newTarget.equals(target) && newZoom == zoom) {
            return;
        }
        target = newTarget;
        zoom = newZoom;
        view.invalidate();
        if (!cameraReportPending) {
            cameraReportPending = true;
            handler.post(cameraReport);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, redraw);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            handler.post(locate);
        } else {
            myLocation = null;
            view.invalidate();
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.myLocationChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.mapLongClickListener = listener;
    }

    /** A tap on the view: the topmost marker whose icon is under it is clicked. */
    void tap(float x, float y) {
        Marker marker = view.markerAt(x, y);
        // The boolean that onMarkerClick returns is ignored here. In AMap, returning false lets
        // the map go on to its own handling of the marker click, such as showing the marker's info
        // window, which this stub never does.
        if (marker != null && markerClickListener != null) {
            markerClickListener.onMarkerClick(marker);
        }
    }

    void longPress(float x, float y) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    /** A drag on the view by dx, dy pixels moves the centre the other way. */
    void pan(float dx, float dy) {
        Point center = new Point(Math.round(view.mapWidth() / 2f + dx), Math.round(view.mapHeight() / 2f + dy));
        moveCamera(CameraUpdateFactory.changeLatLng(getProjection().fromScreenLocation(center)));
    }

    void destroy() {
        handler.removeCallbacks(cameraReport);
        handler.removeCallbacks(locate);
        cameraReportPending = false;
        markers.clear();
        myLocationEnabled = false;
        markerClickListener = null;
        cameraChangeListener = null;
        mapLongClickListener = null;
        myLocationChangeListener = null;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }
}
