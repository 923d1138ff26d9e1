/*
 * A CountDownTimer subclass that forwards each tick and the finish to an optional listener set
 * after construction.
 */
package com.app.tchwyyj.utils;

import android.os.CountDownTimer;

/**
 * 倒计时: hands each tick and the end to its listener.
 */
public class MyCountDownTimer extends CountDownTimer {
    private OnCountListener listener;

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Only one listener is kept, so a second call replaces the first.
     */
    public void addOnCountListener(OnCountListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ticks that arrive before a listener is set are dropped, not queued.
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public interface OnCountListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
