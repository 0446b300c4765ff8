/*
 * Checks the service-order screens for the customer and for the provider. book and confirm create
 * and move orders through the server's /app/v1/order endpoints before any screen opens, and order
 * and orderIds read the same endpoints back to check what a screen saved or deleted. Tests sign in
 * through openOrders as user 1 (the customer) or user 3 (the provider), go from Mine to the order
 * list, then use its status tabs, the edit form and the detail screen. Status 0 holds pending
 * orders; confirm with status 1 moves an order under 已接单.
 */
package com.prilevo.plantpro.ui.plantservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prilevo.plantpro.AppDriver;
import com.prilevo.plantpro.AppTestBase;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.ui.indentify.IdentifyTest;
import com.prilevo.plantpro.ui.mine.OrdeDetailActivity;
import com.prilevo.plantpro.ui.mine.OrderListActivity;
import com.prilevo.plantpro.ui.web.ComWebViewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Jobs 36 to 38: my orders by status (modify, delete), an order's details, and a provider managing
 * orders. Orders that a test starts from are booked and moved straight at the backend stand-in,
 * as the customer's or the provider's other phone would.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppTestBase {

    /**
     * The situation answers in the stored JSON form; booking sends this exact text, and an edit
     * must return it unchanged.
     */
    private static final String SITUATION = "[{\"id\":\"1\",\"content\":\"发生面积\",\"selectType\":\"Radio\",\"values\":[{\"id\":\"12\",\"content\":\"小范围\"}]}]";

    @Test
    public void myOrdersByStatusModifyAndDeleteAPendingOne() throws Exception {
        // The uploaded path plus a trailing comma is the imageList value that booking sends. book
        // returns the newest pending id, which at each call is the order it just made.
        String wheat = book("小麦", "area", "小范围", "weather", "高温", "situationType", SITUATION, "imageList", app.upload("orders", IdentifyTest.photo(app, "wheat.png", false)) + ",");
        book("玉米");
        // The 大豆 order is accepted at once, so it appears only under 已接单.
        confirm(book("大豆"), "1", "");

        signIn(app, "1");
        app.click(R.id.tab5);
        // User 1's Mine screen hides the order-management entry.
        assertEquals("a farmer has no order management", View.GONE, app.view(R.id.rl_order_manager).getVisibility());
        app.click(R.id.rl_my_order);
        app.follow(OrderListActivity.class);
        app.waitUntil("the pending orders", () -> app.shows("小麦") && app.shows("玉米"));
        assertFalse(app.shows("大豆"));
        app.clickText("已接单");
        app.waitUntil("the accepted order", () -> app.shows("大豆"));
        // Accepted orders show neither a modify nor a delete button.
        assertFalse("only pending orders can be changed", app.shows("修改") || app.shows("删除"));
        app.clickText("待接单");
        app.waitUntil("the pending orders", () -> app.shows("小麦"));

        app.row(R.id.recyclerView, "小麦").findViewById(R.id.tv_order_modify).performClick();
        app.follow(PlantServicesOrderActivity.class);
        app.waitUntil("the order in the form", () -> app.shows("小麦"));
        // The form shows only the date part of the booked time 2099-03-01 00:00:00.
        assertEquals("2099-03-01", app.text(R.id.tv_service_time));
        // Index 1 in each tag group is the option booked (小范围 for area, 高温 for weather), so the
        // form restores both selections.
        assertEquals(Collections.singleton(1), app.<TagFlowLayout>view(R.id.rfl_area).getSelectedList());
        assertEquals(Collections.singleton(1), app.<TagFlowLayout>view(R.id.rfl_weather).getSelectedList());
        GridImageView photos = app.view(R.id.giv_record_imgs);
        // The grid's adapter holds one more item than there are photos, so subtracting 1 leaves
        // the single uploaded photo.
        assertEquals(1, photos.getAdapter().getItemCount() - 1);
        // Opens the photo's preview and deletes it there, so the save sends an empty image list.
        photos.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        app.settle();
        app.click(R.id.takephoto_tv_delete);
        app.type(R.id.et_plant_name, "冬小麦");
        app.clickText("确定");
        app.waitUntil("the success dialog", () -> app.shows("查看订单"));
        // Only the crop name and the photos changed; fields the form did not touch keep their
        // booked values.
        assertEquals("冬小麦", order(app, wheat).get("cropName").getAsString());
        assertEquals("the removed photo is gone", 0, app.post("/app/v1/order/id", "id", wheat).getAsJsonObject().getAsJsonArray("imageList").size());
        assertEquals("高温", order(app, wheat).get("weather").getAsString());
        assertEquals("the situation answered when booking stays", SITUATION, order(app, wheat).get("situationType").getAsString());
        app.clickText("查看订单");
        app.follow(OrderListActivity.class);
        app.waitUntil("the changed order", () -> app.shows("冬小麦"));

        app.row(R.id.recyclerView, "玉米").findViewById(R.id.tv_order_del).performClick();
        assertTrue(app.shows("确定要删除这个订单吗"));
        // Two pending orders remain until the confirm: 小麦 and 玉米.
        assertEquals("nothing is deleted before the confirm", 2, orderIds(app, "1", "0").size());
        app.clickText("确认");
        app.waitUntil("the deleted order to go", () -> !app.shows("玉米"));
        // Only 小麦 is left pending after the delete.
        assertEquals(Collections.singletonList(wheat), orderIds(app, "1", "0"));
    }

    @Test
    public void savingAnOrderTheProviderTookMeanwhileShowsTheServerMessage() {
        String id = book("小麦");
        openOrders("1", R.id.rl_my_order);
        app.waitUntil("the pending order", () -> app.shows("小麦"));
        app.row(R.id.recyclerView, "小麦").findViewById(R.id.tv_order_modify).performClick();
        app.follow(PlantServicesOrderActivity.class);
        app.waitUntil("the order in the form", () -> app.shows("小麦"));
        // The provider accepts the order while the form is open, so the form still holds it as
        // pending and the server refuses the change.
        confirm(id, "1", "");

        app.type(R.id.et_plant_name, "冬小麦");
        app.clickText("确定");
        app.waitUntil("the server's answer", () -> app.shows("订单已处理，不能修改"));
        assertFalse(app.shows("查看订单"));
        // The refused save leaves the stored crop name as booked.
        assertEquals("小麦", order(app, id).get("cropName").getAsString());
    }

    @Test
    public void confirmingAChangeBeforeTheOrderHasLoadedSendsNothing() {
        String id = book("小麦");
        openOrders("1", R.id.rl_my_order);
        app.waitUntil("the pending order", () -> app.shows("小麦"));
        // the farmer deleted it on his other phone: its detail does not come
        app.post("/app/v1/order/delete", "userId", "1", "orderId", id);
        app.row(R.id.recyclerView, "小麦").findViewById(R.id.tv_order_modify).performClick();
        app.follow(PlantServicesOrderActivity.class);
        // This form's order never loaded. Tapping 确定 must show no success dialog.
        app.clickText("确定");
        // A second form, opened directly by id for the deleted order, is checked the same way.
        PlantServicesOrderActivity2.modifyPlantServicesOrder(app.current, id, "水稻病虫害统防统治");
        app.follow(PlantServicesOrderActivity2.class);
        app.clickText("确定");
        assertFalse(app.shows("查看订单"));
        // After the delete, no pending order exists, so neither form's 确定 created one.
        assertTrue(orderIds(app, "1", "0").isEmpty());
    }

    @Test
    public void myOrdersComeTenAPageAndLoadMoreWhenPulledUp() {
        // Eleven pending orders: a full page of 10 and one more.
        for (int i = 1; i <= 11; i++) {
            book("作物" + i);
        }
        openOrders("1", R.id.rl_my_order);
        RecyclerView rows = app.view(R.id.recyclerView);
        app.waitUntil("the first page", () -> rows.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = app.view(R.id.load_more_list_view_ptr_frame);
        assertTrue(refresh.autoLoadMore());
        app.waitUntil("the second page", () -> rows.getAdapter().getItemCount() == 11);
        // Lets the finished second load settle, so the next autoLoadMore can report that nothing
        // is left.
        app.advance(2000);
        assertFalse("the last page ends loading more", refresh.autoLoadMore());
    }

    @Test
    public void orderDetailsWithPhotosAndPlanFiles() throws Exception {
        String id = book("水稻", "imageList", app.upload("orders", IdentifyTest.photo(app, "field.png", false)) + ",", "situationType", SITUATION);
        // The provider accepts with a remark, which the detail screen then shows.
        confirm(id, "1", "明早八点上门");

        openOrders("1", R.id.rl_my_order);
        app.clickText("已接单");
        app.waitUntil("the accepted order", () -> app.shows("水稻"));
        app.clickText("水稻");
        app.follow(OrdeDetailActivity.class);
        app.waitUntil("its details", () -> app.shows("明早八点上门"));
        // The detail lists the order id, the booked contact and address fields, the service name,
        // the full service time and the situation question with its answer.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList(id, "李农户", "水稻病虫害统防统治", "13800000000",
                "2099-03-01 00:00:00", "浙江省杭州市西湖区转塘街道", "发生面积", "小范围", "接单意见")));
        assertFalse("the customer's own order offers no provider actions", app.shows("接单") || app.shows("完成"));
        GridImageView photos = app.view(R.id.giv_record_imgs);
        // The detail's image grid has no extra slot as the edit form's grid does, so its count is
        // the photo count.
        assertEquals(1, photos.getAdapter().getItemCount());

        // The plan link reads as the service name followed by 方案, and it opens the web screen at
        // the server's plan page for service 1.
        app.clickText("水稻病虫害统防统治方案");
        app.follow(ComWebViewActivity.class);
        String url = app.server.getHost() + "/public/serve/plan/1";
        app.waitUntil("the plan", () -> url.equals(shadowOf((WebView) app.view(R.id.wv_content)).getLastLoadedUrl()));
        // The shadowed WebView only records the URL it was asked to load, so the plan's content is
        // checked by fetching it.
        assertTrue(app.fetch(url).contains("分蘖期防治纹枯病"));
    }

    @Test
    public void providerAcceptsRejectsAndFinishesOrdersAndTheCustomerSeesIt() {
        book("水稻");
        book("小麦");
        OrderListActivity list = openOrders("3", R.id.rl_order_manager);
        // User 3 sees the 订单管理 screen, opened on its 新订单 tab.
        assertTrue(app.shows("订单管理") && app.shows("新订单"));
        app.waitUntil("the new orders", () -> app.shows("水稻") && app.shows("小麦"));

        // Accepting moves 水稻 out of 新订单. Then 小麦 is rejected, and 水稻 is finished from the 已接单 tab.
        providerDoes(list, "水稻", R.id.tv_accept_order, "明天上门", "接单成功");
        app.waitUntil("the rest of the new orders", () -> app.shows("小麦") && !app.shows("水稻"));
        providerDoes(list, "小麦", R.id.tv_reject_order, "不在服务范围", "拒单成功");
        app.clickText("已接单");
        app.waitUntil("the accepted order", () -> app.shows("水稻"));
        // Finishing takes no remark, so null skips the remark dialog.
        providerDoes(list, "水稻", R.id.tv_order_option_wrong_finish, null, "已完成操作成功");

        // The customer then checks that each order sits under its new status tab.
        openOrders("1", R.id.rl_my_order);
        app.clickText("已完成");
        app.waitUntil("the finished order", () -> app.shows("水稻"));
        app.clickText("拒接单");
        app.waitUntil("the rejected order", () -> app.shows("小麦"));
        app.clickText("小麦");
        app.follow(OrdeDetailActivity.class);
        app.waitUntil("the reason", () -> app.shows("不在服务范围"));
        assertTrue(app.shows("拒单理由"));
    }

    /** On the management list: opens the order, taps the action, writes the remark in its dialog, confirms, and comes back to the list. */
    private void providerDoes(OrderListActivity list, String crop, int action, String remark, String done) {
        app.clickText(crop);
        OrdeDetailActivity detail = app.follow(OrdeDetailActivity.class);
        // The action button shows only after the order has loaded.
        app.waitUntil("the order", () -> app.view(action).isShown());
        app.click(action);
        if (remark != null) {
            app.type(R.id.et_comment, remark);
            // tv_comfirm confirms the remark dialog and sends the action with the remark.
            app.click(R.id.tv_comfirm);
        }
        app.waitUntil(done, () -> app.shows(done));
        // Advances the clock past the success message, so the detail has time to close itself.
        app.advance(1600);
        assertTrue(detail.isFinishing());
        // back on the list, which Android resumes; it reloads after the change
        app.current = list;
        // callActivityOnResume runs the list's onResume, which starts its reload.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        app.settle();
    }

    // ---- the app's way there

    /** Starts the app as the stored user and reaches Main (closing Home's advert when it shows). */
    static void signIn(AppDriver app, String user) {
        // Each call launches the app afresh as the given user, so calling it again in a test
        // switches users.
        app.storedUser(user).launch();
        app.settle();
        // The advert does not always show, so it is closed only when a dialog offers 关闭.
        if (app.dialog() != null && app.shows("关闭")) {
            app.clickText("关闭");
        }
    }

    /** Mine's 我的订单 or 订单管理 entry. */
    private OrderListActivity openOrders(String user, int entry) {
        signIn(app, user);
        app.click(R.id.tab5);
        // entry is rl_my_order for a customer's orders or rl_order_manager for a provider's.
        app.click(entry);
        return app.follow(OrderListActivity.class);
    }

    // ---- the customer's and the provider's other phone, straight at the backend stand-in

    /** Books service 1 for the farmer (user 1) and returns the order id. */
    private String book(String crop, String... more) {
        // The defaults make a complete booking. Any further key-value pairs in more are appended
        // after them and sent as well.
        List<String> kv = new ArrayList<>(java.util.Arrays.asList("userId", "1", "serveId", "1", "cropName", crop, "userName", "李农户",
                "contact", "13800000000", "servingTime", "2099-03-01 00:00:00", "address", "浙江省杭州市西湖区转塘街道", "situation", crop + "有虫"));
        kv.addAll(java.util.Arrays.asList(more));
        // post takes keys and values alternately in one array.
        app.post("/app/v1/order/buy", kv.toArray(new String[0]));
        // The pending list comes newest first, so index 0 is the order just booked.
        return orderIds(app, "1", "0").get(0);
    }

    /** The provider (user 3) moves the order to the status. */
    private void confirm(String id, String status, String remark) {
        // The status is sent as given; the tests use 1 to accept an order.
        app.post("/app/v1/order/confirm", "userId", "3", "id", id, "status", status, "remark", remark);
    }

    /** The order's stored fields (OrdersInfo of v1/order/id). */
    static JsonObject order(AppDriver app, String id) {
        // Reads the OrdersInfo object from the order-by-id answer.
        return app.post("/app/v1/order/id", "id", id).getAsJsonObject().getAsJsonObject("OrdersInfo");
    }

    /** The ids of the user's orders in the status, newest first. */
    static List<String> orderIds(AppDriver app, String user, String status) {
        List<String> ids = new ArrayList<>();
        // num 50 fetches up to 50 rows in one call, more than any test books.
        for (JsonElement row : app.post("/app/v1/order/list", "userId", user, "status", status, "num", "50").getAsJsonObject().getAsJsonArray("OrdersList")) {
            ids.add(row.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }
}
