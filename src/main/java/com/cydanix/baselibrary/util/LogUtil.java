package com.cydanix.baselibrary.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    /**
     * Tag used by the one-argument e(String).
     */
    private static final String TAG = "LogUtil";

    /**
     * String.valueOf turns a null message into the text "null", so Log never receives null.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs under the shared TAG when the caller has no tag of its own.
     */
    public static void e(String msg) {
        e(TAG, msg);
    }
}
