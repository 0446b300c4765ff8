package com.cydanix.baselibrary.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast;

    public static void showToastLong(Context context,  String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showToastShort(Context context,  String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * One Toast is shared and reused, so a new message replaces the one showing instead of
     * queueing behind it. It keeps the application context, not the caller's screen.
     */
    private static void showToast(Context context,  String msg, int time) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, time);
        } else {
            toast.setText(msg);
            toast.setDuration(time);
        }

        toast.show();
    }
}
