/*
 * Robolectric tests of the account settings reached from the Mine tab, run through the shared
 * driver against a local backend. The helpers open the tab as seeded user 1, step into
 * SettingActivity, and read SMS codes from the server's record of what it sent. The tests cover
 * completing a new account's name and address and seeing them survive a relaunch, a two-step phone
 * change, and logout clearing the stored user and stopping push. They also cover the version check
 * and pointing the app at a second backend by its host.
 */
package com.prilevo.plantpro.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydanix.baselibrary.util.DataStorageUtils;
import com.cydanix.baselibrary.util.PrefUtils;
import com.prilevo.plantpro.AppTestBase;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.LoginEntity;
import com.prilevo.plantpro.ui.login.LoginActivity;
import com.prilevo.plantpro.ui.login.LoginTest;
import com.prilevo.plantpro.ui.menu.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

/** The account from Mine and Setting: name and address, phone change, logout, the update check and the host setting. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppTestBase {

    /** The saved user's Mine tab. */
    private MainActivity mine() {
        // The cast assumes that launching with a stored user lands on MainActivity; if it lands
        // anywhere else, the test fails with a ClassCastException.
        MainActivity main = (MainActivity) app.storedUser("1").launch();
        app.click(R.id.tab5);
        return main;
    }

    private SettingActivity setting() {
        mine();
        app.click(R.id.rl_setting);
        // The returned SettingActivity is used by the logout test as the context for the push
        // checks.
        return app.follow(SettingActivity.class);
    }

    /** Sends the code from the dialog's button and types what the phone got. */
    private void smsCode(String phone) {
        app.click(R.id.tv_getcheck);
        // The code is read from the server's own log. The wait covers the asynchronous send, and
        // lastSmsCode is called again to get the text to type.
        app.waitUntil("the SMS code", () -> app.server.lastSmsCode(phone) != null);
        app.type(R.id.et_code, app.server.lastSmsCode(phone));
    }

    @Test
    public void homePromptsForAnIncompleteProfileAndSettingEditsNameAndAddress() {
        PrefUtils.setPrefBoolean(app.app, "isFirst", false);
        app.launch();
        // a new phone: the first login opens an account with no name or address
        LoginTest.smsLogin(app, "13900000003");
        assertTrue(app.shows("请先完善用户信息"));
        app.clickText("确定");
        app.follow(SettingActivity.class);

        app.click(R.id.tv_user_name);
        // An empty name is refused with a toast that can be read at once, with no wait.
        app.type(R.id.et_user_name, "").click(R.id.tv_submit);
        assertEquals("请填写用户名", ShadowToast.getTextOfLatestToast());
        app.type(R.id.et_user_name, "陈新农").click(R.id.tv_submit);
        // A valid name is saved on the server, so the success dialog arrives asynchronously and
        // must be dismissed before the row is read.
        app.waitUntil("the save", () -> app.shows("保存成功"));
        app.clickText("确定");
        assertEquals("陈新农", app.text(R.id.tv_user_name));

        app.click(R.id.tv_user_address);
        app.type(R.id.et_user_address, "浙江省杭州市西湖区龙井路").click(R.id.tv_submit);
        app.waitUntil("the save", () -> app.shows("保存成功"));
        app.clickText("确定");
        assertEquals("浙江省杭州市西湖区龙井路", app.text(R.id.tv_user_address));

        // the next launch reads the profile back from the server and Home no longer asks
        app.launch();
        // With the session saved, the second launch goes straight to MainActivity instead of the
        // login screen.
        assertTrue(app.current instanceof MainActivity);
        LoginEntity user = UserManager.getInstance().getUserInfo();
        assertEquals("陈新农", user.getName());
        assertEquals("浙江省杭州市西湖区龙井路", user.getAddress());
        assertFalse(app.shows("请先完善用户信息"));
    }

    @Test
    public void changePhoneVerifiesTheOldNumberThenTheNewOne() {
        setting();
        app.click(R.id.tv_user_phone);
        // The phone dialog opens on the current number, and the first code goes to that old
        // number.
        assertEquals("13800000000", app.text(R.id.tv_user_phone));
        smsCode("13800000000");
        app.click(R.id.tv_submit);

        // The new-number step is recognised by the editable et_user_phone field in the top window.
        app.waitUntil("the new number's dialog", () -> app.dialog() != null && app.top().findViewById(R.id.et_user_phone) != null);
        app.type(R.id.et_user_phone, "13800000001").click(R.id.tv_getcheck);
        // The number 13800000001 is already in use on the server, so asking for a code gets the
        // in-use message instead.
        app.waitUntil("the server's answer", () -> app.shows("该手机号已被使用"));
        app.clickText("确定");
        app.type(R.id.et_user_phone, "13900000004");
        smsCode("13900000004");
        app.click(R.id.tv_submit);
        app.waitUntil("the save", () -> app.shows("保存成功"));
        app.clickText("确定");
        // After the save, both the settings row and the in-memory user carry the new number.
        assertEquals("13900000004", app.text(R.id.tv_user_phone));
        assertEquals("13900000004", UserManager.getInstance().getUserInfo().getPhone());

        // within 30 minutes of the old number's check, the change goes straight to the new number
        app.click(R.id.tv_user_phone);
        // A second tap goes straight to the new-number field, already filled with the current
        // number.
        assertEquals("13900000004", app.text(R.id.et_user_phone));
    }

    @Test
    public void logoutClearsTheUserStopsPushAndOpensLogin() {
        SettingActivity setting = setting();
        app.click(R.id.tv_exit_login);
        // Logout must start LoginActivity with exactly NEW_TASK and CLEAR_TASK, so the task
        // holding MainActivity and SettingActivity is dropped. The equality check fails if any
        // other flag is added.
        Intent login = app.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        // Both the in-memory user and the persisted "userInfo" string must be empty afterwards.
        assertTrue(UserManager.getInstance().getUserInfo().isEmpty());
        assertEquals("", DataStorageUtils.getStringValue("userInfo"));
        assertTrue(JPushInterface.isPushStopped(setting));

        // signing in again turns push back on
        app.open(LoginActivity.class, login);
        LoginTest.smsLogin(app, "13800000000");
        assertFalse(JPushInterface.isPushStopped(setting));
    }

    @Test
    public void mineChecksForAnUpdate() {
        mine();
        app.click(R.id.rl_version_update);
        app.waitUntil("the answer", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // The server now reports 1.1.0, so the same row that just said the app is up to date must
        // offer an update.
        app.server.setLatestVersion("1.1.0", false);
        app.click(R.id.rl_version_update);
        app.waitUntil("the update offer", () -> app.shows("发现新版本 1.1.0"));
        app.clickText("取消");
        // Cancelling the offer leaves the user on MainActivity.
        assertTrue(app.current instanceof MainActivity);
    }

    @Test
    public void mineHostSettingSwitchesTheServer() throws Exception {
        // The second backend is stopped in the finally block, so a failing assertion does not
        // leave it running.
        BackendServer other = BackendServer.start(0);
        try {
            other.setLatestVersion("1.1.0", false);
            mine();
            app.click(R.id.rl_setting_host);
            // The old-host field must show the host of the server the app is currently using.
            assertEquals(app.server.getHost(), app.text(R.id.tv_old_host));
            app.click(R.id.btn_comfirm);
            // Confirming with an empty field only toasts.
            assertEquals("请输入新的请求域名地址", ShadowToast.getTextOfLatestToast());
            app.type(R.id.et_new_host, other.getHost()).click(R.id.btn_comfirm);
            // Confirming stores the new host under the "Host" key at once, before any request is
            // made.
            assertEquals(other.getHost(), DataStorageUtils.getStringValue("Host"));

            // the next request goes to the other server, which offers an update
            app.click(R.id.rl_version_update);
            app.waitUntil("the update offer", () -> app.shows("发现新版本 1.1.0"));
        } finally {
            other.stop();
        }
    }
}
