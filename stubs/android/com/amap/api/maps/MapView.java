/*
 * Plain stand-in for the AMap SDK (map renderer, location device and geodata service), not AMap
 * itself: the map view, a plain View. It draws a flat background, the markers'
 * icons at their points and the device's position; a tap clicks the marker under it, a long press
 * reports the map point, a drag pans the map. The lifecycle calls keep the camera across
 * onSaveInstanceState / onCreate and free the map in onDestroy.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This stub is a plain View, while AMap's MapView is a FrameLayout that hosts the map's rendering
 * surface.
 */
public class MapView extends View {
    private static final String CAMERA_KEY = "amap.camera";

    private AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                getMap().tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                getMap().longPress(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                getMap().pan(distanceX, distanceY);
                return true;
            }
        });
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /**
     * This stub only restores a saved camera here; getMap works whether or not onCreate was called
     * first, while AMap's MapView creates its map in this call.
     */
    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(CAMERA_KEY);
        if (camera != null) {
            getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(camera[0], camera[1])));
            getMap().moveCamera(CameraUpdateFactory.zoomTo((float) camera[2]));
        }
    }

    /** Nothing to start: the stand-in renders only when drawn. */
    public void onResume() {
    }

    /**
     * This does nothing in this stub, while AMap's MapView pauses map rendering here.
     */
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        LatLng target = getMap().getCameraPosition().target;
        outState.putDoubleArray(CAMERA_KEY, new double[]{target.latitude, target.longitude, getMap().getCameraPosition().zoom});
    }

    public void onDestroy() {
        if (map != null) {
            map.destroy();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** Width and height in pixels; the screen's before the view is laid out. */
    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This stub draws only a flat colour beneath the markers, with no map tiles, roads or
        // labels as AMap draws.
        canvas.drawColor(Color.rgb(0xE8, 0xEE, 0xE0));
        Projection projection = getMap().getProjection();
        for (Marker marker : drawOrder()) {
            MarkerOptions options = marker.getOptions();
            Bitmap icon = icon(options.getIcon());
            Point point = projection.toScreenLocation(options.getPosition());
            canvas.drawBitmap(icon, point.x - options.getAnchorU() * icon.getWidth(),
                    point.y - options.getAnchorV() * icon.getHeight(), paint);
        }
        if (map.myLocation != null) {
            Point point = projection.toScreenLocation(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            BitmapDescriptor icon = map.getMyLocationStyle().getMyLocationIcon();
            if (icon != null) {
                Bitmap bitmap = icon.getBitmap(getContext());
                canvas.drawBitmap(bitmap, point.x - bitmap.getWidth() / 2f, point.y - bitmap.getHeight() / 2f, paint);
            } else {
                paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
                canvas.drawCircle(point.x, point.y, 8 * getResources().getDisplayMetrics().density, paint);
            }
        }
    }

    /** The topmost marker whose icon covers the pixel, or null. */
    Marker markerAt(float x, float y) {
        Projection projection = getMap().getProjection();
        List<Marker> order = drawOrder();
        for (int i = order.size() - 1; i >= 0; i--) {
            MarkerOptions options = order.get(i).getOptions();
            Bitmap icon = icon(options.getIcon());
            Point point = projection.toScreenLocation(options.getPosition());
            float left = point.x - options.getAnchorU() * icon.getWidth();
            float top = point.y - options.getAnchorV() * icon.getHeight();
            if (x >= left && x <= left + icon.getWidth() && y >= top && y <= top + icon.getHeight()) {
                return order.get(i);
            }
        }
        return null;
    }

    /** Markers by z-index, the later added above the earlier at the same index. */
    private List<Marker> drawOrder() {
        List<Marker> order = new ArrayList<>(getMap().markers);
        Collections.sort(order, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(a.getOptions().getZIndex(), b.getOptions().getZIndex());
            }
        });
        return order;
    }

    private Bitmap icon(BitmapDescriptor descriptor) {
        if (descriptor == null) {
            Bitmap dot = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
            dot.eraseColor(Color.RED);
            return dot;
        }
        return descriptor.getBitmap(getContext());
    }
}
