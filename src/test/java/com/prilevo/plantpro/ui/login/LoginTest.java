/*
 * Each test starts from the splash with the first-launch flag cleared, so the app lands on
 * LoginActivity. The static helpers are shared with other test classes. agree ticks the protocol
 * box, and smsCode has the app request a code and types the one the server recorded. smsLogin
 * chains the two, taps login and follows to MainActivity. The tests check the user UserManager
 * holds after sign-in, the order of the validation toasts, and the WeChat and QQ sign-ins that
 * detour through PhoneBindActivity. They also check the addresses the two agreement pages load
 * into the web view.
 */
package com.prilevo.plantpro.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cydanix.baselibrary.util.PrefUtils;
import com.prilevo.plantpro.AppDriver;
import com.prilevo.plantpro.AppTestBase;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.LoginEntity;
import com.prilevo.plantpro.ui.menu.MainActivity;
import com.prilevo.plantpro.ui.web.ComWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** Login: phone and SMS code, WeChat and QQ through the sign-in stand-in with the bind-phone step, the agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    @Before
    public void openLogin() {
        // not the first launch: the splash hands on to Login
        PrefUtils.setPrefBoolean(app.app, "isFirst", false);
        app.launch();
        // Reaching Login directly depends on the flag set just above.
        assertTrue(app.current instanceof LoginActivity);
    }

    /** On Login: agrees to the terms, signs in with the phone and the SMS code it got, and reaches Main. */
    public static MainActivity smsLogin(AppDriver app, String phone) {
        // The box must be ticked first; without it login only raises the agreement toast, as
        // phoneLoginChecksAgreementPhoneAndCode shows.
        agree(app);
        smsCode(app, phone);
        app.click(R.id.tv_login);
        return app.follow(MainActivity.class);
    }

    /** Sends the code to the phone on this screen and types what the phone got. */
    static void smsCode(AppDriver app, String phone) {
        app.type(R.id.ed_phone, phone).click(R.id.tv_getcheck);
        // The code is sent asynchronously, so the server's record for this phone is polled until
        // it is set.
        app.waitUntil("the SMS code", () -> app.server.lastSmsCode(phone) != null);
        // Settling lets the screen apply the countdown state before the button is checked.
        app.settle();
        assertFalse("the send button waits out its countdown", app.view(R.id.tv_getcheck).isEnabled());
        // The code is read again only after the wait has confirmed that it exists.
        app.type(R.id.ed_code, app.server.lastSmsCode(phone));
    }

    /**
     * Sets the checkbox on the current screen directly, so the caller must be on a screen that has
     * cb_protocol.
     */
    static void agree(AppDriver app) {
        ((CheckBox) app.view(R.id.cb_protocol)).setChecked(true);
    }

    @Test
    public void phoneAndSmsCodeLogin() {
        smsLogin(app, "13800000000");
        LoginEntity user = UserManager.getInstance().getUserInfo();
        assertEquals("1", user.getId());
        assertEquals("李农户", user.getName());
        // The registration id the push library reports is expected to be stored with the signed-in
        // user.
        assertEquals("the push id goes with the login", JPushInterface.getRegistrationID(app.app), user.getRegId());
    }

    @Test
    public void phoneLoginChecksAgreementPhoneAndCode() {
        // The agreement check comes before all others: a filled phone and code still give only the
        // agreement toast.
        app.type(R.id.ed_phone, "13800000000").type(R.id.ed_code, "123456").click(R.id.tv_login);
        assertEquals("请先阅读隐私条款和用户协议", ShadowToast.getTextOfLatestToast());
        agree(app);
        // A ten-digit number starting with 2 is rejected by the send button before any code is
        // requested.
        app.type(R.id.ed_phone, "2380000000").click(R.id.tv_getcheck);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // An empty code is caught locally once the phone is valid.
        app.type(R.id.ed_phone, "13800000000").type(R.id.ed_code, "").click(R.id.tv_login);
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());

        smsCode(app, "13800000000");
        // The typed code always differs from the real one: if the server sent 000000, 111111 is
        // typed, and otherwise 000000.
        app.type(R.id.ed_code, "000000".equals(app.server.lastSmsCode("13800000000")) ? "111111" : "000000");
        app.click(R.id.tv_login);
        app.waitUntil("the server's answer", () -> app.shows("验证码错误"));
        // A rejected code leaves no screen started and no user stored.
        assertNull("no screen opens", shadowOf(app.app).getNextStartedActivity());
        assertTrue(UserManager.getInstance().getUserInfo().isEmpty());
    }

    @Test
    public void weChatNewAccountBindsAPhone() {
        // The WeChat button is gated on the agreement box, just like phone login.
        app.click(R.id.ll_wxlogin);
        assertEquals("请先阅读隐私条款和用户协议", ShadowToast.getTextOfLatestToast());
        agree(app);
        app.click(R.id.ll_wxlogin);
        app.follow(PhoneBindActivity.class);
        assertTrue(app.shows("绑定手机号"));

        // The bind screen's own check rejects login with no phone typed.
        app.click(R.id.tv_login);
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        smsCode(app, "13900000009");
        app.click(R.id.tv_login);
        app.follow(MainActivity.class);
        LoginEntity user = UserManager.getInstance().getUserInfo();
        // The new account takes the phone bound on the previous screen.
        assertEquals("13900000009", user.getPhone());
        assertEquals("weixin test user", user.getName());

        // the account now has WeChat: the next WeChat sign-in goes straight to Main
        LoginActivity login = app.open(LoginActivity.class, new Intent(app.app, LoginActivity.class));
        agree(app);
        app.click(R.id.ll_wxlogin);
        app.follow(MainActivity.class);
        // The same account id shows that the first sign-in linked WeChat to the account, so no
        // bind step appears.
        assertEquals(user.getId(), UserManager.getInstance().getUserInfo().getId());
        assertFalse(login.isFinishing());
    }

    @Test
    public void qqNewAccountBindsAnExistingPhone() {
        // The box is ticked before the first tap, so QQ goes straight to the bind screen.
        agree(app);
        app.click(R.id.ll_qqlogin);
        app.follow(PhoneBindActivity.class);
        smsCode(app, "13800000001");
        app.click(R.id.tv_login);
        app.follow(MainActivity.class);
        LoginEntity user = UserManager.getInstance().getUserInfo();
        // This phone already belongs to account 2, so binding signs into that account rather than
        // creating one.
        assertEquals("the phone's account signs in", "2", user.getId());
        assertEquals("张植保", user.getName());
    }

    @Test
    public void agreementAndPrivacyPagesOpenInTheWebView() {
        app.click(R.id.tv_use_protocol);
        ComWebViewActivity page = app.follow(ComWebViewActivity.class);
        assertTrue(app.shows("用户使用协议"));
        // The loaded address is read from Robolectric's WebView shadow, not from the page's
        // contents.
        assertEquals("http://app.example/public/useragreement", shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());

        // The second link needs a Login screen again, so a new one is opened and made current.
        app.current = app.open(LoginActivity.class, new Intent(app.app, LoginActivity.class));
        app.click(R.id.tv_private_protocol);
        page = app.follow(ComWebViewActivity.class);
        assertTrue(app.shows("隐私条款"));
        assertEquals("http://app.example/public/privacypolicy", shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }
}
