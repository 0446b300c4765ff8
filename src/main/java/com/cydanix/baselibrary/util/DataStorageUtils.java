/*
 * Static wrapper over one private SharedPreferences file that init opens through the application
 * context; every other method uses it, so init must run first. Values are stored as strings:
 * putObject saves String.valueOf(value), so a null is saved as the text "null", and reads return
 * the default when a key is absent.
 */
package com.cydanix.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 键值存储，Application中先调用init
 */
public class DataStorageUtils {

    private static final String STORE_NAME = "data_storage";
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(String key) {
        return getStringValue(key, "");
    }

    public static String getStringValue(String key, String defaultValue) {
        return sPreferences.getString(key, defaultValue);
    }

    public static void putObject(String key, Object value) {
        sPreferences.edit().putString(key, String.valueOf(value)).apply();
    }

    public static void removeValue(String key) {
        sPreferences.edit().remove(key).apply();
    }

    public static void removeValues(String... keys) {
        SharedPreferences.Editor editor = sPreferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
