/*
 * Runs the launch screen: a three-second countdown and a version check run side by side, and the
 * next screen opens only when both are done. The timer sets isTimeFinish and posts to mHandler.
 * Outcomes of the check set isReqSuccess and call startApp, or leave at once through startPage or
 * an update download. startApp acts only when both flags are set. It then chooses between the main
 * screen, the one-time guide and login. Without a network at launch, only a dialog is shown, and
 * its button closes the screen.
 */
package com.prilevo.plantpro.ui.splash;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.NetException;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.NetWorkUtils;
import com.cydanix.baselibrary.util.PhoneUtils;
import com.cydanix.baselibrary.util.PrefUtils;
import com.cydanix.baselibrary.util.ToastUtils;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.listener.DialogListener;
import com.lxj.xpopup.core.BasePopupView;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.BindPhoneEntity;
import com.prilevo.plantpro.entity.LoginEntity;
import com.prilevo.plantpro.entity.UpdateEntity;
import com.prilevo.plantpro.presenter.LoginPresenter;
import com.prilevo.plantpro.presenter.UpdatePresenter;
import com.prilevo.plantpro.ui.login.LoginActivity;
import com.prilevo.plantpro.ui.menu.MainActivity;
import com.prilevo.plantpro.util.Utils;
import com.prilevo.plantpro.view.LoginView;
import com.prilevo.plantpro.view.UpdateView;

import java.util.HashMap;

public class SplashActivity extends BaseActivity implements LoginView, UpdateView, OnButtonClickListener {

    private LoginPresenter loginPresenter;
    private CountDownTimer mStarDownTimer;
    private int mTime = 3;
    /**
     * Set once the startup requests allow leaving; startApp needs it together with isTimeFinish.
     */
    private boolean isReqSuccess = false;
    private boolean isTimeFinish = false;
    /**
     * True only after loginSucc has stored a user with a phone number; it sends startApp to
     * MainActivity.
     */
    private boolean isLogin = false;
    private DownloadManager manager;
    private UpdatePresenter mPresenter;

    private TextView tvTime;
    private TextView tv_push_code;

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        tvTime = (TextView) findViewById(R.id.tv_time);
        tv_push_code = (TextView) findViewById(R.id.tv_push_code);
        loginPresenter = new LoginPresenter(this);
        // Without a connection neither the check nor the timer starts, so startApp never runs and
        // the dialog's button is the only way out.
        if (NetWorkUtils.isNetworkConnected(this)) {
            getVersionUpdate();
            startTime();
        } else {
            showNetDialog();
        }
    }

    private void showNetDialog() {
        DialogUtils.getInstance(this)
                .setContent("当前网络不可用，请检查你的网络设置")
                .setComfirmListener("确定", new DialogListener() {
                    @Override
                    public void onClickListener(BasePopupView popupView) {
                        popupView.dismiss();
                        finish();
                    }
                })
                .bulid()
                .showCenterDialog();
    }


    public void startTime() {
        // Ticks every second over 3000 ms and shows whole seconds rounded up: 2999 ms left shows
        // 3, and 999 ms left shows 1.
        mStarDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long s = millisUntilFinished / 1000 + 1;
                tvTime.setText(s + "");
            }

            @Override
            public void onFinish() {
                // The flag is set before posting so that the handler's startApp sees it. If the
                // check has already finished, this message opens the next screen; otherwise the
                // check's own later startApp call will.
                isTimeFinish = true;
                mHandler.sendEmptyMessage(0);
            }
        }.start();
    }

    private void startApp() {
        // the countdown's message and the user reply can both arrive once both flags are set
        if (isReqSuccess && isTimeFinish && !isFinishing()) {
            // A resumed user goes straight to the main screen. Otherwise "isFirst", which defaults
            // to true, picks the guide on first launch and login after that.
            if (isLogin) {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else if (PrefUtils.getPrefBoolean(this, "isFirst", true)) {
                gotoNavagitionPage();
            } else {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Runs startApp for the timer and the delayed paths on the looper of the thread that creates
     * the activity; onDestroy clears its queued messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startApp();
        }
    };

    private void gotoNavagitionPage() {
        // Clearing "isFirst" before leaving means the guide is shown only once, even if the user
        // quits from it.
        PrefUtils.setPrefBoolean(this, "isFirst", false);
        Intent mainIntent = new Intent(this, GuideActivity.class);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Sends the installed version name and continues in startUpdate with the reply; a network
     * error shows the no-network dialog instead and halts the launch.
     */
    public void getVersionUpdate() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("version", PhoneUtils.getVerName(this));
        HttpUtil.getInstance().postReq("/app/v1/version/last", params, new BaseObserver<UpdateEntity>() {
            @Override
            public void success(UpdateEntity result) {
                startUpdate(result);
            }

            // A failed version check other than no network starts the app without updating, as
            // the update dialog's 取消 does.
            @Override
            public void fail(int errorCode, String msg) {
                if (errorCode == NetException.NETWORK_ERROR) {
                    showNetDialog();
                } else {
                    ToastUtils.showToastLong(SplashActivity.this, msg);
                    startUpdate(new UpdateEntity());
                }

            }

            @Override
            public void fail(String msg) {
                ToastUtils.showToastLong(SplashActivity.this, msg);
                startUpdate(new UpdateEntity());
            }

        });
    }

    @Override
    public void onBackPressed() {
        Utils.exitApp(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and dropping queued messages keeps onFinish or a delayed startApp
        // from opening another screen after this one is gone.
        if (mStarDownTimer != null) {
            mStarDownTimer.cancel();
            mStarDownTimer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Goes to login without waiting for the countdown or checking the flags.
     */
    private void startPage() {
        Intent i = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void vertifyCodeSucc() {

    }

    @Override
    public void updateFail(String message) {
        DialogUtils.getInstance(this)
                .setContent("加载数据失败!是否重新加载")
                .setComfirmListener("确定", new DialogListener() {
                    @Override
                    public void onClickListener(BasePopupView popupView) {
                        popupView.dismiss();
                        mPresenter.getUpateReq();
                    }
                })
                .bulid()
                .showCenterDialog();
    }

    @Override
    public void updateSuc(UpdateEntity updateEntity) {
        String remoteVersion = updateEntity.getVersion();
        // An empty remote version counts as no update: the request is marked done and startApp is
        // retried after 1500 ms.
        if (TextUtils.isEmpty(remoteVersion)) {
            isReqSuccess = true;
            mHandler.sendEmptyMessageDelayed(0, 1500);
            return;
        }
        String localVersion = PhoneUtils.getVerName(this);
        // "V1.2.3" becomes "0.123" so the versions can be compared as floats
        remoteVersion = remoteVersion.toUpperCase().replace(".", "").replace("V", "0.");
        localVersion = localVersion.toUpperCase().replace(".", "").replace("V", "0.");
        if (Float.valueOf(remoteVersion) > Float.valueOf(localVersion)) {
            startUpdate(updateEntity);
        } else {
            isReqSuccess = true;
            mHandler.sendEmptyMessageDelayed(0, 1500);
        }
    }

    private void startUpdate(UpdateEntity updateEntity) {
        // When an update is needed the launch stops here. isReqSuccess stays false, so the
        // countdown alone cannot leave, and the next step comes from the update dialog through
        // onButtonClick.
        if (updateEntity.isNeedUpdate()) {
            UpdateConfiguration configuration = new UpdateConfiguration()
                    .setJumpInstallPage(true)
                    .setDialogButtonTextColor(Color.WHITE)
                    .setBreakpointDownload(true)
                    .setShowNotification(false)
                    .setForcedUpgrade(updateEntity.isForceUpdate())
                    .setButtonClickListener(this);
            manager = DownloadManager.getInstance(this);
            // The APK name is the link's last path segment, so a link ending in /files/app.apk
            // gives app.apk; a link without "/" is used whole, since lastIndexOf returns -1.
            manager.setApkName(updateEntity.getLink().substring(updateEntity.getLink().lastIndexOf("/") + 1))
                    .setApkUrl(updateEntity.getLink())
                    .setSmallIcon(R.mipmap.icon_app)
                    .setConfiguration(configuration)
                    .setApkVersionName(updateEntity.getVersion())
                    .setAuthorities(getPackageName())
                    .setApkDescription(updateEntity.getDescription())
                    .download();
        } else {
            LoginEntity loginInfo = UserManager.getInstance().getUserInfo();
            // No saved user, or one without an id, needs no server call, so the request counts as
            // done at once; startApp still waits for the countdown.
            if (loginInfo.isEmpty() || TextUtils.isEmpty(loginInfo.getId())) {
                isReqSuccess = true;
                startApp();
            } else {
                // The reply arrives in loginSucc or loginFail.
                loginPresenter.getUserInfo(loginInfo.getId());
            }
        }
    }

    @Override
    public void onButtonClick(int id) {
        // 1 为可选更新的“取消”：不更新，继续启动
        if (id == 1) {
            startUpdate(new UpdateEntity());
        }
    }

    @Override
    public void loginThreeSucc(BindPhoneEntity bindPhone) {

    }

    @Override
    public void loginSucc(LoginEntity userInfo) {
        // Set before branching, so both outcomes count as a finished request.
        isReqSuccess = true;
        // A user without a phone number goes to login at once instead of waiting for the
        // countdown.
        if (TextUtils.isEmpty(userInfo.getPhone())) {
            startPage();
        } else {
            isLogin = true;
            // The user is saved before startApp so that MainActivity finds the refreshed login
            // result.
            UserManager.getInstance().saveLoginResult(userInfo);
            startApp();
        }
    }

    @Override
    public void loginFail(String message) {
        // the saved user could not be resumed: sign in again
        startPage();
    }


}
