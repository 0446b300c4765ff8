/*
 * Reads this app's own version name from the package manager, giving an empty string when the
 * package lookup fails.
 */
package com.cydanix.baselibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 手机与应用信息
 */
public class PhoneUtils {

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
