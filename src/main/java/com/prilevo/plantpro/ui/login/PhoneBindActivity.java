/*
 * Binds a phone number to an account after an SMS-style code check, then logs the user in. The
 * screen is opened by one of two startBindPhone overloads, which tag the intent with a type: 1
 * carries a LoginEntity and 2 carries a BindPhoneEntity. initializeData reads the tag back and
 * keeps only the matching entity, and bindMobile later folds that entity's fields into its
 * request. The code button validates the number, posts it, and only on success starts a 60-second
 * countdown through VerifyUtils. The bind button posts phone, code and entity fields; on success
 * it stores the returned login and replaces this screen with MainActivity.
 */
package com.prilevo.plantpro.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.ToastUtils;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.BindPhoneEntity;
import com.prilevo.plantpro.entity.LoginEntity;
import com.prilevo.plantpro.ui.menu.MainActivity;
import com.prilevo.plantpro.ui.web.ComWebViewActivity;
import com.prilevo.plantpro.util.VerifyUtils;

import java.util.HashMap;
import java.util.Map;

public class PhoneBindActivity extends BaseActivity {

    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.ed_code)
    EditText ed_code;
    @BindView(R.id.tv_getcheck)
    TextView tv_getcheck;
    @BindView(R.id.tv_login)
    TextView tv_login;

    @BindView(R.id.tv_private_protocol)
    TextView tv_private_protocol;
    @BindView(R.id.tv_use_protocol)
    TextView tv_use_protocol;


    private VerifyUtils mVerifyUtils;
    private int mType;
    public LoginEntity mUserInfo;
    public BindPhoneEntity mBindPhone;
    public String bindPhone = "";

    /**
     * Type 1 puts the LoginEntity under "user"; bindMobile then sends its id as userId.
     */
    public static void startBindPhone(Context context, LoginEntity userInfo){
        Intent intent = new Intent(context, PhoneBindActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("user", userInfo);
        context.startActivity(intent);
    }

    /**
     * Type 2 puts the BindPhoneEntity under "bind"; bindMobile then sends its name, picture,
     * openId, regId and loginType.
     */
    public static void startBindPhone(Context context, BindPhoneEntity bindPhone){
        Intent intent = new Intent(context, PhoneBindActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("bind", bindPhone);
        context.startActivity(intent);
    }

    @Override
    protected void initializeData() {
        setHeaderTitle();
        // A missing extra counts as type 1. Any value other than 1 or 2 leaves both entities null,
        // so the bind request carries only phone and vcode.
        mType = getIntent().getIntExtra("type", 1);
        if(mType == 1){
            mUserInfo = (LoginEntity) getIntent().getSerializableExtra("user");
        }else if(mType == 2){
            mBindPhone = (BindPhoneEntity) getIntent().getSerializableExtra("bind");
        }

        tv_getcheck.setOnClickListener(clickListener);
        tv_login.setOnClickListener(clickListener);
        tv_private_protocol.setOnClickListener(clickListener);
        tv_use_protocol.setOnClickListener(clickListener);

        // startCountDown and onDestroy both use this instance.
        mVerifyUtils = new VerifyUtils();
    }

    public void setHeaderTitle(){
        getHeaderUtil().setHeaderTitle("绑定手机号");
    }

    /**
     * One listener serves all four views and picks the action by view id; unlisted ids do nothing.
     */
    NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()){
                case R.id.tv_getcheck:
                    getVertifyCode();
                    break;
                case R.id.tv_login:
                    bindMobile();
                    break;
                case R.id.tv_private_protocol:
                    ComWebViewActivity.startWebView(PhoneBindActivity.this,
                            "隐私条款", "http://app.example/public/privacypolicy");
                    break;
                case R.id.tv_use_protocol:
                    ComWebViewActivity.startWebView(PhoneBindActivity.this,
                            "用户使用协议", "http://app.example/public/useragreement");
                    break;
                default:
                    break;
            }
        }
    };

    private void startCountDown(){
        // The button stays disabled until the countdown reports -1, so no second code can be
        // requested while it runs.
        tv_getcheck.setEnabled(false);
        mVerifyUtils.startCountDown(60, new VerifyUtils.CountDownListener() {
            @Override
            public void countDownCallback(int seconds) {
                // The callback can fire after unbind has set the view fields to null, so it
                // returns early then.
                if(tv_getcheck == null){
                    return;
                }
                // -1 marks the end of the countdown; any other value is the seconds left, shown in
                // the label.
                if(seconds == -1){
                    tv_getcheck.setEnabled(true);
                    tv_getcheck.setText("重新发送");
                }else {
                    tv_getcheck.setText(seconds + "秒后重新发送");
                }

            }
        });
    }

    private void getVertifyCode(){
        // Kept in the bindPhone field; bindMobile overwrites it with whatever the field holds at
        // bind time.
        bindPhone = ed_phone.getText().toString();
        if(TextUtils.isEmpty(bindPhone)){
            ToastUtils.showToastShort(this, "请输入电话号码");
            return;
        }
        // Only length and first character are checked: "13800000000" passes, while a 10-character
        // entry or one starting with "2" is rejected.
        if(bindPhone.length() != 11 || !bindPhone.startsWith("1")){
            ToastUtils.showToastShort(this, "手机号格式不正确");
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("phone", bindPhone);
        HttpUtil.getInstance().postJsonAesReq("/app/v2/user/phoneCode", param, new BaseObserver<Object>(this) {
            @Override
            public void success(Object result) {
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the button enabled for another try.
                startCountDown();
            }

            @Override
            public void fail(String msg) {

            }
        });

    }

    private void bindMobile(){
        // The number is read again from the field rather than reused from getVertifyCode, so an
        // edit made after the code was sent is what gets bound.
        bindPhone = ed_phone.getText().toString();
        if(TextUtils.isEmpty(bindPhone)){
            ToastUtils.showToastShort(this, "请填写手机号");
            return;
        }
        if(bindPhone.length() != 11 || !bindPhone.startsWith("1")){
            ToastUtils.showToastShort(this, "手机号格式不正确");
            return;
        }
        String code = ed_code.getText().toString();
        if(TextUtils.isEmpty(code)){
            ToastUtils.showToastShort(this, "请填写验证码");
            return;
        }

        HashMap<String, Object> param = new HashMap<>();
        param.put("phone", bindPhone);
        // Present only when the screen was opened with type 2.
        if(mBindPhone != null){
            param.put("username", mBindPhone.getUserName());
            param.put("profilePic", mBindPhone.getProfilepic());
            param.put("openId", mBindPhone.getOpenId());
            param.put("regId", mBindPhone.getRegId());
            param.put("loginType", mBindPhone.getLoginType());
        }
        param.put("vcode", code);
        // Present only when the screen was opened with type 1.
        if(mUserInfo != null){
            param.put("userId", mUserInfo.getId());
        }
        HttpUtil.getInstance().postReq("/app/v1/user/bindPhone", param, new BaseObserver<LoginEntity>(this) {
            @Override
            public void success(LoginEntity result) {
                bindSuccess(result);
            }

            @Override
            public void fail(String msg) {

            }
        });

    }

    public void bindSuccess(LoginEntity result){
        // The login result is saved before MainActivity starts. finish() removes this screen, so
        // Back does not return to it.
        UserManager.getInstance().saveLoginResult(result);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks end with the screen.
        mVerifyUtils.stopCountDown();
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_phone_bind_lay;
    }
}
