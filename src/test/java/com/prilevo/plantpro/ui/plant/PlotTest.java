/*
 * Robolectric tests of the planting tab's plot screens. They build on the shared planting base,
 * which seeds plots, records and pictures over HTTP before the tab opens. The tests cover the
 * paged, searchable plot list with deletion, and adding a plot at the device's position or at a
 * point picked on the map screen. They also cover a map pick arriving before a late device fix,
 * editing from the list including a plot deleted in the meantime, and the details screen's edit
 * and delete. The helpers open the map picker for a result, drive timed touches on the map with
 * the looper clock, and list plot names in list order.
 */
package com.prilevo.plantpro.ui.plant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.DevicePosition;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.cydanix.maplibrary.entity.PioAddressEntity;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.PlotEntity;
import com.prilevo.plantpro.ui.indentify.IdentifyTest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 39–41: the 种植 tab's plots, adding and editing a plot (with PlantPlotPoi), a plot's details. */
@RunWith(RobolectricTestRunner.class)
public class PlotTest extends PlantingTestBase {

    @Test
    public void myPlotsListSearchPageAndDelete() {
        // Eleven plots plus the tea garden make twelve, so a first page of ten leaves two for the
        // second page.
        for (int i = 1; i <= 11; i++) {
            seedPlot(String.format("稻田%02d", i), "浙江省杭州市西湖区转塘街道");
        }
        seedPlot("茶园", "浙江省杭州市西湖区龙井村");
        openPlots();
        assertEquals("a first page of ten, the newest first", 10, plots().size());
        // The list is newest first, so the last plot seeded comes first.
        assertEquals("茶园", plots().get(0).getPlotName());

        SmartRefreshLayout refresh = tab.getView().findViewById(R.id.load_more_list_view_ptr_frame);
        assertTrue(refresh.autoLoadMore());
        app.waitUntil("the second page", () -> plots().size() == 12);
        // The clock moves 3000 ms forward before another load-more is tried, so the short second
        // page's end of paging is what gets tested.
        app.advance(3000);
        assertFalse("a short page ends the paging", refresh.autoLoadMore());

        EditText search = tab.getView().findViewById(R.id.search_view_content_et);
        // The text is set after openPlots has already waited past the moment when the box drops
        // its first text event.
        search.setText("茶");
        app.waitUntil("the search result", () -> names().equals(List.of("茶园")));
        // Deleting the only match empties the searched list, which brings up the empty-list
        // message.
        row(plotList(), 0).findViewById(R.id.tv_delete).performClick();
        app.waitUntil("the list without the deleted plot", () -> plots().isEmpty());
        assertTrue(app.shows("暂时没有数据"));

        // Clearing the search reloads the first page: ten of the eleven plots that remain, without
        // the deleted one.
        search.setText("");
        app.waitUntil("all plots again", () -> plots().size() == 10);
        assertFalse(names().contains("茶园"));
    }

    @Test
    public void addAPlotAtTheDevicePositionWithAPhoto() {
        openPlots();
        app.clickText("添加");
        PlantPlotAddActivity add = app.follow(PlantPlotAddActivity.class);
        EditText address = add.findViewById(R.id.tv_address);
        // The address arrives asynchronously from the device's position, so the form starts out
        // blank.
        app.waitUntil("the address of the device position", () -> address.length() > 0);
        assertEquals("浙江省杭州市西湖区北山街西湖风景名胜区", address.getText().toString());

        app.clickText("保存");
        // Saving without a name is refused with a toast before anything is sent.
        assertEquals("请填写地块名称", ShadowToast.getTextOfLatestToast());
        app.type(R.id.et_plot_name, "东边稻田");
        app.addAlbumPhotos(R.id.giv_record_imgs, IdentifyTest.photo(app, "field.png", false));
        app.clickText("保存");
        app.waitUntil("the new plot in the list", () -> names().contains("东边稻田"));
        assertEquals("添加地块成功", ShadowToast.getTextOfLatestToast());
        PlotEntity plot = plots().get(0);
        assertEquals("浙江省杭州市西湖区北山街西湖风景名胜区", plot.getLocation());
        // The plot takes the device position's latitude, 30.25894, together with the address
        // filled for it.
        assertEquals(30.25894, plot.getLat(), 1e-6);
        // The photo was uploaded, so the plot's URL sits under the server host's /files/ path.
        assertTrue(plot.getUrl(), plot.getUrl().startsWith(app.server.getHost() + "/files/"));
    }

    @Test
    public void withoutAPositionFixThePlaceIsPickedOnTheMapByLongPressOrSearch() {
        openPlots();
        // With the property cleared, the form gets no device fix. A typed address alone has no
        // point behind it, so saving is refused.
        System.clearProperty(DevicePosition.PROPERTY);
        app.clickText("添加");
        PlantPlotAddActivity add = app.follow(PlantPlotAddActivity.class);
        EditText address = add.findViewById(R.id.tv_address);
        app.type(R.id.et_plot_name, "紫金港试验田");
        app.type(R.id.tv_address, "紫金港"); // typed, with no place behind it
        app.clickText("保存");
        assertEquals("请填写地理位置", ShadowToast.getTextOfLatestToast());

        // a long press on the map (it opens on 北京) gives the address of that point
        PlantPlotPoiActivity poi = openPoi(add);
        MapView map = poi.findViewById(R.id.map);
        // A press at the map's centre, held 1000 ms on the looper clock, counts as a long press.
        longPress(map, map.getWidth() / 2, map.getHeight() / 2);
        app.clickText("确定");
        // The picker's own result intent is delivered to the add form by hand, using the kept
        // request intent.
        app.deliverResult(add, poiStarted, Activity.RESULT_OK, shadowOf(poi).getResultIntent());
        assertEquals("北京市东城区东长安街天安门广场", address.getText().toString());

        // input tips, a place search and a tap on its marker
        poi = openPoi(add);
        map = poi.findViewById(R.id.map);
        AutoCompleteTextView keyword = poi.findViewById(R.id.act_keyWord);
        keyword.setText("紫金港");
        app.waitUntil("the input tips", () -> keyword.getAdapter() != null && keyword.getAdapter().getCount() == 1);
        keyword.showDropDown();
        shadowOf(app.app).getLatestListPopupWindow().performItemClick(0);
        assertEquals("浙江大学紫金港校区", keyword.getText().toString());
        app.clickText("搜索");
        app.clickText("确定");
        // A new search clears the earlier pick, so confirming before a marker is tapped is
        // refused.
        assertEquals("a new search asks for a pick", "请选择地块地点", ShadowToast.getTextOfLatestToast());
        keyword.setText("火星");
        app.clickText("搜索");
        assertEquals("没有搜索到结果", ShadowToast.getTextOfLatestToast());
        // The projection turns the campus coordinates into screen pixels. The tap is 4 px above
        // that point, where the marker's icon stands.
        Point marker = map.getMap().getProjection().toScreenLocation(new LatLng(30.305100, 120.084500));
        touch(map, marker.x, marker.y - 4, 50);
        app.clickText("确定");
        app.deliverResult(add, poiStarted, Activity.RESULT_OK, shadowOf(poi).getResultIntent());
        assertEquals("浙江省杭州市西湖区浙江大学紫金港校区", address.getText().toString());

        // The add form is made current again, because openPoi switched away from it.
        app.current = add;
        app.type(R.id.tv_address, "紫金港校区东门农场"); // the typed address is sent, with the picked point
        app.clickText("保存");
        app.waitUntil("the new plot in the list", () -> names().contains("紫金港试验田"));
        assertEquals("紫金港校区东门农场", plots().get(0).getLocation());
        assertEquals(30.3051, plots().get(0).getLat(), 1e-6);
        assertEquals(120.0845, plots().get(0).getLng(), 1e-6);
    }

    @Test
    public void aPlacePickedOnTheMapBeforeTheDevicesFixIsTheOneSaved() {
        openPlots();
        // a new plot's form whose device fix is still on its way (queued) while the map pick comes back
        ActivityController<PlantPlotAddActivity> form = Robolectric.buildActivity(PlantPlotAddActivity.class,
                new Intent(app.app, PlantPlotAddActivity.class).putExtra("type", 0)).create().start().resume();
        // The form is built by hand and made current, so the map result can reach it while it is
        // resumed but not yet visible. At that point the device fix is still queued.
        app.current = form.get();
        form.get().findViewById(R.id.rl_poi).performClick();
        PioAddressEntity picked = new PioAddressEntity();
        picked.setName("浙江省杭州市西湖区浙江大学紫金港校区");
        picked.setLat(30.3051);
        picked.setLng(120.0845);
        // receiveResult hands the picked place straight to the form, against the picker request
        // that the rl_poi click started.
        shadowOf(form.get()).receiveResult(shadowOf(app.app).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("address", picked));
        // Making the form visible and settling lets the queued device fix run. The saved latitude
        // shows that the fix did not replace the pick.
        form.visible();
        app.settle();
        app.type(R.id.et_plot_name, "紫金港试验田");
        app.clickText("保存");
        app.waitUntil("the new plot in the list", () -> names().contains("紫金港试验田"));
        assertEquals(30.3051, plots().get(0).getLat(), 1e-6);
    }

    @Test
    public void editAPlotFromTheList() {
        // The uploaded picture's id is passed as the plot's image list, so the edit form's grid
        // holds one picture.
        String plotId = seedPlot("东边稻田", "浙江省杭州市西湖区转塘街道", seedPicture("plot"));
        // A sowing record gives the plot its crop, which the edit form shows in tv_plot_crop.
        seedRecord(plotId, "播种", "水稻", "2024-04-01", "");
        openPlots();
        row(plotList(), 0).findViewById(R.id.tv_edit).performClick();
        PlantPlotAddActivity edit = app.follow(PlantPlotAddActivity.class);
        // The details load asynchronously, and a non-empty name field marks them as loaded.
        app.waitUntil("the plot's details", () -> ((TextView) edit.findViewById(R.id.et_plot_name)).length() > 0);
        assertEquals("水稻", app.text(R.id.tv_plot_crop));
        assertEquals("浙江省杭州市西湖区转塘街道", app.text(R.id.tv_address));
        RecyclerView grid = edit.findViewById(R.id.giv_record_imgs);
        assertEquals(1, items(grid).size());

        app.type(R.id.et_plot_name, "东边稻田（早稻）");
        app.clickText("保存");
        app.waitUntil("the renamed plot", () -> names().equals(List.of("东边稻田（早稻）")));
        // Saving without touching the grid keeps the existing photo.
        assertTrue("the photo is kept", plots().get(0).getUrl().startsWith(app.server.getHost() + "/files/"));

        // a plot deleted meanwhile (another device): the server's refusal is shown and the form stays
        row(plotList(), 0).findViewById(R.id.tv_edit).performClick();
        PlantPlotAddActivity again = app.follow(PlantPlotAddActivity.class);
        app.waitUntil("the plot's details", () -> ((TextView) again.findViewById(R.id.et_plot_name)).length() > 0);
        // The plot is deleted after the form loaded it. The save then gets the server's refusal
        // with the plot id, and the form stays open.
        app.post("/app/v1/plot/delete", "userId", "1", "plotId", plotId);
        app.clickText("保存");
        app.waitUntil("the server's refusal", () -> app.shows("地块不存在：" + plotId));
        assertFalse(again.isFinishing());
    }

    @Test
    public void plotDetailsWithEditAndDeleteAfterConfirm() {
        String plotId = seedPlot("东边稻田", "浙江省杭州市西湖区转塘街道", seedPicture("plot"));
        seedRecord(plotId, "播种", "水稻", "2024-04-01", "");
        openPlots();
        // Tapping a row opens the plot's record list, and rl_plot_info on that screen leads to the
        // details.
        row(plotList(), 0).performClick();
        app.follow(PlantRecordListActivity.class);
        app.click(R.id.rl_plot_info);
        PlantPlotDetailActivity detail = app.follow(PlantPlotDetailActivity.class);
        app.waitUntil("the plot's details", () -> app.shows("东边稻田"));
        assertTrue(app.texts().containsAll(List.of("水稻", "浙江省杭州市西湖区转塘街道")));
        assertEquals(1, items(detail.findViewById(R.id.giv_record_imgs)).size());

        app.click(R.id.tv_modify_plot);
        app.follow(PlantPlotAddActivity.class);
        app.waitUntil("the edit form", () -> app.shows("东边稻田"));
        app.type(R.id.et_plot_name, "南边稻田");
        app.clickText("保存");
        // After the save, the details screen is made current, so the wait sees it reload with the
        // new name.
        app.current = detail;
        app.waitUntil("the details reloaded", () -> app.shows("南边稻田"));

        app.clickText("删除");
        assertTrue(app.shows("确定要删除该地块吗"));
        app.clickText("取消");
        // Cancelling the confirmation leaves the details screen open.
        assertFalse(detail.isFinishing());
        app.clickText("删除");
        app.clickText("确定");
        // Confirming deletes the plot and finishes the details screen; the toast and the emptied
        // tab list follow.
        app.waitUntil("the plot deleted", detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        app.waitUntil("the tab's list without it", () -> plots().isEmpty());
    }

    // ---- helpers

    private Intent poiStarted;

    /** Taps 地图选点 on the form and opens the picker it starts for a result. */
    private PlantPlotPoiActivity openPoi(PlantPlotAddActivity add) {
        app.current = add;
        app.clickText("地图选点");
        // The request intent is kept so the picker's result can later be delivered against it.
        poiStarted = shadowOf(add).getNextStartedActivityForResult().intent;
        return app.follow(PlantPlotPoiActivity.class);
    }

    private void longPress(View view, float x, float y) {
        // A 1000 ms hold on the looper clock makes the touch a long press.
        touch(view, x, y, 1000);
    }

    /** A finger down at the point, held for the time (the looper's clock), then up. */
    private void touch(View view, float x, float y, long holdMillis) {
        // The event times come from SystemClock, which the looper clock drives, so advancing
        // between down and up makes the gesture last holdMillis.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        app.advance(holdMillis);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Settling runs whatever the touch queued before the caller checks the result.
        app.settle();
    }

    private List<String> names() {
        // The names keep the list's order, so comparing with a list checks order as well as
        // content.
        List<String> names = new ArrayList<>();
        for (PlotEntity plot : plots()) {
            names.add(plot.getPlotName());
        }
        return names;
    }
}
