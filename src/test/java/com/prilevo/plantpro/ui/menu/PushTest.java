/*
 * Covers push handling through JPushInterface hooks that deliver a new registration id or an
 * opened notification. serverUser reads the user record back over the app's API to see the regId
 * the server holds. push delivers an opened notification and returns the next intent the app
 * started. With a stored user, a news push opens the web page under its title, and question and
 * order pushes start their detail screens with the ids in extras. An unknown type starts nothing.
 * With no user the push opens Login, and after an SMS login the stored push is replayed once.
 */
package com.prilevo.plantpro.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cydanix.baselibrary.util.DataStorageUtils;
import com.google.gson.JsonObject;
import com.prilevo.plantpro.AppTestBase;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.ui.login.LoginActivity;
import com.prilevo.plantpro.ui.login.LoginTest;
import com.prilevo.plantpro.ui.mine.OrdeDetailActivity;
import com.prilevo.plantpro.ui.mine.QaDetailActivity;
import com.prilevo.plantpro.ui.web.ComWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;

/** Push through the JPush stand-in: the registration id reaches the server; an opened notification opens its screen, or Login first. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestBase {

    /** The user as the backend stand-in keeps it. */
    private JsonObject serverUser(String id) {
        // Posts userId to the info endpoint and returns the response as a JSON object.
        return app.post("/app/v1/user/info", "userId", id).getAsJsonObject();
    }

    private Intent push(String title, String extraJson) {
        // Delivery is asserted first, so a failed delivery shows up here rather than as a null
        // intent.
        assertTrue(JPushInterface.deliverNotificationOpened(app.app, title, extraJson));
        return app.nextStarted();
    }

    @Test
    public void newRegistrationIdIsSentToTheServer() throws Exception {
        app.storedUser("1").launch();
        assertTrue(app.current instanceof MainActivity);
        // The server starts with an empty regId for this user.
        assertEquals("", serverUser("1").get("regId").getAsString());

        JPushInterface.deliverRegistrationId(app.app);
        String regId = JPushInterface.getRegistrationID(app.app);
        // The upload is asynchronous, so the server record is polled until it matches.
        app.waitUntil("the push id on the server", () -> regId.equals(serverUser("1").get("regId").getAsString()));
        // The id is also kept locally under the regId key.
        assertEquals(regId, DataStorageUtils.getStringValue("regId"));
    }

    @Test
    public void pushedNewsQuestionAndOrderOpenTheirScreensWhileTheAppIsOpen() {
        app.storedUser("1").launch();

        // The started intent is opened by hand so the web view's title and loaded address can be
        // checked.
        ComWebViewActivity page = app.open(ComWebViewActivity.class, push("稻飞虱进入迁入高峰", "{\"type\":\"news\",\"newsId\":\"1\"}"));
        assertTrue(app.shows("稻飞虱进入迁入高峰"));
        assertEquals(app.server.getHost() + "/public/news/info/1", shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());

        Intent question = push("您的问题有了新回复", "{\"type\":\"question\",\"questionId\":\"7\"}");
        assertEquals(QaDetailActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("7", question.getStringExtra("qaId"));
        // A question push opens its detail screen with a type extra of 2.
        assertEquals(2, question.getIntExtra("type", 0));

        Intent order = push("订单状态更新", "{\"type\":\"orders\",\"ordersId\":\"9\"}");
        assertEquals(OrdeDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("9", order.getStringExtra("orderId"));

        // A notice type is delivered but maps to no screen.
        assertTrue(JPushInterface.deliverNotificationOpened(app.app, "系统通知", "{\"type\":\"notice\"}"));
        app.settle();
        // Settling first lets any asynchronous start happen before asserting that nothing was
        // started.
        assertNull("another kind of push opens nothing", shadowOf(app.app).getNextStartedActivity());
    }

    @Test
    public void pushWhileTheAppIsClosedOpensLoginThenItsScreen() {
        // With no launch and no stored user, the push opens Login.
        app.open(LoginActivity.class, push("订单状态更新", "{\"type\":\"orders\",\"ordersId\":\"9\"}"));
        LoginTest.smsLogin(app, "13800000002");

        // After sign-in, the order pushed before login is the next screen started.
        Intent order = app.nextStarted();
        assertEquals(OrdeDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("9", order.getStringExtra("orderId"));
        // pushType is cleared after the replay, so a later login does not open the order again.
        assertEquals("the stored push is replayed once", "", DataStorageUtils.getStringValue("pushType"));
    }

    @Test
    public void newsPushedWhileTheAppIsClosedOpensWithItsTitleAfterLogin() {
        app.open(LoginActivity.class, push("稻飞虱进入迁入高峰", "{\"type\":\"news\",\"newsId\":\"1\"}"));
        LoginTest.smsLogin(app, "13800000002");

        // The title and news id survive the detour through Login.
        ComWebViewActivity page = app.open(ComWebViewActivity.class, app.nextStarted());
        assertTrue(app.shows("稻飞虱进入迁入高峰"));
        assertEquals(app.server.getHost() + "/public/news/info/1", shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }
}
