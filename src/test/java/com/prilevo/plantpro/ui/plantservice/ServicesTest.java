/*
 * Robolectric tests that go from the home screen's 植保服务 tile to the services list, a service's
 * page in a WebView and the two order forms, and then check what the screens show and what the
 * test server saved. openServices signs in user "1" and must run first in each test. pickDate
 * drives the form's DatePickerDialog. Orders are checked in two ways: through the order list and
 * detail screens, or by reading the saved order's JSON through the OrdersTest helpers.
 */
package com.prilevo.plantpro.ui.plantservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.cydanix.baselibrary.util.DateUtils;
import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.google.gson.JsonObject;
import com.prilevo.plantpro.AppDriver;
import com.prilevo.plantpro.AppTestBase;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.ui.indentify.IdentifyTest;
import com.prilevo.plantpro.ui.mine.OrdeDetailActivity;
import com.prilevo.plantpro.ui.mine.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;

/** Jobs 34 and 35: the services list, a service's page, and booking a service from either form. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends AppTestBase {

    /** Home's 植保服务 tile, as the farmer. */
    private PlantServicesActivity openServices() {
        // User "1" is signed in before the tap. The forms later expect this user's phone,
        // 13800000000, to be filled in already.
        OrdersTest.signIn(app, "1");
        app.click(R.id.iv_menu_service);
        PlantServicesActivity list = app.follow(PlantServicesActivity.class);
        // The list arrives after a request, so the method waits for one known entry before it
        // returns.
        app.waitUntil("the services", () -> app.shows("蔬菜大棚绿色防控"));
        return list;
    }

    /** The user picks the date in the date picker that the form opens. */
    static void pickDate(AppDriver app, int year, int month, int day) {
        app.click(R.id.tv_service_time);
        // The cast assumes the date field opened a DatePickerDialog. Any other dialog fails here
        // with a ClassCastException.
        DatePickerDialog picker = (DatePickerDialog) app.dialog();
        // DatePicker months count from 0, so (2099, 5, 1) shows as 2099-06-01 in the field.
        picker.getDatePicker().updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling before returning lets the caller read tv_service_time straight away.
        app.settle();
    }

    @Test
    public void servicesListAndAServicePageInTheWebView() throws Exception {
        openServices();
        // The row shows the title, the provider, the publish date and the service count.
        assertTrue(app.texts().containsAll(Arrays.asList("水稻病虫害统防统治", "绿丰植保服务", "发布时间：2024-03-01", "服务次数：36次")));

        app.clickText("水稻病虫害统防统治");
        app.follow(PlantServicesDetailActivity.class);
        assertTrue(app.shows("下单"));
        // The shadow WebView only records the URL it was given. Service 1's description is the
        // server page /public/serve/info/1.
        String url = shadowOf((WebView) app.view(R.id.wv_service_desc)).getLastLoadedUrl();
        assertEquals(app.server.getHost() + "/public/serve/info/1", url);
        // The test fetches the page itself, because the WebView under Robolectric does not render
        // it.
        assertTrue(app.fetch(url).contains("专业机防队无人机飞防作业"));
    }

    @Test
    public void bookAnOnlineServiceWithSituationTagsDateAndPhoto() throws Exception {
        openServices();
        // The row's tv_go_order button skips the service page and opens
        // PlantServicesOrderActivity2.
        app.row(R.id.rv_service, "水稻病虫害统防统治").findViewById(R.id.tv_go_order).performClick();
        app.follow(PlantServicesOrderActivity2.class);
        app.waitUntil("the situation tags", () -> app.shows("成片或整田"));
        // This form loads situation tags for an online service, unlike PlantServicesOrderActivity.
        assertFalse("the fixed area and weather tags belong to the other form", app.shows("天气情况"));
        assertEquals("13800000000", app.text(R.id.et_contact_phone));

        app.clickText("成片或整田");
        app.clickText("高温");
        app.clickText("连续降雨");
        app.clickText("叶片");
        app.type(R.id.et_plant_name, "水稻").type(R.id.et_contact_user, "李农户").type(R.id.et_desc, "稻飞虱虫量大");
        pickDate(app, 2099, 5, 1);
        assertEquals("2099-06-01", app.text(R.id.tv_service_time));
        app.addAlbumPhotos(R.id.giv_record_imgs, IdentifyTest.photo(app, "pest.png", false));

        app.clickText("确定");
        app.waitUntil("the success dialog", () -> app.shows("查看订单"));
        app.clickText("查看订单");
        app.follow(OrderListActivity.class);
        app.waitUntil("the new order", () -> app.shows("水稻"));
        app.clickText("水稻");
        app.follow(OrdeDetailActivity.class);
        app.waitUntil("its details", () -> app.shows("稻飞虱虫量大"));
        // The time is saved with 00:00:00 added. The address is expected although this test never
        // typed one.
        assertTrue(app.texts().containsAll(Arrays.asList("李农户", "水稻病虫害统防统治", "13800000000",
                "2099-06-01 00:00:00", "浙江省杭州市西湖区转塘街道", "成片或整田", "高温,连续降雨", "叶片")));
        assertEquals(1, app.<GridImageView>view(R.id.giv_record_imgs).getAdapter().getItemCount());
    }

    @Test
    public void bookFromTheServicePageWithAreaAndWeatherTags() {
        PlantServicesActivity list = openServices();
        app.clickText("水稻病虫害统防统治");
        PlantServicesDetailActivity page = app.follow(PlantServicesDetailActivity.class);
        app.clickText("下单");
        PlantServicesOrderActivity form = app.follow(PlantServicesOrderActivity.class);
        assertFalse("no situation questions in this form", app.shows("发生部位"));
        app.clickText("小范围");
        app.clickText("连续降雨");
        app.type(R.id.et_plant_name, "晚稻").type(R.id.et_contact_user, "李农户").type(R.id.et_desc, "叶片发黄");
        // Month 0 is January, so the saved servingTime is 2099-01-15 00:00:00.
        pickDate(app, 2099, 0, 15);

        app.clickText("确定");
        app.waitUntil("the success dialog", () -> app.shows("返回首页"));
        // The order is read back from the server as JSON: the first id that
        // OrdersTest.orderIds(app, "1", "0") returns.
        JsonObject order = OrdersTest.order(app, OrdersTest.orderIds(app, "1", "0").get(0));
        assertEquals("晚稻", order.get("cropName").getAsString());
        assertEquals("小范围", order.get("area").getAsString());
        assertEquals("连续降雨", order.get("weather").getAsString());
        assertEquals("2099-01-15 00:00:00", order.get("servingTime").getAsString());

        app.clickText("返回首页");
        assertTrue("back home: the form and the services screens close",
                form.isFinishing() && page.isFinishing() && list.isFinishing());
    }

    @Test
    public void orderFormChecksItsFieldsAndOffersOnlyFutureDates() throws Exception {
        openServices();
        // 田间病虫害诊断 is an offline service (typeNum 8): no situation questions to load
        app.row(R.id.rv_service, "田间病虫害诊断").findViewById(R.id.tv_go_order).performClick();
        app.follow(PlantServicesOrderActivity2.class);
        assertFalse(app.shows("发生部位"));

        // On an empty form the crop name is checked first. Each later step fills just enough to
        // reach the next check.
        submitExpecting("请填写作物名称");
        // The filled-in phone is cleared on purpose, and the contact is given, so the next toast
        // is the phone's.
        app.type(R.id.et_plant_name, "小麦").type(R.id.et_contact_user, "李农户").type(R.id.et_contact_phone, "");
        submitExpecting("请填写联系电话");
        app.type(R.id.et_contact_phone, "13800000000").type(R.id.et_desc, "麦苗发黄");
        submitExpecting("请填写服务时间");
        app.click(R.id.tv_service_time);
        DatePickerDialog picker = (DatePickerDialog) app.dialog();
        // The picker's minimum date, formatted as yyyy-MM-dd, must equal
        // DateUtils.getCurrentDate(1).
        assertEquals("the picker offers no day before today", DateUtils.getCurrentDate(1),
                DateUtils.getDateStr(new Date(picker.getDatePicker().getMinDate()), "yyyy-MM-dd"));
        // None of the refused submits created an order for this user.
        assertTrue("nothing was booked", OrdersTest.orderIds(app, "1", "0").isEmpty());
    }

    /** Taps 确定 and expects the toast. */
    private void submitExpecting(String toast) {
        app.clickText("确定");
        // The latest toast is read, so each call checks the toast from its own tap.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A refused submit must not bring up the success dialog.
        assertFalse(app.shows("查看订单"));
    }
}
