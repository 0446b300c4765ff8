/*
 * Runs the login screen for phone number plus verification code. ButterKnife binds the views, and
 * initializeData attaches eight clickable views to one debounced listener. Each click runs inside
 * checkPermission and is then dispatched by view id. Phone login is checked locally and sent
 * through LoginPresenter, which answers through the LoginView callbacks (vertifyCodeSucc,
 * loginSucc, loginThreeSucc, loginFail). Third-party login goes through UmLoginUtils, whose
 * AuthListener passes openid, name and iconurl to the presenter, and which must also be given
 * onActivityResult. The push registration id stored under "regId" is sent with each login request.
 */
package com.prilevo.plantpro.ui.login;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.DataStorageUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.PhoneUtils;
import com.cydanix.baselibrary.util.ToastUtils;
import com.zenrodor.UmLoginUtils;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.BindPhoneEntity;
import com.prilevo.plantpro.entity.LoginEntity;
import com.prilevo.plantpro.entity.UpdateEntity;
import com.prilevo.plantpro.presenter.LoginPresenter;
import com.prilevo.plantpro.ui.menu.MainActivity;
import com.prilevo.plantpro.ui.web.ComWebViewActivity;
import com.prilevo.plantpro.util.Utils;
import com.prilevo.plantpro.util.VerifyUtils;
import com.prilevo.plantpro.view.LoginView;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnButtonClickListener so the activity itself can be passed to the update dialog
 * configuration in startUpdate.
 */
public class LoginActivity extends BaseActivity implements LoginView, OnButtonClickListener {
    @BindView(R.id.tv_getcheck)
    TextView tv_getcheck;
    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.ed_code)
    EditText ed_code;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_private_protocol)
    TextView tv_private_protocol;
    @BindView(R.id.tv_use_protocol)
    TextView tv_use_protocol;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_forget_password)
    TextView tv_forget_password;
    @BindView(R.id.ll_wxlogin)
    View ll_wxlogin;
    @BindView(R.id.cb_protocol)
    CheckBox cb_protocol;
    @BindView(R.id.ll_qqlogin)
    View ll_qqlogin;
    /**
     * Runs the resend countdown for the code button. It is created in initializeData and stopped
     * in clearLoginData and onDestroy.
     */
    VerifyUtils mVerifyUtils;
    private String mPhoneStr;
    private final int REGISTER = 1001;
    /**
     * Request code for MainActivity. When that screen returns result code -2, onActivityResult
     * finishes this activity.
     */
    private final int FINISH = 1002;
    private DownloadManager manager;
    /**
     * JPush registration id, fetched only when no "regId" is stored yet.
     */
    private String mRegistrationID;
    private UmLoginUtils mLoginUtils;
    private LoginPresenter loginPresenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    /**
     * Shared click handler. NoDoubleClickListener filters repeated taps, and the real dispatch
     * runs in the superPermission callback of a WRITE_EXTERNAL_STORAGE check.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(final View v) {
            checkPermission(new CheckPermListener() {
                @Override
                public void superPermission() {
                    switch (v.getId()) {
                        //发送验证码
                        case R.id.tv_getcheck:
                            String phoneStr = ed_phone.getText().toString();
                            if (TextUtils.isEmpty(phoneStr)) {
                                ToastUtils.showToastShort(LoginActivity.this, "手机号不能为空");
                                return;
                            }
                            // Accepts only 11-character input that starts with 1. For example,
                            // 12345678901 passes, while 1234567890 (10 characters) and 22345678901
                            // fail. The other characters are not checked.
                            if (phoneStr.length() == 11 && phoneStr.startsWith("1")) {
                                // On success the presenter calls vertifyCodeSucc, which starts the
                                // 60-second countdown.
                                loginPresenter.getVertifyCode(phoneStr);
                            } else {
                                ToastUtils.showToastShort(LoginActivity.this, "手机号格式不正确");
                                return;
                            }
                            break;
                        // Third-party auth starts only when the protocol checkbox is ticked. Its
                        // outcome arrives in mAuthListener.
                        case R.id.ll_wxlogin:
                            //微信登陆 (login type 2)
                            if (cb_protocol.isChecked()) {
                                mLoginUtils.loginAuth(UmLoginUtils.LOGIN_TYPE_WX, mAuthListener);
                            } else {
                                ToastUtils.showToastShort(LoginActivity.this, "请先阅读隐私条款和用户协议");
                                return;
                            }

                            break;

                        //点击登录
                        case R.id.tv_login:
                            login();
                            break;
                        //跳转到注册页面
                        case R.id.tv_register:
                            register();
                            break;
                        //跳转到忘记密码页面
                        case R.id.tv_forget_password:
                            forgetPsd();
                            break;
                        case R.id.ll_qqlogin:
                            // QQ login (login type 3)
                            if (cb_protocol.isChecked()) {
                                mLoginUtils.loginAuth(UmLoginUtils.LOGIN_TYPE_QQ, mAuthListener);
                            } else {
                                ToastUtils.showToastShort(LoginActivity.this, "请先阅读隐私条款和用户协议");
                                return;
                            }
                            break;
                        case R.id.tv_use_protocol:
                            //用户协议
                            ComWebViewActivity.startWebView(LoginActivity.this,
                                    "用户使用协议", "http://app.example/public/useragreement");
                            break;
                        case R.id.tv_private_protocol:
                            //隐私条款
                            ComWebViewActivity.startWebView(LoginActivity.this,
                                    "隐私条款", "http://app.example/public/privacypolicy");
                            break;
                        case R.id.tv_use_msg:
                            //隐私政策
                            ComWebViewActivity.startWebView(LoginActivity.this,
                                    "隐私政策", "http://app.example/public/privacypolicy");
                            break;
                        default:
                            break;
                    }
                }
            }, R.string.ask_again, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    };

    private void forgetPsd() {
        Intent intent = new Intent(LoginActivity.this, ForgetPassActivity.class);
        startActivity(intent);
    }

    /**
     * Back exits the whole app through Utils.exitApp instead of calling super, so this screen is
     * never just popped.
     */
    @Override
    public void onBackPressed() {
        Utils.exitApp(this);
    }

    /**
     * Checks in order: protocol checkbox, non-empty phone, 11 characters starting with 1,
     * non-empty code. It stops with a toast at the first failure, then sends phone, code and the
     * stored regId to the presenter.
     */
    private void login() {
        if (!cb_protocol.isChecked()) {
            ToastUtils.showToastShort(LoginActivity.this, "请先阅读隐私条款和用户协议");
            return;
        }

        String phone = ed_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToastShort(LoginActivity.this, "手机号不能为空");
            return;
        }

        if (phone.length() == 11 && phone.startsWith("1")) {

        } else {
            ToastUtils.showToastShort(LoginActivity.this, "手机号格式不正确");
            return;
        }

        String code = ed_code.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToastShort(LoginActivity.this, "请填写验证码");
            return;
        }
        // regId can still be empty if JPush had no id when initializeData ran. It is passed on as
        // read.
        String regId = DataStorageUtils.getStringValue("regId");
        loginPresenter.login(phone, code, regId);
    }

    //注册
    private void register() {
        startActivityForResult(new Intent(this, RegisterActivity.class), REGISTER);
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        init();
        // Asks for storage, camera and fine-location permissions up front. The granted callback is
        // empty, so this call only prompts.
        checkPermission(new CheckPermListener() {
            @Override
            public void superPermission() {

            }
        }, R.string.ask_again, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);

        // Caches the JPush id once. An empty id is not stored, so a later launch tries again.
        if (TextUtils.isEmpty(DataStorageUtils.getStringValue("regId"))) {
            mRegistrationID = JPushInterface.getRegistrationID(this);
            if (!TextUtils.isEmpty(mRegistrationID)) {
                DataStorageUtils.putObject("regId", mRegistrationID);
            }
        }
        mVerifyUtils = new VerifyUtils();
        mLoginUtils = new UmLoginUtils(this);
        loginPresenter = new LoginPresenter(this);
    }

    /**
     * cb_protocol is not given the listener. Its checked state is only read by login and the
     * third-party branches.
     */
    private void init() {
        tv_getcheck.setOnClickListener(noDoubleClickListener);
        tv_login.setOnClickListener(noDoubleClickListener);
        tv_register.setOnClickListener(noDoubleClickListener);
        tv_forget_password.setOnClickListener(noDoubleClickListener);
        ll_wxlogin.setOnClickListener(noDoubleClickListener);
        ll_qqlogin.setOnClickListener(noDoubleClickListener);
        tv_private_protocol.setOnClickListener(noDoubleClickListener);
        tv_use_protocol.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void vertifyCodeSucc() {
        startCountDown();
    }

    @Override
    public void loginSucc(LoginEntity result) {
        tv_login.setClickable(true);
        if (JPushInterface.isPushStopped(getApplicationContext())) {
            JPushInterface.resumePush(getApplicationContext());
        }
        loginSuccess(result);
    }

    @Override
    public void loginThreeSucc(BindPhoneEntity bindPhoneEntity) {
        PhoneBindActivity.startBindPhone(LoginActivity.this, bindPhoneEntity);
    }

    /**
     * Clears the form first, then branches on the phone. An empty phone opens PhoneBindActivity
     * without saving anything. Otherwise the result is stored through UserManager, and
     * MainActivity opens with request code FINISH.
     */
    private void loginSuccess(LoginEntity result) {
        clearLoginData();
        if (TextUtils.isEmpty(result.getPhone())) {
            PhoneBindActivity.startBindPhone(LoginActivity.this, result);
        } else {
            ToastUtils.showToastShort(LoginActivity.this, "登录成功");
            UserManager.getInstance().saveLoginResult(result);
            startActivityForResult(new Intent(LoginActivity.this, MainActivity.class), FINISH);
        }
    }

    // Stops the countdown and resets the input fields
    public void clearLoginData() {
        mVerifyUtils.stopCountDown();
        // The send button has to be re-enabled here because it stays disabled while a countdown
        // runs.
        tv_getcheck.setEnabled(true);
        tv_getcheck.setText("发送验证码");
        ed_phone.setText("");
        ed_code.setText("");
    }

    @Override
    public void loginFail(String error) {
        tv_login.setClickable(true);
    }

    UmLoginUtils.AuthListener mAuthListener = new UmLoginUtils.AuthListener() {
        @Override
        public void start(int loginType) {

        }

        @Override
        public void success(int loginType, Map<String, String> loginData) {
            // Map.get returns null for a missing key, and such nulls go to the presenter as they
            // are.
            String openId = loginData.get("openid");
            String name = loginData.get("name");
            String iconurl = loginData.get("iconurl");
            String regId = DataStorageUtils.getStringValue("regId");
            // Any loginType other than LOGIN_TYPE_WX and LOGIN_TYPE_QQ is ignored.
            switch (loginType) {
                // WeChat
                case UmLoginUtils.LOGIN_TYPE_WX:
                    loginPresenter.wxLogin(openId, name, iconurl, regId);
                    break;
                // QQ
                case UmLoginUtils.LOGIN_TYPE_QQ:
                    loginPresenter.qqLogin(openId, name, iconurl, regId);
                    break;
            }
        }

        @Override
        public void fail(int loginType) {

        }

        @Override
        public void cancel(int loginType) {

        }
    };

    @Override
    public void onButtonClick(int id) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to mLoginUtils so its auth flows can finish. Only FINISH with
        // result code -2 then closes this screen; RESULT_OK is -1 and RESULT_CANCELED is 0, so
        // neither matches.
        mLoginUtils.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FINISH && resultCode == -2) {
            finish();
        }
    }

    /**
     * Disables the send button and counts down from 60. Each tick writes the remaining seconds
     * into the label, and a count of -1 marks the end: the button is re-enabled and shows the
     * plain resend label.
     */
    private void startCountDown() {
        tv_getcheck.setEnabled(false);
        mVerifyUtils.startCountDown(60, new VerifyUtils.CountDownListener() {

            @Override
            public void countDownCallback(int count) {
                if (count == -1) {
                    tv_getcheck.setEnabled(true);
                    tv_getcheck.setText("重新发送");
                } else {
                    tv_getcheck.setText("重新发送" + count + "秒");
                }
            }
        });
    }


    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Posts the installed version name to /app/v1/version/last. On success startUpdate decides
     * what happens next, and failure is ignored.
     */
    public void getVersionUpdate() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("version", PhoneUtils.getVerName(LoginActivity.this));
        HttpUtil.getInstance().postReq("/app/v1/version/last", params, new BaseObserver<UpdateEntity>() {
            @Override
            public void success(UpdateEntity result) {
                startUpdate(result);
            }

            @Override
            public void fail(String error) {
            }
        });
    }

    private void startUpdate(final UpdateEntity entity) {
        // When no update is needed, refreshes the stored user's info if a user with an id is
        // present, then returns without building a download.
        if (!entity.isNeedUpdate()) {
            LoginEntity userInfo = UserManager.getInstance().getUserInfo();
            if (!userInfo.isEmpty() && !TextUtils.isEmpty(userInfo.getId())) {
                loginPresenter.getUserInfo(userInfo.getId());
            }
            return;
        }
        UpdateConfiguration configuration = new UpdateConfiguration()
                .setJumpInstallPage(true)
                .setDialogButtonTextColor(Color.WHITE)
                .setBreakpointDownload(true)
                //下载过程中不提示通知
                .setShowNotification(false)
                .setForcedUpgrade(entity.isForceUpdate())
                .setButtonClickListener(LoginActivity.this);
        manager = DownloadManager.getInstance(LoginActivity.this);
        // The APK name is the part of the link after its last slash, so a link ending in
        // /files/app-2.apk gives app-2.apk. A link with no slash gives lastIndexOf -1, so
        // substring(0) keeps the whole link.
        manager.setApkName(entity.getLink().substring(entity.getLink().lastIndexOf("/") + 1))
                .setApkUrl(entity.getLink())
                .setSmallIcon(R.mipmap.icon_app)
                .setConfiguration(configuration)
                .setApkVersionName(entity.getVersion())
                .setAuthorities(getPackageName())
                .setApkDescription(entity.getDescription())
                .download();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer touch this activity's views once it is
        // destroyed.
        mVerifyUtils.stopCountDown();
        super.onDestroy();
    }
}
