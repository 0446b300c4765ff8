/*
 * Tests the field-record screens reached from Mine's tab. Helpers call the backend directly to
 * seed records (collected) and read them back (records). Other helpers open the list (openList),
 * read names from its adapter (rows) and tap the map at a coordinate through its projection
 * (tapMap). startedForResult opens a screen the form started for a result and leaves in resultTo a
 * step that, once that screen has finished, delivers its result code and intent back to the caller
 * and makes the caller current again. Each pick must therefore run resultTo after finishing. The
 * tests cover paging and row delete, the full add form, its validation order, a map pick arriving
 * before the device's fix, and editing and deleting from the details screen, including a delete
 * the server refuses.
 */
package com.prilevo.plantpro.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.DevicePosition;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.cydanix.maplibrary.entity.PioAddressEntity;
import com.google.gson.JsonObject;
import com.prilevo.plantpro.AppDriver;
import com.prilevo.plantpro.AppTestBase;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.InformationEntity;
import com.prilevo.plantpro.ui.indentify.IdentifyTest;
import com.prilevo.plantpro.ui.plant.PlantPlotPoiActivity;
import com.prilevo.plantpro.ui.plantknowledge.PlantKnowledgeSelActivity;
import com.prilevo.plantpro.ui.search.CorpListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Field data collection from Mine: the list and its delete, adding and editing a record, a record's details. */
@RunWith(RobolectricTestRunner.class)
public class InfoColTest extends AppTestBase {

    /** The farmer's field records on the server, newest first. */
    private List<JsonObject> records() {
        List<JsonObject> out = new ArrayList<>();
        // A num of 50 exceeds the most records any test creates (11), so one request returns them
        // all; index 0 is the newest.
        app.post("/app/v1/atlas/list", "userId", "1", "num", "50").getAsJsonObject().getAsJsonArray("rows")
                .forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** A field record the farmer collected earlier (on another phone). */
    private void collected(String name, String crop, String type) {
        // Every seeded record has the same place and point, which the edit test later expects to
        // be unchanged.
        app.post("/app/v1/atlas/add", "userId", "1", "location", "浙江省杭州市西湖区转塘街道", "lat", "30.15",
                "lng", "120.08", "cropName", crop, "type", type, "diseaseName", name);
    }

    /** The farmer's field data collection, opened from Mine. */
    private InfoColListActivity openList() {
        app.storedUser("1").launch();
        app.click(R.id.tab5);
        // The rl_record_add row on Mine opens the list.
        app.click(R.id.rl_record_add);
        return app.follow(InfoColListActivity.class);
    }

    private List<String> rows() {
        RecyclerView list = app.view(R.id.rv_expert_list);
        List<String> names = new ArrayList<>();
        // Reading the adapter's data rather than the visible rows also counts records scrolled off
        // screen.
        for (Object row : ((RvBaseAdapter<?>) list.getAdapter()).getDatas()) {
            names.add(((InformationEntity) row).getDiseaseName());
        }
        return names;
    }

    /** Waits for the screen the app starts for a result, drives it, and hands its result back to the caller. */
    private <T extends Activity> T startedForResult(Class<T> type) {
        Intent started = app.nextStarted();
        // The form must have started exactly this screen, so a wrong target fails before anything
        // is driven.
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The screen that started the pick is remembered, since the result has to go back to it.
        Activity caller = app.current;
        T screen = app.open(type, started);
        // Runs later, after the test has made its choice; the picked screen must be finishing by
        // then.
        resultTo = () -> {
            assertTrue(screen.isFinishing());
            app.deliverResult(caller, started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            app.current = caller;
        };
        return screen;
    }

    /**
     * Each startedForResult overwrites this, so only the latest pick can be delivered.
     */
    private Runnable resultTo;

    /** Taps the map where it shows this point. */
    private void tapMap(MapView map, LatLng at) {
        // The projection turns the coordinate into the pixel where the map draws it.
        Point p = map.getMap().getProjection().toScreenLocation(at);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same pixel, 2 above the projected point and 50 ms apart, form a
        // tap.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y - 2, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y - 2, 0));
        // Settling lets the map's click handling run before the test continues.
        app.settle();
    }

    @Test
    public void fieldRecordsComeTenAPageAndARowsDeleteRemovesThatRecord() {
        // Eleven records make a full first page of 10 and leave exactly one for the second page.
        for (int i = 1; i <= 11; i++) {
            collected("记录" + i, "水稻", "1");
        }
        openList();
        app.waitUntil("the first page", () -> rows().size() == 10);
        // Newest first, so the last record seeded is at the top.
        assertEquals("记录11", rows().get(0));
        SmartRefreshLayout refresh = app.view(R.id.load_more_list_view_ptr_frame);
        // autoLoadMore returns true when it starts the next page's load.
        assertTrue(refresh.autoLoadMore());
        app.waitUntil("the second page", () -> rows().size() == 11);

        RecyclerView list = app.view(R.id.rv_expert_list);
        // The first child is the newest record, so its delete button removes record 11.
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        app.waitUntil("the list without it", () -> !rows().contains("记录11"));
        assertFalse(app.shows("记录11"));
        // The server keeps 10 records, and the deleted one is gone from them.
        assertEquals(10, records().size());
        assertFalse(records().toString().contains("记录11"));
    }

    @Test
    public void collectARecordWithItsPlaceCropTypeNameAndPhotos() {
        openList();
        // A user with no records sees the empty-list text.
        app.waitUntil("the empty list", () -> app.shows("暂时没有数据"));
        app.clickText("新增");
        app.follow(InfoColAddActivity.class);
        // The form fills the address from the device's fix on its own.
        app.waitUntil("the device's place", () -> app.text(R.id.tv_address).contains("西湖"));

        // the place: searched and tapped on the map
        app.click(R.id.rl_poi);
        PlantPlotPoiActivity poi = startedForResult(PlantPlotPoiActivity.class);
        app.type(R.id.act_keyWord, "农业大学").click(R.id.tv_search);
        // The point tapped is where the search result for the keyword lies, and confirming returns
        // it.
        tapMap(app.view(R.id.map), new LatLng(34.786720, 113.645810));
        app.clickText("确定");
        // Sends the picked place back to the form.
        resultTo.run();
        assertEquals("河南省郑州市金水区河南农业大学", app.text(R.id.tv_address));

        app.click(R.id.ll_plot_crop);
        // Only resultTo is needed here, so the returned screen is ignored.
        startedForResult(CorpListActivity.class);
        app.waitUntil("the crops", () -> app.shows("玉米"));
        app.clickText("玉米");
        app.click(R.id.tv_submit);
        resultTo.run();
        assertEquals("玉米", app.text(R.id.tv_plot_crop));

        app.click(R.id.ll_sick);
        // The type is chosen on the form itself, so no result has to be delivered.
        app.clickText("虫害");
        assertEquals("虫害", app.text(R.id.tv_sick));

        app.click(R.id.tv_name_check);
        startedForResult(PlantKnowledgeSelActivity.class);
        app.waitUntil("the knowledge entries", () -> app.shows("稻瘟病"));
        app.type(R.id.search_view_content_et, "飞虱").click(R.id.tv_search);
        // The search filters the entries: the target shows and an unrelated entry disappears.
        app.waitUntil("the entry searched for", () -> app.shows("稻飞虱") && !app.shows("稻瘟病"));
        app.clickText("稻飞虱");
        resultTo.run();
        assertEquals("稻飞虱", app.text(R.id.et_disease_name));

        app.addAlbumPhotos(R.id.giv_record_imgs, IdentifyTest.photo(app, "field-1.png", false), IdentifyTest.photo(app, "field-2.png", false));
        // Both album photos land in the form's image grid.
        assertEquals(2, app.<GridImageView>view(R.id.giv_record_imgs).getDatas().size());

        Activity form = app.current;
        app.clickText("保存");
        // A successful save finishes the form.
        app.waitUntil("the save", form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> saved = records();
        assertEquals(1, saved.size());
        // The details are fetched by the id of the only record saved.
        JsonObject detail = app.post("/app/v1/atlas/detail", "userId", "1", "atlasId", saved.get(0).get("id").getAsString())
                .getAsJsonObject();
        assertEquals("稻飞虱", detail.get("diseaseName").getAsString());
        assertEquals("玉米", detail.get("cropName").getAsString());
        assertEquals("虫害", detail.get("typeValue").getAsString());
        assertEquals("河南省郑州市金水区河南农业大学", detail.get("location").getAsString());
        // The saved latitude matches the tapped point within 1e-4.
        assertEquals(34.78672, detail.get("lat").getAsDouble(), 1e-4);
        assertEquals(2, detail.getAsJsonArray("imgs").size());
    }

    @Test
    public void savingARecordNeedsAPlaceATypeAndAName() {
        // no fix on the device: a typed address is no place, the record needs its point
        System.clearProperty(DevicePosition.PROPERTY);
        InfoColListActivity list = openList();
        app.clickText("新增");
        app.follow(InfoColAddActivity.class);
        app.type(R.id.tv_address, "村东头的田").type(R.id.et_disease_name, "稻瘟病");
        // The types may not be loaded yet, so the row is tapped again until the choice appears.
        app.waitUntil("the types", () -> {
            app.click(R.id.ll_sick);
            return app.shows("病害");
        });
        app.clickText("病害");
        app.clickText("保存");
        // A typed address without a point fails as a missing location.
        assertEquals("请填写地理位置", ShadowToast.getTextOfLatestToast());

        // The fix is restored, and a new form is opened from the list.
        System.setProperty(DevicePosition.PROPERTY, AppDriver.HANGZHOU);
        app.current = list;
        app.clickText("新增");
        app.follow(InfoColAddActivity.class);
        app.waitUntil("the device's place", () -> app.text(R.id.tv_address).contains("西湖"));
        app.clickText("保存");
        // The order of checks is place, then type, then name.
        assertEquals("请选择病、虫、害类型", ShadowToast.getTextOfLatestToast());
        app.click(R.id.ll_sick);
        app.clickText("病害");
        app.clickText("保存");
        assertEquals("请填写名称", ShadowToast.getTextOfLatestToast());
        // A failed check leaves the form open.
        assertFalse(app.current.isFinishing());
    }

    @Test
    public void aPlacePickedOnTheMapBeforeTheDevicesFixIsTheOneSaved() {
        app.storedUser("1").launch();
        // a new record's form whose device fix is still on its way (queued) while the map pick comes back
        ActivityController<InfoColAddActivity> form = Robolectric.buildActivity(InfoColAddActivity.class,
                new Intent(app.app, InfoColAddActivity.class).putExtra("type", 0)).create().start().resume();
        app.current = form.get();
        form.get().findViewById(R.id.rl_poi).performClick();
        PioAddressEntity picked = new PioAddressEntity();
        picked.setName("河南省郑州市金水区河南农业大学");
        picked.setLat(34.78672);
        picked.setLng(113.64581);
        // The pick's result is delivered straight to the form, with the intent it started.
        shadowOf(form.get()).receiveResult(shadowOf(app.app).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("address", picked));
        // Becoming visible and settling lets the queued fix run after the pick.
        form.visible();
        app.settle();
        // The later fix does not overwrite the picked place.
        assertEquals("河南省郑州市金水区河南农业大学", app.text(R.id.tv_address));
        app.type(R.id.et_disease_name, "稻瘟病");
        app.waitUntil("the types", () -> {
            app.click(R.id.ll_sick);
            return app.shows("病害");
        });
        app.clickText("病害");
        app.clickText("保存");
        app.waitUntil("the save", form.get()::isFinishing);
        // The saved latitude is the picked point's, not the device's.
        assertEquals(34.78672, records().get(0).get("lat").getAsDouble(), 1e-4);
    }

    @Test
    public void aRecordsDetailsWithItsEditAndDelete() {
        // Type codes 3 and 2 are seeded; the details screen is then expected to show them as weed
        // and pest.
        collected("稗草", "水稻", "3");
        collected("小菜蛾", "甘蓝", "2");
        InfoColListActivity list = openList();
        app.waitUntil("the records", () -> rows().size() == 2);
        app.clickText("稗草");
        InfoColDetailActivity detail = app.follow(InfoColDetailActivity.class);
        // Details load asynchronously, so the test waits on the type label.
        app.waitUntil("its details", () -> "草害".equals(app.text(R.id.tv_sick_type)));
        assertEquals("稗草", app.text(R.id.tv_sick_name));
        assertEquals("水稻", app.text(R.id.tv_crop_name));
        assertEquals("浙江省杭州市西湖区转塘街道", app.text(R.id.tv_address));

        app.click(R.id.tv_modify_plot);
        InfoColAddActivity form = app.follow(InfoColAddActivity.class);
        // The edit form opens filled with the record's values.
        assertEquals("稗草", app.text(R.id.et_disease_name));
        assertEquals("草害", app.text(R.id.tv_sick));
        app.type(R.id.et_disease_name, "稗草（三叶期）");
        app.addAlbumPhotos(R.id.giv_record_imgs, IdentifyTest.photo(app, "weed.png", false));
        app.clickText("保存");
        app.waitUntil("the save", form::isFinishing);
        app.current = detail;
        app.waitUntil("the changed record", () -> "稗草（三叶期）".equals(app.text(R.id.tv_sick_name)));
        // The details show the one photo added during the edit.
        assertEquals(1, app.<GridImageView>view(R.id.giv_record_imgs).getDatas().size());
        assertEquals("水稻", app.text(R.id.tv_crop_name));
        // the device is at 西湖 meanwhile: the edit keeps the record's own place
        assertEquals("浙江省杭州市西湖区转塘街道", app.text(R.id.tv_address));
        // The later seeded record is still first, so the edited one is at index 1.
        JsonObject edited = records().get(1);
        assertEquals("稗草（三叶期）", edited.get("diseaseName").getAsString());
        // The point is unchanged within 1e-9, although the device's fix is elsewhere.
        assertEquals(30.15, edited.get("lat").getAsDouble(), 1e-9);
        assertEquals(120.08, edited.get("lng").getAsDouble(), 1e-9);

        app.click(R.id.tv_del_plot);
        assertTrue(app.shows("确定要删除该条记录吗"));
        app.clickText("确定");
        app.waitUntil("the delete", detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        app.current = list;
        // Back on the list, only the other record remains.
        app.waitUntil("the list without it", () -> rows().equals(java.util.Arrays.asList("小菜蛾")));

        // the other record, deleted meanwhile on another phone: the server's refusal shows and the screen stays
        app.clickText("小菜蛾");
        detail = app.follow(InfoColDetailActivity.class);
        app.waitUntil("its details", () -> "虫害".equals(app.text(R.id.tv_sick_type)));
        // The record is deleted on the server while its details screen stays open.
        app.post("/app/v1/atlas/delete", "userId", "1", "atlasId", records().get(0).get("id").getAsString());
        app.click(R.id.tv_del_plot);
        app.clickText("确定");
        app.waitUntil("the refusal", () -> app.texts().stream().anyMatch(t -> t.startsWith("采集记录不存在")));
        // The refusal keeps the details screen open.
        assertFalse(detail.isFinishing());
    }
}
