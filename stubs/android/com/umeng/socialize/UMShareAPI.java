/*
 * Plain stand-in for UMeng social sign-in (com.umeng.socialize), a sign-in service that is not
 * rebuilt: no platform app or server is asked. getPlatformInfo answers on the main thread, after
 * the call returns, with onStart and then onComplete(platform, 2, user info) carrying a fixed test
 * identity for the platform: "openid" "test-openid-<platform>", "name" "<platform> test user",
 * "iconurl" "" (platform in lower case: sina, weixin, qq).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {

    /** the action code UMeng reports for a user-info request */
    private static final int ACTION_INFO = 2;
    private static UMShareAPI api;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        if (api == null) {
            api = new UMShareAPI();
        }
        return api;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        handler.post(() -> {
            listener.onStart(platform);
            String id = platform.name().toLowerCase(Locale.ROOT);
            Map<String, String> data = new HashMap<>();
            data.put("openid", "test-openid-" + id);
            data.put("name", id + " test user");
            data.put("iconurl", "");
            listener.onComplete(platform, ACTION_INFO, data);
        });
    }

    /** The platform apps are never opened, so no result comes back through the activity. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Drops the answers still to come. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Saves nothing here, unlike UMeng's, which keeps a pending sign-in across activity
     * recreation.
     */
    public void onSaveInstanceState(Bundle outState) {
    }
}
