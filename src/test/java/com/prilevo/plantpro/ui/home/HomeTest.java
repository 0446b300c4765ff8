/*
 * Checks the Home tab of the main screen against the test server and a simulated device position.
 * It covers the header with date, place and live weather, the menu tiles listed in the
 * HomeMenu.json asset, the nearby-warning pager and its map, the advert dialog, the two latest
 * news items, and the news list with paging and search. Most tests start from launchHome, which
 * waits for the weather card and a news title, so later assertions see the location and network
 * results already in the views. The place comes from the DevicePosition system property, which
 * tests clear or replace, and the GPS tests write the secure LOCATION_MODE setting before launch.
 */
package com.prilevo.plantpro.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.DevicePosition;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.cydanix.baselibrary.util.DataStorageUtils;
import com.dramevan.JsonFromAssetsUtilImpl;
import com.dramevan.MockListener;
import com.dramevan.MockUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.prilevo.plantpro.AppDriver;
import com.prilevo.plantpro.AppTestBase;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.MenuResponse;
import com.prilevo.plantpro.ui.indentify.PhotoIndentifyActivity;
import com.prilevo.plantpro.ui.nearby.WarnMapActivity;
import com.prilevo.plantpro.ui.news.NewsListActivity;
import com.prilevo.plantpro.ui.plantknowledge.PlantKnowledgeDetailActivity;
import com.prilevo.plantpro.ui.web.ComWebViewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wiipu.weatherlibrary.WeatherIconUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/** The Home tab from the app's start: header, weather, warnings, the advert popup and the news. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    /** Launches with the farmer (complete profile) and waits until Home has its place, weather and news. */
    private void launchHome() {
        app.storedUser("1").launch();
        // Waiting on both the weather card and a news title covers the location-driven part of
        // Home and the news part, so callers can read either without a wait of their own.
        app.waitUntil("the weather card", () -> app.view(R.id.rl_weather_card).getVisibility() == View.VISIBLE);
        app.waitUntil("the news", () -> app.shows("浙江发布早稻病虫害防控技术意见"));
    }

    @Test
    public void homeHeaderShowsDateCityDistrictAndLiveWeather() {
        launchHome();
        // The expected date is formatted at test time with the same pattern and Locale.CHINA, so
        // the check holds on any day.
        assertEquals(new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA).format(new Date()), app.text(R.id.tv_today));
        assertEquals("杭州市 西湖区", app.text(R.id.tv_address));
        // The province is not on screen but is stored under the key "province" through
        // DataStorageUtils.
        assertEquals("浙江省", DataStorageUtils.getStringValue("province"));
        assertEquals("小雨 21℃", app.text(R.id.tv_weather_status_desc));
        ImageView icon = app.view(R.id.iv_weather_status);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The icon is compared by the resource id it was created from, which WeatherIconUtil maps
        // from the weather text, so no particular drawable is assumed.
        assertEquals(WeatherIconUtil.getWeatherIconResId("小雨"), shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void homeTilesOfTheMenuAssetOpenTheirScreens() {
        launchHome();
        // Gson must find four menus in the asset. The loop then reads the raw JSON, so each tile's
        // name and target class come from the asset itself.
        String json = JsonFromAssetsUtilImpl.initialize().getStringAssets(app.current, "HomeMenu.json");
        assertEquals(4, new Gson().fromJson(json, MenuResponse.class).getMenus().size());
        for (JsonElement tile : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("menus")) {
            // Each tile is found by its label text, and its clickable icon is taken as the first
            // child of the label's parent; the click must start exactly the class named in the
            // tile's target.
            View label = AppDriver.findText(app.current.getWindow().getDecorView(), tile.getAsJsonObject().get("name").getAsString());
            ((ViewGroup) label.getParent()).getChildAt(0).performClick();
            assertEquals(tile.getAsJsonObject().get("target").getAsString(), app.nextStarted().getComponent().getClassName());
        }

        // a mock request for an asset that is not there fails instead of throwing
        String[] failed = {null};
        MockUtils.getInstance().postReq("NoSuchMenu", new HashMap<>(), new MockListener<MenuResponse>(app.current) {
            @Override
            public void success(MenuResponse menuResponse) {
            }

            @Override
            public void fail(String msg) {
                failed[0] = msg;
            }
        });
        // The assert runs right after postReq, so fail must have been called before postReq
        // returned, and with an empty message; null would mean fail never ran.
        assertEquals("", failed[0]);
    }

    @Test
    public void withoutALocationFixHomeShowsNoPlaceWeatherOrWarnings() {
        System.clearProperty(DevicePosition.PROPERTY);
        app.storedUser("1").launch();
        // Only the news is awaited, because without a position the weather card stays GONE.
        app.waitUntil("the news", () -> app.shows("浙江发布早稻病虫害防控技术意见"));
        assertEquals("", app.text(R.id.tv_address));
        assertEquals(View.GONE, app.view(R.id.rl_weather_card).getVisibility());
        assertEquals(View.GONE, app.view(R.id.bv_banner_container).getVisibility());
        // Clicking the hidden card must start nothing, and getNextStartedActivity returns null
        // when no activity was started.
        app.click(R.id.rl_weather_card);
        assertNull("no city, no forecast", shadowOf(app.app).getNextStartedActivity());
    }

    /** Launches with GPS off and closes the advert, leaving Home's GPS prompt; returns Main. */
    private Activity launchWithGpsOff() {
        // The mode is written before launch, so Home sees GPS off from its first check.
        Settings.Secure.putInt(app.app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        Activity main = app.storedUser("1").launch();
        // The advert dialog is awaited and closed before the GPS prompt is checked.
        app.waitUntil("the advert", () -> app.dialog() != null && app.shows("水稻统防统治服务火热预约中"));
        app.click(R.id.iv_ad_close);
        assertTrue(app.shows("GPS定位是否已经打开?"));
        // Main is returned because the settings result is delivered to it.
        return main;
    }

    /** GPS turned on in the location settings just started, which answer with a cancel whatever was done there. */
    private void turnGpsOnIn(Activity main) {
        Intent settings = app.nextStarted();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // The mode is switched on before the result is delivered. RESULT_CANCELED carries no data,
        // so the app can learn that GPS is on only by reading the setting again.
        Settings.Secure.putInt(app.app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        app.deliverResult(main, settings, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void gpsTurnedOnFromHomesPromptBringsThePlaceAndWeather() {
        Activity main = launchWithGpsOff();
        // Here the prompt's 否 button is the one followed by the location settings that turnGpsOnIn
        // expects.
        app.clickText("否");
        turnGpsOnIn(main);
        app.waitUntil("the weather card", () -> app.view(R.id.rl_weather_card).getVisibility() == View.VISIBLE);
        assertEquals("杭州市 西湖区", app.text(R.id.tv_address));
    }

    @Test
    public void gpsTurnedOnFromTheIdentifyTilesPromptOpensIdentify() {
        Activity main = launchWithGpsOff();
        // Home's prompt is answered with 是 here, unlike the previous test, and the Identify tile
        // then prompts again before the settings open.
        app.clickText("是");
        app.click(R.id.iv_menu_indentfy);
        app.clickText("是");
        turnGpsOnIn(main);
        // Identify opens even though the settings answered with a cancel, because the mode now
        // reads high accuracy.
        app.follow(PhotoIndentifyActivity.class);
    }

    @Test
    public void weatherCardOpensTheCityForecast() {
        launchHome();
        app.click(R.id.rl_weather_card);
        app.follow(WeatherSearchActivity.class);
        // The forecast text is filled after a request, so the other fields are read only once it
        // is non-empty.
        app.waitUntil("the forecast", () -> app.text(R.id.forecast).length() > 0);
        assertEquals("杭州市", app.text(R.id.city));
        assertEquals("小雨", app.text(R.id.weather));
        assertEquals("21°", app.text(R.id.temp));
        assertTrue(app.text(R.id.wind), app.text(R.id.wind).startsWith("东风"));
        assertTrue(app.text(R.id.humidity), app.text(R.id.humidity).endsWith("88%"));
        String forecast = app.text(R.id.forecast);
        // The forecast starts with today's date as yyyy-MM-dd. Its entries are separated by blank
        // lines, four after trimming, and one of them holds a 22° high and a 17° low.
        assertTrue(forecast, forecast.startsWith(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())));
        assertEquals(forecast, 4, forecast.trim().split("\n\n").length);
        assertTrue(forecast, forecast.contains("22°/17°"));
    }

    /** The live weather goes by province, the forecast by city: a city the weather service lacks gets the notice. */
    @Test
    public void forecastOfACityWithoutWeatherDataSaysSo() {
        // The position string holds latitude, longitude, country, province, city, district, street
        // and the full address, comma-separated; city and district come back as the address below.
        System.setProperty(DevicePosition.PROPERTY, "28.0000,120.6700,中国,浙江省,温州市,鹿城区,人民路,浙江省温州市鹿城区人民路");
        launchHome();
        assertEquals("温州市 鹿城区", app.text(R.id.tv_address));
        app.click(R.id.rl_weather_card);
        app.follow(WeatherSearchActivity.class);
        // The toast is polled because the empty reply arrives after the forecast screen opens; the
        // forecast text then stays empty.
        app.waitUntil("the notice", () -> "没有搜索到数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", app.text(R.id.forecast));
    }

    @Test
    public void nearbyWarningsOnHomeAndOneOnItsMap() {
        launchHome();
        app.waitUntil("the warnings", () -> app.view(R.id.bv_banner_container).getVisibility() == View.VISIBLE);
        // The banner's first child is the ViewPager, with one warning per page.
        ViewPager pager = (ViewPager) ((ViewGroup) app.view(R.id.bv_banner)).getChildAt(0);
        assertEquals("the two warnings in 杭州市, one a page", 2, pager.getAdapter().getCount());
        // Moving to page 1 and then switching tabs away and back checks that Home fetches the
        // warnings again; the fresh data puts the pager back on page 0, which the wait detects.
        pager.setCurrentItem(1, false);
        app.click(R.id.tab4);
        app.click(R.id.tab1);
        app.waitUntil("the warnings fetched again when Home is shown again", () -> pager.getCurrentItem() == 0);
        View page = null;
        // The page in view is the child whose left edge equals the pager's scroll position,
        // because child index need not match page order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        assertEquals("the nearest first", "西湖区双季稻田稻飞虱虫量上升，请及时防治。", AppDriver.text(page, R.id.tv_warn_desc));
        assertEquals("2.8km", AppDriver.text(page, R.id.tv_warn_distance));
        // A page can hold a second warning in ll_warn2; with one warning per page it is GONE.
        assertEquals(View.GONE, page.findViewById(R.id.ll_warn2).getVisibility());

        page.performClick();
        app.follow(WarnMapActivity.class);
        assertTrue(app.shows("稻飞虱"));
        TextureMapView mapView = app.view(R.id.mapview);
        // LatLng.equals compares exact values, so the camera must sit on the warning's own
        // coordinates.
        app.waitUntil("the map centred on the warning", () -> new LatLng(30.2612, 120.1201).equals(mapView.getMap().getCameraPosition().target));
        // tapMarker is retried inside waitUntil, because the marker may not be drawn yet when the
        // camera has moved.
        app.waitUntil("the marker", () -> tapMarker(mapView, new LatLng(30.2612, 120.1201)));
        assertEquals("稻飞虱", app.text(R.id.tv_name));
        app.click(R.id.iv_my_location);
        // The my-location button recentres the map on the device position, and this is read at
        // once with no wait.
        assertEquals(new LatLng(30.25894, 120.14954), mapView.getMap().getCameraPosition().target);
        app.click(R.id.ll_content);
        app.follow(PlantKnowledgeDetailActivity.class);
        app.waitUntil("the article", () -> app.shows("稻飞虱") && app.shows("Nilaparvata lugens"));
    }

    /** Taps the map where the marker of the point is; true when its card opened. */
    private boolean tapMarker(TextureMapView mapView, LatLng point) {
        android.graphics.Point p = mapView.getMap().getProjection().toScreenLocation(point);
        long t = android.os.SystemClock.uptimeMillis();
        // A down event and an up event 50 ms apart make a tap 4 pixels above the projected point.
        // settle lets the map handle it before the card's visibility is read.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 4, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 4, 0));
        app.settle();
        return app.view(R.id.lay_biolgy_view).getVisibility() == View.VISIBLE;
    }

    @Test
    public void advertPopupOpensItsLinkAndCloses() {
        launchHome();
        app.waitUntil("the advert", () -> app.dialog() != null && app.shows("水稻统防统治服务火热预约中"));
        // The image is clicked before the close button; once both are done, the dialog must be
        // gone and the web screen started.
        app.click(R.id.iv_ad_img);
        app.click(R.id.iv_ad_close);
        assertNull(app.dialog());
        app.follow(ComWebViewActivity.class);
        assertTrue(app.shows("水稻统防统治服务火热预约中"));
        WebView page = app.view(R.id.wv_content);
        // The shadow only records the URL the WebView was asked to load, so the page is fetched
        // from the test server separately to check its content.
        assertEquals(app.server.getHost() + "/public/serve/info/1", shadowOf(page).getLastLoadedUrl());
        assertTrue(app.fetch(shadowOf(page).getLastLoadedUrl()).contains("水稻病虫害统防统治"));
    }

    @Test
    public void newsTopTwoOnHomeAndAnArticleInTheWebView() {
        launchHome();
        assertTrue(app.shows("小麦条锈病秋苗期监测要点"));
        // Home lists only the two latest news items, so the third title must not appear.
        assertFalse("only the two latest", app.shows("设施蔬菜霜霉病绿色防控技术"));
        assertTrue(app.shows("2024-05-20"));
        app.clickText("浙江发布早稻病虫害防控技术意见");
        app.follow(ComWebViewActivity.class);
        WebView page = app.view(R.id.wv_content);
        assertEquals(app.server.getHost() + "/public/news/info/1", shadowOf(page).getLastLoadedUrl());
        assertTrue(app.fetch(shadowOf(page).getLastLoadedUrl()).contains("稻飞虱、纹枯病进入始发期"));
    }

    @Test
    public void newsListSearchesAndPages() {
        launchHome();
        app.click(R.id.tv_news_more);
        app.follow(NewsListActivity.class);
        RecyclerView list = app.view(R.id.rv_expert_list);
        SmartRefreshLayout refresh = app.view(R.id.load_more_list_view_ptr_frame);
        // The first page holds 10 items. autoLoadMore returns true when it starts a load, and the
        // second page adds 2, giving 12.
        app.waitUntil("the first page", () -> list.getAdapter().getItemCount() == 10);
        assertTrue(app.shows("浙江发布早稻病虫害防控技术意见"));
        assertTrue(refresh.autoLoadMore());
        app.waitUntil("the second page", () -> list.getAdapter().getItemCount() == 12);
        // A page of 2, fewer than 10, was the last one, so autoLoadMore refuses to load again and
        // returns false.
        assertFalse("a short page is the last", refresh.autoLoadMore());

        app.type(R.id.search_view_content_et, "霜霉病");
        app.click(R.id.tv_search);
        // A search replaces the list with its matches and hides tv_message. A search with no match
        // empties the list and shows tv_message instead.
        app.waitUntil("the match", () -> list.getAdapter().getItemCount() == 1 && app.shows("设施蔬菜霜霉病绿色防控技术"));
        assertEquals(View.GONE, app.view(R.id.tv_message).getVisibility());
        app.type(R.id.search_view_content_et, "没有这条资讯");
        app.click(R.id.tv_search);
        app.waitUntil("the empty notice", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, app.view(R.id.tv_message).getVisibility());
    }
}
