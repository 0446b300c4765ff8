package com.prilevo.plantpro.ui.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.prilevo.plantpro.AppDriver;
import com.prilevo.plantpro.AppTestBase;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.NearbyEntity;
import com.prilevo.plantpro.ui.menu.MainActivity;
import com.prilevo.plantpro.ui.plantknowledge.PlantKnowledgeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The Nearby tab (job 26): the map of records around the device (西湖, 杭州), clustered, a tapped
 * marker's card and its link to the knowledge article.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest extends AppTestBase {

    /** A farmer opens the Nearby tab; the records around 西湖 come onto the map. */
    static MainActivity openNearby(AppDriver app) {
        // Two markers: 水稻纹枯病 alone, and one cluster named after 稻瘟病.
        MainActivity main = (MainActivity) app.storedUser("1").launch();
        app.click(R.id.tab2);
        app.waitUntil("the records around the user", () -> markerNames(app).size() == 2);
        return main;
    }

    static AMap map(AppDriver app) {
        return ((MapView) app.view(R.id.mapview)).getMap();
    }

    /** The markers the stand-in map keeps (its own list; it draws nothing real). */
    @SuppressWarnings("unchecked")
    static List<Marker> markers(AppDriver app) {
        try {
            // AMap's private "markers" list; copied so the caller's list does not change when the
            // map adds or removes markers.
            Field field = AMap.class.getDeclaredField("markers");
            field.setAccessible(true);
            return new ArrayList<>((List<Marker>) field.get(map(app)));
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes a test failure, not a skipped check.
            throw new AssertionError(e);
        }
    }

    /** The names of the records the markers stand for (a cluster's is its first record's), sorted. */
    static List<String> markerNames(AppDriver app) {
        List<String> names = new ArrayList<>();
        for (Marker marker : markers(app)) {
            // Markers that carry no NearbyEntity are left out of the names.
            if (marker.getObject() instanceof NearbyEntity) {
                names.add(((NearbyEntity) marker.getObject()).getName());
            }
        }
        // Sorted, so comparisons with fixed lists do not depend on the order the markers were
        // added.
        Collections.sort(names);
        return names;
    }

    /** A finger tap on the map just above a point, where a marker's icon stands on it. */
    static void tapMap(AppDriver app, double lat, double lng) {
        View view = app.view(R.id.mapview);
        Point point = map(app).getProjection().toScreenLocation(new LatLng(lat, lng));
        long now = SystemClock.uptimeMillis();
        // 8 px above the point, where the icon sits. Down and up fall on the same spot 50 ms
        // apart, so the map reads a tap, not a drag.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y - 8, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y - 8, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // Recycled only after both events have been dispatched.
        down.recycle();
        up.recycle();
        // Runs the queued work, so the card is up before the checks.
        app.settle();
    }

    @Test
    public void nearbyMapShowsClustersAndACardThatOpensTheArticle() {
        openNearby(app);
        // The camera opens on the device position, 30.25894, 120.14954, within 1e-6 degrees.
        LatLng centre = map(app).getCameraPosition().target;
        assertEquals(30.25894, centre.latitude, 1e-6);
        assertEquals(120.14954, centre.longitude, 1e-6);
        // in view: 水稻纹枯病 alone, and 稻瘟病 with 稻飞虱 a few metres apart in one cluster;
        // the 稻飞虱 west of the view, 麦蚜 (郑州) and 小菜蛾 (紫金港) are not asked for
        assertEquals(Arrays.asList("水稻纹枯病", "稻瘟病"), markerNames(app));
        View card = app.view(R.id.lay_biolgy_view);
        assertEquals(View.GONE, card.getVisibility());

        // the 稻飞虱 record is inside the cluster, whose card is its first record's
        tapMap(app, 30.2625, 120.1445);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("稻瘟病", app.text(R.id.tv_name));
        assertEquals("2024-05-20 08:30:00", app.text(R.id.tv_time));

        tapMap(app, 30.2480, 120.1610);
        assertEquals("水稻纹枯病", app.text(R.id.tv_name));
        assertEquals("2024-05-16 15:40:00", app.text(R.id.tv_time));

        app.click(R.id.ll_content);
        app.follow(PlantKnowledgeDetailActivity.class);
        app.waitUntil("the article", () -> app.shows("Rhizoctonia solani"));
        assertTrue(app.texts().contains("水稻纹枯病"));
    }

    @Test
    public void draggingTheMapLoadsTheRegionItComesTo() {
        openNearby(app);
        // a finger drags the map 120 px to the right: the view moves west
        View view = app.view(R.id.mapview);
        long now = SystemClock.uptimeMillis();
        // Each pair is {action, x} at y 200. x runs 100, 160, 220, a 120 px drag to the right,
        // with events 20 ms apart.
        int[][] steps = {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 160}, {MotionEvent.ACTION_MOVE, 220}, {MotionEvent.ACTION_UP, 220}};
        for (int i = 0; i < steps.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now + 20 * i, steps[i][0], steps[i][1], 200, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // 稻飞虱 west of the old view comes in, 水稻纹枯病 east of it goes out
        app.waitUntil("the records of the new region", () -> markerNames(app).equals(Arrays.asList("稻瘟病", "稻飞虱")));
        // A smaller longitude than before means the view moved west.
        assertTrue(map(app).getCameraPosition().target.longitude < 120.1400);
    }

    @Test
    public void myLocationWithLocationOffAsksToTurnItOn() {
        openNearby(app);
        // Location is switched off only after the tab has loaded, so the first prompt comes from
        // the my-location button.
        Settings.Secure.putInt(app.app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        app.click(R.id.iv_my_location);
        assertTrue(app.shows("GPS定位是否已经打开?"));
        // "否" sends the user to the system's location settings.
        app.clickText("否");
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, app.nextStarted().getAction());
    }

    @Test
    public void locationTurnedOnInTheSettingsShowsTheRecordsAroundTheUser() {
        // Off before the launch, so the tab asks as soon as it opens.
        Settings.Secure.putInt(app.app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        MainActivity main = (MainActivity) app.storedUser("1").launch();
        app.click(R.id.tab2);
        app.clickText("否");
        Intent settings = app.nextStarted();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Switched on before the result arrives. The result is cancelled, so the app has to check
        // the setting itself rather than trust the result code.
        Settings.Secure.putInt(app.app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // the settings screen answers cancelled, whatever the user did there
        app.deliverResult(main, settings, Activity.RESULT_CANCELED, null);
        app.waitUntil("the records around the user", () -> markerNames(app).size() == 2);
        assertEquals(30.25894, map(app).getCameraPosition().target.latitude, 1e-6);
    }
}
