/*
 * Stores and reads boolean flags in the private shared preferences file named config.
 */
package com.cydanix.baselibrary.util;

import android.content.Context;

/**
 * SharedPreferences工具
 */
public class PrefUtils {

    private static final String PREF_NAME = "config";

    public static void setPrefBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getPrefBoolean already sees the new value.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
