/*
 * Runs one countdown per instance. The listener gets the whole seconds left on each tick, then -1
 * at the end. Starting again cancels the earlier timer, and stopCountDown cancels it and calls
 * onFinish directly, so the listener still gets -1.
 */
package com.prilevo.plantpro.util;

import android.os.CountDownTimer;

public class VerifyUtils {

    CountDownTimer mCountDownTimer = null;

    public void startCountDown(int countTime, final CountDownListener downListener) {

        if (mCountDownTimer != null) mCountDownTimer.cancel();
        // countTime is in seconds, so 60 becomes 60000 ms with a tick every 1000 ms.
        mCountDownTimer = new CountDownTimer(countTime * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division rounds down, so 59400 ms left reports 59.
                downListener.countDownCallback((int) (millisUntilFinished / 1000));

            }

            @Override
            public void onFinish() {

                downListener.countDownCallback(-1);
            }
        }.start();




    }

    public void stopCountDown(){

        if (mCountDownTimer == null){
            return;
        }

        mCountDownTimer.cancel();
        mCountDownTimer.onFinish();
    }

    public interface CountDownListener {

        void countDownCallback(int time);
    }
}
