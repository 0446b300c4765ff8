/*
 * Wraps the UMeng share SDK to request a user's data from Sina, WeChat or QQ and reports progress
 * through AuthListener. loginAuth maps the int login type to a SHARE_MEDIA platform and passes on
 * each SDK callback with the caller's original type. The host Activity forwards its
 * onActivityResult, onSaveInstanceState and onDestroy calls to the matching methods here, which
 * pass them to the UMShareAPI instance for the same Activity.
 */
package com.zenrodor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 友盟三方登陆
 */

public class UmLoginUtils {
    public static final int LOGIN_TYPE_SINA = 1;    //新浪登录
    public static final int LOGIN_TYPE_WX = 2;      //微信登录
    public static final int LOGIN_TYPE_QQ = 3;      //QQ登录

    private Activity mActivity;

    public UmLoginUtils(Activity context) {
        mActivity = context;
    }

    /**
     * Each callback receives the int type that was passed to loginAuth, not the SDK platform, so
     * callers can match results against these constants.
     */
    public interface AuthListener {
        void success(int loginType, Map<String, String> map);

        void fail(int loginType);

        void start(int loginType);

        void cancel(int loginType);
    }

    /**
     * @des 各个三方平台授权
     */
    public void loginAuth(final int loginType,
                          final AuthListener authListener) {
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, getLoginType(loginType),
                new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        authListener.start(loginType);
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        // The platform argument and the int status code are dropped, and only the
                        // result map is forwarded.
                        authListener.success(loginType, map);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        // The Throwable is not forwarded, so callers learn only which login type
                        // failed.
                        authListener.fail(loginType);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        authListener.cancel(loginType);
                    }
                });
    }

    /**
     * @param loginType
     * @return SHARE_MEDIA
     * @des 获得分享平台
     */
    private SHARE_MEDIA getLoginType(int loginType) {
        if (LOGIN_TYPE_SINA == loginType) return SHARE_MEDIA.SINA;
        else if (LOGIN_TYPE_WX == loginType) return SHARE_MEDIA.WEIXIN;
        else if (LOGIN_TYPE_QQ == loginType) return SHARE_MEDIA.QQ;
        // Any value other than 1, 2 or 3 falls back to Sina, so loginType 0 requests SINA.
        return SHARE_MEDIA.SINA;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the same Activity-bound UMShareAPI that loginAuth used, so the
        // host Activity calls this from its own onActivityResult.
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        // Releases the Activity-bound UMShareAPI instance. The host Activity calls this from its
        // own onDestroy.
        UMShareAPI.get(mActivity).release();
    }

    public void onSaveInstanceState(Bundle outState) {
        UMShareAPI.get(mActivity).onSaveInstanceState(outState);
    }
}
