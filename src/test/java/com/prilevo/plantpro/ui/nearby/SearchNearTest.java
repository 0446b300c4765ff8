/*
 * Robolectric tests of SearchNearActivity, opened from the Nearby tab's search bar, in its place
 * mode and its species mode. Before each test, the Nearby tab is open with the records around the
 * device on the map. openSearch keeps the for-result intent and follows the search screen, and
 * backToNearby delivers that screen's own result code and intent to the tab by hand. The tests
 * then read the marker names and the camera to see the map recentre, filter, reset or show a
 * toast.
 */
package com.prilevo.plantpro.ui.nearby;

import static com.prilevo.plantpro.ui.nearby.NearbyTest.map;
import static com.prilevo.plantpro.ui.nearby.NearbyTest.markerNames;
import static com.prilevo.plantpro.ui.nearby.NearbyTest.openNearby;
import static com.prilevo.plantpro.ui.nearby.NearbyTest.tapMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.amap.api.maps.model.LatLng;
import com.prilevo.plantpro.AppTestBase;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.ui.menu.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** SearchNear from the Nearby tab (job 27): a place recentres the map, a species filters it. */
@RunWith(RobolectricTestRunner.class)
public class SearchNearTest extends AppTestBase {

    /**
     * These are shared by the helpers: main receives the results, started is the intent they
     * answer, and search is the screen whose result is read.
     */
    private MainActivity main;
    private Intent started;
    private SearchNearActivity search;

    @Before
    public void openNearbyTab() {
        // Every test starts from the two marker names that openNearby waits for.
        main = openNearby(app);
    }

    /** Taps the search bar over the map; SearchNear opens for a result. */
    private void openSearch() {
        app.click(R.id.ll_look);
        // Peeking leaves the intent in Robolectric's queue, so follow can still find
        // SearchNearActivity after it.
        started = shadowOf(main).peekNextStartedActivityForResult().intent;
        search = app.follow(SearchNearActivity.class);
    }

    /** Types into the search box and waits for the debounced search's list. */
    private void typeAndWaitForRow(String key, String row) {
        app.type(R.id.et_lookup, key);
        // The search runs after a delay, so the wait needs both the list to be visible and the
        // expected row's text to be shown.
        app.waitUntil("the row " + row, () -> app.view(R.id.rv_search_content).getVisibility() == View.VISIBLE && app.shows(row));
    }

    /** SearchNear has closed itself: its result goes back to the Nearby tab. */
    private void backToNearby() {
        // Picking a row or searching must finish the screen, and this fails at once if it did not.
        assertTrue(search.isFinishing());
        // Nearby becomes the current screen again, so later clicks and reads go to it.
        app.current = main;
        app.deliverResult(main, started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    @Test
    public void aPlaceRecentresTheMapAndMyLocationComesBack() {
        openSearch();
        // The hint shows the mode, and place mode is the one the screen opens in.
        assertEquals("查找 位置", ((EditText) app.view(R.id.et_lookup)).getHint().toString());
        typeAndWaitForRow("浙江大学", "浙江大学紫金港校区");
        app.clickText("浙江大学紫金港校区");
        backToNearby();

        // The chosen campus moves the centre to 30.3051, 120.0845, and only the one record there
        // is loaded.
        app.waitUntil("the records around the place", () -> markerNames(app).equals(Collections.singletonList("小菜蛾")));
        LatLng centre = map(app).getCameraPosition().target;
        assertEquals(30.3051, centre.latitude, 1e-6);
        assertEquals(120.0845, centre.longitude, 1e-6);

        // My location brings the map back to the device's position and its two marker names.
        app.click(R.id.iv_my_location);
        app.waitUntil("the records around the user again", () -> markerNames(app).equals(Arrays.asList("水稻纹枯病", "稻瘟病")));
        assertEquals(30.25894, map(app).getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void aSpeciesFiltersTheMapAndResetShowsAllAgain() {
        openSearch();
        app.clickText("生物");
        // Tapping 生物 switches to species mode, and the hint changes with it.
        assertEquals("查找 生物", ((EditText) app.view(R.id.et_lookup)).getHint().toString());
        typeAndWaitForRow("稻飞", "稻飞虱");
        app.clickText("稻飞虱");
        backToNearby();

        // the cluster's 稻瘟病 is filtered out; its 稻飞虱 stands alone
        app.waitUntil("the 稻飞虱 records", () -> markerNames(app).equals(Collections.singletonList("稻飞虱")));
        // This is the point where the cluster of two stood. With the filter applied, only the 稻飞虱
        // record is left there, so the card shows its own time.
        tapMap(app, 30.2625, 120.1445);
        assertEquals("稻飞虱", app.text(R.id.tv_name));
        assertEquals("2024-05-19 16:10:00", app.text(R.id.tv_time));

        // iv_go_location drops the filter, and both original marker names come back.
        app.click(R.id.iv_go_location);
        app.waitUntil("every record again", () -> markerNames(app).equals(Arrays.asList("水稻纹枯病", "稻瘟病")));
    }

    @Test
    public void aSpeciesWithoutRecordsNearbySaysSoAndAnEmptySearchShowsAll() {
        openSearch();
        app.clickText("生物");
        typeAndWaitForRow("条锈", "小麦条锈病");
        app.clickText("小麦条锈病");
        backToNearby();
        // A species with no nearby records leaves the map empty and shows a toast instead.
        app.waitUntil("the notice", () -> "没有搜索到相关病虫草害记录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(markerNames(app).isEmpty());

        // searching with an empty box asks for every record again
        openSearch();
        ((EditText) app.view(R.id.et_lookup)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        backToNearby();
        app.waitUntil("every record again", () -> markerNames(app).equals(Arrays.asList("水稻纹枯病", "稻瘟病")));
    }

    @Test
    public void aPlaceSearchAnswersAfterTheScreenTurns() {
        openSearch();
        // Rotation recreates the activity, so the new instance replaces search. The typed searches
        // in both modes must still get their answers after the turn.
        search = (SearchNearActivity) app.rotate();
        typeAndWaitForRow("浙江大学", "浙江大学紫金港校区");
        app.clickText("生物");
        typeAndWaitForRow("稻飞", "稻飞虱");
    }

    @Test
    public void searchesThatFindNothingHideTheList() {
        openSearch();
        typeAndWaitForRow("西湖", "西湖风景名胜区");
        // A keyword with no match hides the list instead of leaving the earlier rows visible.
        app.type(R.id.et_lookup, "火星基地");
        app.waitUntil("no place", () -> app.view(R.id.rv_search_content).getVisibility() == View.GONE);

        app.clickText("生物");
        // In species mode, the single character 稻 is enough to list matching species.
        typeAndWaitForRow("稻", "稻瘟病");
        app.type(R.id.et_lookup, "火星基地");
        app.waitUntil("no species", () -> app.view(R.id.rv_search_content).getVisibility() == View.GONE);
    }
}
