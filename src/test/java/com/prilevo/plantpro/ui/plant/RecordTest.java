/*
 * Drives a plot's farming-record screens under Robolectric. Each test seeds a plot and its records
 * through the base class, reaches the list through the planting tab, and then works the list, the
 * add/edit form and the detail screen as a user would. openRecords sets the records field, and
 * openRecord and every return to the list read it, so openRecords must run first in each test.
 * Loads and saves finish later, so each check that depends on them polls with waitUntil before
 * reading rows, fields or toasts.
 */
package com.prilevo.plantpro.ui.plant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilevo.plantpro.AppDriver;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.PlantRecordEntity;
import com.prilevo.plantpro.ui.indentify.IdentifyTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Jobs 42–44: a plot's farming records, adding and editing a record, a record's details and its delete. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest extends PlantingTestBase {

    /**
     * The list screen opened by openRecords; tests set app.current back to it after a child
     * screen, so that text lookups read the list again.
     */
    private PlantRecordListActivity records;

    @Test
    public void aPlotsFarmingRecords() {
        String plotId = seedPlot("东边稻田", "浙江省杭州市西湖区转塘街道");
        seedRecord(plotId, "播种", "水稻", "2024-04-01", "");
        seedRecord(plotId, "施肥", "", "2024-05-01", "追施尿素");
        openRecords();
        assertEquals("东边稻田", app.text(R.id.tv_plot_name));
        assertEquals("浙江省杭州市西湖区转塘街道", app.text(R.id.tv_plot_address));
        RecyclerView list = records.findViewById(R.id.rv_expert_list);
        // Both seeded records show. The one dated 2024-05-01 sorts before the one dated
        // 2024-04-01, so row 0 is the 施肥 record and row 1 the 播种 record.
        assertEquals("the latest first", 2, items(list).size());
        View latest = row(list, 0);
        assertEquals("施肥", AppDriver.text(latest, R.id.tv_status));
        assertEquals("2024-05-01", AppDriver.text(latest, R.id.tv_time));
        View sowing = row(list, 1);
        // Only the 播种 record was seeded with a crop name; the 施肥 record has an empty crop, so its
        // tv_name_cn is not checked.
        assertEquals("水稻", AppDriver.text(sowing, R.id.tv_name_cn));
        assertEquals("播种", AppDriver.text(sowing, R.id.tv_status));
        assertEquals("2024-04-01", AppDriver.text(sowing, R.id.tv_time));

        // a word searched for leaves the records that show it; an empty search brings all back
        app.type(R.id.search_view_content_et, "施").view(R.id.search_view_content_et)
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Only the 施肥 record holds the character 施, in its situation and in its detail text, so
        // one row is left; the wait covers the asynchronous reload.
        app.waitUntil("the matching record", () -> items(list).size() == 1);
        assertEquals("施肥", ((PlantRecordEntity) items(list).get(0)).getSituation());
        app.type(R.id.search_view_content_et, "").view(R.id.search_view_content_et)
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        app.waitUntil("all records again", () -> items(list).size() == 2);
    }

    @Test
    public void addARecordWithActionDateCropDetailsAndPhoto() {
        seedPlot("东边稻田", "浙江省杭州市西湖区转塘街道");
        openRecords();
        // The plot has no records yet, so the list shows its empty notice.
        assertTrue(app.shows("暂时没有数据"));
        app.clickText("添加");
        PlantRecordAddActivity add = app.follow(PlantRecordAddActivity.class);
        // The empty form is refused one field at a time: action first, then the crop name (needed
        // for 播种), then the date. Each save checks the toast for the next missing field.
        app.clickText("保存");
        assertEquals("请填写耕作方式", ShadowToast.getTextOfLatestToast());
        app.click(R.id.tv_plant_action);
        assertTrue("the actions of v1/tool/action/list", app.texts().containsAll(List.of("播种", "施肥", "收获", "其他")));
        app.clickText("播种");
        app.clickText("保存");
        assertEquals("sowing needs its crop", "请填写作物名称", ShadowToast.getTextOfLatestToast());
        app.type(R.id.et_plant_name, "水稻");
        app.clickText("保存");
        assertEquals("请填写耕作日期", ShadowToast.getTextOfLatestToast());
        // pickDate is called with month 5, and the field then shows 2024-05-20 in year-month-day
        // form.
        pickDate(R.id.tv_plant_date, 2024, 5, 20);
        assertEquals("2024-05-20", app.text(R.id.tv_plant_date));
        app.type(R.id.et_detail, "早稻直播，每亩四公斤");
        // A photo is added through the album picker; the saved record's url is later expected
        // under the server's /files/ path, so saving uploads the photo first.
        app.addAlbumPhotos(R.id.giv_record_imgs, IdentifyTest.photo(app, "sowing.png", false));
        app.clickText("保存");

        RecyclerView list = records.findViewById(R.id.rv_expert_list);
        app.waitUntil("the new record", () -> items(list).size() == 1);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful save closes the add form, and the list reloads with the one new record.
        assertTrue(add.isFinishing());
        PlantRecordEntity record = (PlantRecordEntity) items(list).get(0);
        assertEquals("水稻", record.getCropName());
        assertEquals("播种", record.getSituation());
        assertTrue(record.getUrl(), record.getUrl().startsWith(app.server.getHost() + "/files/"));
        // The driver followed the add form, so app.current is set back to the list before checking
        // that the empty notice has gone.
        app.current = records;
        assertFalse(app.shows("暂时没有数据"));
    }

    @Test
    public void editARecordToAnotherActionWithItsFreeText() {
        String plotId = seedPlot("东边稻田", "浙江省杭州市西湖区转塘街道");
        seedRecord(plotId, "施肥", "", "2024-05-01", "追施尿素");
        openRecords();
        // The detail screen stays open under the edit form and is finished by hand near the end.
        PlantRecordDetailActivity detail = openRecord(0);
        app.click(R.id.tv_modify_record);
        PlantRecordAddActivity edit = app.follow(PlantRecordAddActivity.class);
        assertEquals("施肥", app.text(R.id.tv_plant_action));
        assertEquals("2024-05-01", app.text(R.id.tv_plant_date));
        assertEquals("追施尿素", app.text(R.id.et_detail));
        View other = edit.findViewById(R.id.et_plant_action_other);
        // The free-text action field is hidden while a listed action is chosen and appears once 其他
        // is picked.
        assertEquals(View.GONE, other.getVisibility());

        app.click(R.id.tv_plant_action);
        app.clickText("其他");
        assertEquals(View.VISIBLE, other.getVisibility());
        app.type(R.id.et_plant_action_other, "整地");
        app.type(R.id.et_detail, "旋耕后平整");
        File photo = IdentifyTest.photo(app, "tilled.png", false);
        app.addAlbumPhotos(R.id.giv_record_imgs, photo);
        assertTrue(photo.delete()); // gone before the upload: the form stays for another try
        app.clickText("保存");
        app.waitUntil("the upload failure", () -> app.shows("上传失败！"));
        app.clickText("确定");
        assertFalse(edit.isFinishing());
        // Recreates the photo under the same file name, so the form's photo path exists again and
        // the second save can upload it.
        IdentifyTest.photo(app, "tilled.png", false);
        app.clickText("保存");
        RecyclerView list = records.findViewById(R.id.rv_expert_list);
        // The free text 整地 replaces 施肥 as the record's situation. The list still holds one record,
        // so the edit changed that record and added none.
        app.waitUntil("the edited record", () -> "整地".equals(((PlantRecordEntity) items(list).get(0)).getSituation()));
        assertEquals(1, items(list).size());
        assertTrue(((PlantRecordEntity) items(list).get(0)).getUrl().startsWith(app.server.getHost() + "/files/"));

        // The old detail screen still shows the record as first loaded, so it is closed and the
        // record reopened from the list to read the saved detail text.
        detail.finish();
        app.current = records;
        openRecord(0);
        assertEquals("旋耕后平整", app.text(R.id.et_detail));
    }

    @Test
    public void recordDetailsAndDeleteAfterConfirm() {
        String plotId = seedPlot("东边稻田", "浙江省杭州市西湖区转塘街道");
        seedRecord(plotId, "播种", "水稻", "2024-04-01", "早稻直播", seedPicture("plantRecord"));
        openRecords();
        PlantRecordDetailActivity detail = openRecord(0);
        assertEquals("播种", app.text(R.id.tv_plant_action));
        assertEquals("2024-04-01", app.text(R.id.tv_plant_date));
        assertEquals("水稻", app.text(R.id.et_plant_name));
        assertEquals("早稻直播", app.text(R.id.et_detail));
        // The detail screen reuses the form's fields but disables them.
        assertFalse("shown, not edited", detail.findViewById(R.id.et_detail).isEnabled());
        // The one picture seeded with the record fills the detail's image grid.
        assertEquals(1, items(detail.findViewById(R.id.giv_record_imgs)).size());

        // 删除 asks first. 取消 keeps both the record and the screen, and only 确定 deletes the record
        // and closes the detail.
        app.clickText("删除");
        assertTrue(app.shows("确定要删除这条记录吗"));
        app.clickText("取消");
        assertFalse(detail.isFinishing());
        app.clickText("删除");
        app.clickText("确定");
        app.waitUntil("the record deleted", detail::isFinishing);
        assertEquals("删除记录成功", ShadowToast.getTextOfLatestToast());
        app.current = records;
        // The list reloads on return and, with its only record gone, shows the empty notice again.
        app.waitUntil("the list without it", () -> app.shows("暂时没有数据"));
    }

    // ---- helpers

    /** From the 种植 tab, the first plot's farming records. */
    private void openRecords() {
        openPlots();
        // Taps the first plot row; each test seeds a single plot, so this opens that plot.
        row(plotList(), 0).performClick();
        records = app.follow(PlantRecordListActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_expert_list);
        // A plot with no records shows only the notice, so the wait accepts either rows or the
        // notice.
        app.waitUntil("the records", () -> !items(list).isEmpty() || app.shows("暂时没有数据"));
    }

    private PlantRecordDetailActivity openRecord(int position) {
        // Relies on records having been set by openRecords.
        row(records.findViewById(R.id.rv_expert_list), position).performClick();
        PlantRecordDetailActivity detail = app.follow(PlantRecordDetailActivity.class);
        // The date field fills only once the record's details arrive, so a non-empty date marks
        // the screen as loaded.
        app.waitUntil("the record's details", () -> app.text(R.id.tv_plant_date).length() > 0);
        return detail;
    }
}
