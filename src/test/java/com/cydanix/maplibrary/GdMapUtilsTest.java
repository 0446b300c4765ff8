/*
 * Checks the GdMapUtils marker clustering and camera-driven reloads on a MapView created under
 * Robolectric. Spots carry lat and lng as text, which the listener hands back. For each cluster
 * view the overlay requests, the listener records the sorted names of the cluster's members. Each
 * SpotView sets its label and then adds its marker at once. Tests move the camera, idle the main
 * looper so the camera-change callbacks run, and then read the move listener's call count, the
 * recorded clusters and getMarkerList.
 */
package com.cydanix.maplibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GdMapUtilsTest {

    /** A record with a place, as the app's entities carry them: lat/lng as text. */
    static class Spot {
        final String name, lat, lng;

        Spot(String name, String lat, String lng) {
            this.name = name;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** Draws a spot's name and adds its marker at once, as the app's views do once a picture loads. */
    static class SpotView extends IMarkerView {
        private final Spot spot;

        SpotView(Spot spot) {
            this.spot = spot;
        }

        @Override
        public int getView() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void convertView(View markView) {
            ((TextView) markView).setText(spot.name);
            // Called from convertView with no image to wait for, so the marker exists as soon as
            // the overlay has asked for the view.
            addMarkView();
        }
    }

    /** Records the clusters the overlay asks views for, as lists of spot names. */
    static class Listener implements GdMapUtils.MapMarkerListener<Spot> {
        final List<List<String>> clusters = new ArrayList<>();

        @Override
        public void clickMarker(Spot info) {
        }

        @Override
        public String getMarkerLat(Spot info) {
            return info.lat;
        }

        @Override
        public String getMarkerLng(Spot info) {
            return info.lng;
        }

        @Override
        public IMarkerView getMarkerView(Spot info) {
            return new SpotView(info);
        }

        /**
         * Called once per cluster. Sorting the names keeps the asserts independent of the order in
         * which the overlay grouped the points.
         */
        @Override
        public IMarkerView getMarkerView(List<Spot> allList, Spot startInfo, int currpos) {
            List<String> names = new ArrayList<>();
            for (Spot spot : allList) {
                names.add(spot.name);
            }
            Collections.sort(names);
            clusters.add(names);
            // The view is built for the cluster's start record, which the first test then finds as
            // the marker's object.
            return new SpotView(startInfo);
        }
    }

    private static final LatLng WEST_LAKE = new LatLng(30.2590, 120.1495);

    /**
     * a, b and c lie within tens of metres of each other and of WEST_LAKE. far is about 25 km
     * away, 0.19 degrees north and 0.15 degrees east. outOfRange has latitude 91, outside -90..90,
     * and the tests expect it in no cluster.
     */
    private final List<Spot> spots = Arrays.asList(
            new Spot("a", "30.2590", "120.1495"),
            new Spot("b", "30.2592", "120.1497"),
            new Spot("c", "30.2589", "120.1493"),
            new Spot("far", "30.4500", "120.3000"),
            new Spot("outOfRange", "91", "120.1495"));

    private AMap aMap;
    private GdMapUtils mapUtils;
    private Listener listener;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Gets the map of a MapView built on the application context, so no activity is needed.
        aMap = new MapView(context).getMap();
        mapUtils = new GdMapUtils(context, aMap);
        listener = new Listener();
        mapUtils.setMarkerListener(listener);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addClusterMarkerGroupsNearPointsAndSeparatesFarOnes() {
        // The camera is moved and the looper idled before markers are added, so the camera-change
        // callback has already run.
        mapUtils.moveCenter(WEST_LAKE);
        idle();
        mapUtils.addClusterMarker(spots);

        List<List<String>> clusters = new ArrayList<>(listener.clusters);
        // Sorting by size puts the one-member cluster first, whatever order the clusters were
        // recorded in.
        clusters.sort((x, y) -> x.size() - y.size());
        assertEquals(Arrays.asList(Collections.singletonList("far"), Arrays.asList("a", "b", "c")), clusters);
        // one marker per cluster, carrying the cluster's first record
        List<String> markerNames = new ArrayList<>();
        for (Marker marker : mapUtils.getMarkerList()) {
            markerNames.add(((Spot) marker.getObject()).name);
        }
        Collections.sort(markerNames);
        // One marker for each of the two clusters: a carries the near cluster and far its own.
        assertEquals(Arrays.asList("a", "far"), markerNames);
    }

    @Test
    public void cameraChangePastTheLoadedBoundsAsksForAReload() {
        final int[] reloads = {0};
        // Counts each time the move listener is called.
        mapUtils.setMoveListener(cameraPosition -> reloads[0]++);

        mapUtils.moveCenter(WEST_LAKE);
        idle();
        assertEquals("first camera stop loads", 1, reloads[0]);
        mapUtils.addClusterMarker(spots);
        // Baseline number of cluster views from the first draw.
        int clusterViews = listener.clusters.size();

        // zooming in stays inside the loaded region: the clusters are redrawn, nothing is reloaded
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        idle();
        assertEquals(1, reloads[0]);
        // Every cluster is asked for a view again, so the recorded count doubles while the reload
        // count stays at 1.
        assertEquals(clusterViews * 2, listener.clusters.size());

        // moving away leaves it
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(31.2304, 121.4737)));
        idle();
        // The camera now sits far outside the region loaded around WEST_LAKE, which brings the
        // second reload.
        assertEquals(2, reloads[0]);

        // below zoom 10 the data is dropped instead, and zooming back in loads again
        aMap.moveCamera(CameraUpdateFactory.zoomTo(8));
        idle();
        assertEquals(2, reloads[0]);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        idle();
        // Zooming back to 12 after the data was dropped counts as a fresh load, giving the third
        // reload.
        assertEquals(3, reloads[0]);
    }

    @Test
    public void cameraMovesListOnlyTheMarkersShown() {
        // On each reload this listener adds only a and b as plain marker views.
        mapUtils.setMoveListener(cameraPosition -> mapUtils.addMarkerViews(spots.subList(0, 2)));
        mapUtils.moveCenter(WEST_LAKE);
        idle();
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(31.2304, 121.4737)));
        idle();
        // Only the two markers from the last reload are listed, none left over from the first.
        assertEquals(2, mapUtils.getMarkerList().size());

        // redrawing the clusters on a zoom inside the loaded region lists only the new cluster markers
        mapUtils.setMoveListener(cameraPosition -> mapUtils.addClusterMarker(spots));
        mapUtils.moveCenter(WEST_LAKE);
        idle();
        int drawn = listener.clusters.size();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        idle();
        // drawn is taken after the first load, so the difference counts only the cluster views
        // redrawn by the zoom.
        assertEquals(listener.clusters.size() - drawn, mapUtils.getMarkerList().size());
    }
}
