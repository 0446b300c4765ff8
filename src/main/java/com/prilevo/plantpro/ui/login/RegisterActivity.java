/*
 * Registration screen that collects phone number, password twice, user name and email, validates
 * them, and passes them to RegisterPresenter. Results come back through the RegisterView and
 * CheckCodeView callbacks this activity implements. Both buttons first go through a permission
 * check for phone state and external storage; login only closes the screen. A successful
 * registration returns RESULT_OK to the caller and finishes. A 60-second CountDownTimer is started
 * when a code is reported sent and cancelled in onDestroy.
 */
package com.prilevo.plantpro.ui.login;

import android.Manifest;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.ToastUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.presenter.RegisterPresenter;
import com.prilevo.plantpro.view.CheckCodeView;
import com.prilevo.plantpro.view.RegisterView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class RegisterActivity extends BaseActivity implements RegisterView, CheckCodeView {

    private RegisterPresenter registerPresenter;

    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_password_again)
    EditText et_password_again;
    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.et_user_email)
    EditText et_user_email;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_login)
    TextView tv_login;

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        init();
        // The presenter gets this activity as its view, so its outcomes arrive in registerSucc,
        // registerFail, checkCodeSucc and checkCodeFail. Clicks reach register() only after
        // initializeData has returned, by which time this field is set.
        registerPresenter = new RegisterPresenter(this);
    }

    private void init() {
        tv_register.setOnClickListener(noDoubleClickListener);
        tv_login.setOnClickListener(noDoubleClickListener);

    }


    @Override
    protected void onDestroy() {
        // CountDownTimer.cancel is allowed on a timer that was never started, so this runs whether
        // or not a code was requested.
        myCount.cancel();
        super.onDestroy();
    }

    /**
     * 60 * 1000 ms is a 60-second run with a tick every 1000 ms. It is created as a field
     * initializer, so it exists before onDestroy can cancel it.
     */
    MyCount myCount = new MyCount(60 * 1000, 1000);

    public class MyCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
        }
    }

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(final View view) {
            // The click's action is deferred into superPermission of the listener handed to
            // checkPermission, together with the ask_again string and the two permissions. view is
            // final so that callback can read its id.
            checkPermission(new CheckPermListener() {
                @Override
                public void superPermission() {
                    switch (view.getId()) {
                        case R.id.tv_login:
                            login();
                            break;
                        case R.id.tv_register:
                            register();
                            break;
                    }
                }
            }, R.string.ask_again, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
    };

    /**
     * Finishing returns to whichever screen started registration.
     */
    private void login() {
        finish();
    }

    /**
     * Each field is checked for being empty, in screen order, and the two passwords for being the
     * same; the first failed check stops registration with its own message. The repeated password
     * is not passed to the presenter.
     */
    private void register(){
        String phoneNo = et_mobile.getText().toString();
        if(TextUtils.isEmpty(phoneNo)){
            ToastUtils.showToastShort(this, "手机号不能为空");
            return;
        }
        String password = et_password.getText().toString();
        if(TextUtils.isEmpty(password)){
            ToastUtils.showToastShort(this, "密码不能为空");
            return;
        }
        String password2 = et_password_again.getText().toString();
        if(TextUtils.isEmpty(password2)){
            ToastUtils.showToastShort(this, "密码不能为空");
            return;
        }
        if(!password.equals(password2)){
            ToastUtils.showToastShort(this, "两次输入密码不一致");
            return;
        }
        String username = et_user_name.getText().toString();
        if(TextUtils.isEmpty(username)){
            ToastUtils.showToastShort(this, "请填写用户名");
            return;
        }
        String email = et_user_email.getText().toString();
        if(TextUtils.isEmpty(email)){
            ToastUtils.showToastShort(this, "请填写用户邮箱");
            return;
        }

        // Only phone, password, user name and email reach the presenter, after all checks above
        // have passed.
        registerPresenter.register(phoneNo,password, username, email);
    }


    @Override
    public void registerSucc() {
        tv_register.setEnabled(true);
        ToastUtils.showToastShort(this, "注册成功");
        // RESULT_OK tells the caller that registration succeeded.
        setResult(RESULT_OK,new Intent());
        finish();
    }

    @Override
    public void registerFail(String msg) {
    }


    @Override
    public void checkCodeSucc() {
        ToastUtils.showToastShort(this, "验证码发送成功");
        // The countdown starts only once the presenter reports the code as sent.
        myCount.start();
    }

    @Override
    public void checkCodeFail(String msg) {
    }

    private void setTextChanged(EditText et){
        // observeOn delivers each text-change event on the main thread, so the observer could
        // touch views directly.
        RxTextView.textChangeEvents(et)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TextViewTextChangeEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
