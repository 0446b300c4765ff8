/*
 * Runs the password reset screen: the user enters a phone number, asks for a verification code,
 * then submits the code with a new password typed twice. Both buttons go through one click
 * listener that first requests phone-state and storage permissions and then runs the matching
 * action. CheckCodePresenter and ForgetPassPresenter do the network work and report back through
 * the checkCodeSucc and ForgetPassSucc callbacks. A 60-second countdown stops the code button from
 * being pressed again until it ends, and text watchers enable the submit button only while all
 * four fields hold text.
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
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.listener.DialogOnlyComfirmListener;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.presenter.CheckCodePresenter;
import com.prilevo.plantpro.presenter.ForgetPassPresenter;
import com.prilevo.plantpro.view.CheckCodeView;
import com.prilevo.plantpro.view.ForgetPassView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ForgetPassActivity extends BaseActivity implements CheckCodeView, ForgetPassView {
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_password_again)
    EditText et_password_again;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_send)
    TextView tv_send;
    /**
     * Counts down 60000 ms in 1000 ms steps, so the resend label updates about once a second for
     * one minute.
     */
    MyCount myCount = new MyCount(60000, 1000);
    private CheckCodePresenter checkCodePresenter;
    private ForgetPassPresenter registerPresenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_forgetpass_lay;
    }

    /**
     * One shared listener serves both buttons, choosing the action by view id inside the callback
     * given to checkPermission along with the two requested permissions.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(final View v) {
            checkPermission(new CheckPermListener() {
                @Override
                public void superPermission() {
                    switch (v.getId()) {
                        case R.id.tv_send:
                            sendCode();
                            break;

                        case R.id.tv_register:
                            register();
                            break;

                    }
                }
            }, R.string.ask_again, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    };

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("忘记密码");
        tv_send.setOnClickListener(noDoubleClickListener);
        tv_register.setOnClickListener(noDoubleClickListener);
        setTextChanged(et_mobile);
        setTextChanged(et_code);
        setTextChanged(et_password);
        setTextChanged(et_password_again);
        registerPresenter = new ForgetPassPresenter(this);
        checkCodePresenter = new CheckCodePresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops onTick and onFinish from writing to the label after the screen is
        // gone.
        myCount.cancel();
        super.onDestroy();
    }

    private void sendCode() {
        String phoneNumber = et_mobile.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToastShort(this, "手机号不能为空");
            return;
        }

        checkCodePresenter.getCheckCode(phoneNumber);
        // Disabled as soon as the request is sent, so a second request cannot start before the
        // presenter answers.
        tv_send.setEnabled(false);
    }

    /**
     * Checks run in order and stop at the first failure with its own toast: phone, code, password,
     * confirmation, then an exact match of the two passwords.
     */
    private void register() {

        String phoneNumber = et_mobile.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToastShort(this, "请输入手机号");
            return;
        }
        String checkCode = et_code.getText().toString();
        if (TextUtils.isEmpty(checkCode)) {
            ToastUtils.showToastShort(this, "验证码不能为空");
            return;
        }
        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToastShort(this, "密码不能为空");
            return;
        }
        String passwordConfirm = et_password_again.getText().toString();
        if (TextUtils.isEmpty(passwordConfirm)) {
            ToastUtils.showToastShort(this, "请再次输入密码");
            return;
        }
        if (!password.equals(passwordConfirm)) {
            ToastUtils.showToastShort(this, "两次输入密码不一致");
            return;
        }
        registerPresenter.sendForget(phoneNumber,checkCode,password);
        // Disabled until the next edit in any field, when the text watcher turns it back on if all
        // four fields are filled.
        tv_register.setEnabled(false);
    }

    /**
     * Only a successful send starts the countdown; the button stays disabled until onFinish turns
     * it back on.
     */
    @Override
    public void checkCodeSucc() {
        ToastUtils.showToastShort(this, "验证码发送成功");
        tv_send.setEnabled(false);
        myCount.start();
    }

    @Override
    public void checkCodeFail(String data) {

    }

    public class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_send.setText("重新发送");
            tv_send.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left come from integer division, e.g. 59980 ms gives 59, shown as
            // "59s" before the resend text.
            tv_send.setText(millisUntilFinished / 1000 + "s重新发送");

        }
    }

    @Override
    public void ForgetPassSucc() {
        // The screen closes only when the dialog's confirm callback runs, returning RESULT_OK so
        // the caller can react to the changed password.
        DialogUtils.getInstance(ForgetPassActivity.this).bulid().showAutoDismissDialog("修改成功", new DialogOnlyComfirmListener() {
            @Override
            public void comfirm() {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void setTextChanged(EditText editText) {
        // RxTextView emits an event for the current text on subscribe and for each later change,
        // so the submit button's state is set at setup and kept in step afterwards.
        RxTextView.textChangeEvents(editText)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TextViewTextChangeEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {
                        // All four fields are rechecked on any single field's change, because the
                        // button depends on every field and not only on the one edited.
                        tv_register.setEnabled(!TextUtils.isEmpty(et_password.getText().toString())
                                && !TextUtils.isEmpty(et_password_again.getText().toString())
                                && !TextUtils.isEmpty(et_mobile.getText().toString())
                                && !TextUtils.isEmpty(et_code.getText().toString()));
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
