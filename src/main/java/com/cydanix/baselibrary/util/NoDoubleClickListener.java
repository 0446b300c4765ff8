/*
 * Base click listener that passes a click on to onNoDoubleClick only when more than one second has
 * passed since the last click it passed.
 */
package com.cydanix.baselibrary.util;

import android.view.View;

/**
 * 防止快速重复点击：一秒内的第二次点击被忽略
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Strictly greater, so a click exactly 1000 ms later is dropped; the first click always
        // passes because lastClickTime starts at 0.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
