/*
 * Both tests start from LoginActivity, launched with the first-launch flag cleared and held in
 * login. Registration fills the form so that each validation toast fires in turn, and the sign-up
 * then succeeds. Its result is handed back to Login by hand, and the new phone signs in through
 * LoginTest.smsLogin. A phone that is already registered leaves the register screen open with the
 * server's message. The reset flow sends a code, hits a password mismatch and then a wrong code,
 * and finally succeeds and finishes after a delay.
 */
package com.prilevo.plantpro.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cydanix.baselibrary.util.PrefUtils;
import com.prilevo.plantpro.AppTestBase;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register and the password reset by SMS, both reached from Login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndResetTest extends AppTestBase {

    /**
     * Kept so the register screen's result can be delivered back to it and the driver pointed at
     * it again.
     */
    private LoginActivity login;

    @Before
    public void openLogin() {
        PrefUtils.setPrefBoolean(app.app, "isFirst", false);
        login = (LoginActivity) app.launch();
    }

    @Test
    public void registerANewAccount() {
        app.click(R.id.tv_register);
        // The intent Login started for a result is captured here, before follow opens it;
        // deliverResult needs it later.
        Intent started = shadowOf(login).peekNextStartedActivityForResult().intent;
        RegisterActivity register = app.follow(RegisterActivity.class);
        // The user name is left empty so that its check is the first to fail.
        app.type(R.id.et_mobile, "13900000001").type(R.id.et_password, "secret1").type(R.id.et_password_again, "secret1")
                .type(R.id.et_user_name, "").type(R.id.et_user_email, "wangwu@example.com");
        app.click(R.id.tv_register);
        assertEquals("请填写用户名", ShadowToast.getTextOfLatestToast());
        // Once the name is set, mismatched passwords are the next failure.
        app.type(R.id.et_user_name, "王五").type(R.id.et_password_again, "secret2").click(R.id.tv_register);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        app.type(R.id.et_password_again, "secret1").click(R.id.tv_register);
        // Success finishes the register screen, which is why isFinishing is polled.
        app.waitUntil("the account", register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        // the new account signs in with its phone
        app.current = login;
        // Login gets the result through the intent captured above, then signs the new phone in.
        app.deliverResult(login, started, Activity.RESULT_OK, new Intent());
        LoginTest.smsLogin(app, "13900000001");
        assertEquals("王五", UserManager.getInstance().getUserInfo().getName());
    }

    @Test
    public void registeringATakenPhoneFails() {
        app.click(R.id.tv_register);
        RegisterActivity register = app.follow(RegisterActivity.class);
        // This phone is the account LoginTest signs into, so the server rejects it.
        app.type(R.id.et_mobile, "13800000000").type(R.id.et_password, "secret1").type(R.id.et_password_again, "secret1")
                .type(R.id.et_user_name, "李四").type(R.id.et_user_email, "lisi@example.com");
        app.click(R.id.tv_register);
        app.waitUntil("the server's answer", () -> app.shows("该手机号已注册"));
        // The server's refusal keeps the register screen open.
        assertFalse(register.isFinishing());
    }

    @Test
    public void resetThePasswordBySms() {
        app.click(R.id.tv_forget_password);
        ForgetPassActivity reset = app.follow(ForgetPassActivity.class);
        // The submit button stays disabled until the fields are filled.
        assertFalse("the button waits for every field", app.view(R.id.tv_register).isEnabled());
        app.type(R.id.et_mobile, "13800000000").click(R.id.tv_send);
        app.waitUntil("the SMS code", () -> app.server.lastSmsCode("13800000000") != null);
        app.settle();
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        // The send button stays disabled while its countdown runs.
        assertFalse(app.view(R.id.tv_send).isEnabled());
        String code = app.server.lastSmsCode("13800000000");

        app.type(R.id.et_code, code).type(R.id.et_password, "newpass1").type(R.id.et_password_again, "newpass2");
        app.click(R.id.tv_register);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        // The passwords now match, and the code is made to differ from the real one with the same
        // 000000/111111 choice as in LoginTest.
        app.type(R.id.et_password_again, "newpass1").type(R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        app.click(R.id.tv_register);
        app.waitUntil("the server's answer", () -> app.shows("验证码错误"));
        // The error dialog is dismissed before the retry.
        app.clickText("确定");

        app.type(R.id.et_code, code);
        app.click(R.id.tv_register);
        app.waitUntil("the reset", () -> app.shows("修改成功"));
        // The screen closes only after a delay following success, which advancing the clock by
        // 1600 ms covers.
        app.advance(1600);
        assertTrue(reset.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
    }
}
