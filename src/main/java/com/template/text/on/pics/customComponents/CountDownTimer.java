package com.template.text.on.pics.customComponents;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown like android.os.CountDownTimer, on the main thread's Handler, that can also pause
 * and resume: onTick at each countDownInterval, starting at once, then onFinish at the end.
 */
public abstract class CountDownTimer {

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private long mStopTimeInFuture;
    private long mMillisLeftWhenPaused;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mCount = new Runnable() {
        @Override
        public void run() {
            long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                onFinish();
            } else {
                onTick(millisLeft);
                mHandler.postDelayed(this, Math.min(millisLeft, mCountdownInterval));
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public final CountDownTimer start() {
        countFrom(mMillisInFuture);
        return this;
    }

    public final void cancel() {
        mHandler.removeCallbacks(mCount);
    }

    /**
     * Stops the count and keeps the time left for resume().
     */
    public final void pause() {
        mMillisLeftWhenPaused = mStopTimeInFuture - SystemClock.elapsedRealtime();
        cancel();
    }

    public final void resume() {
        countFrom(mMillisLeftWhenPaused);
    }

    private void countFrom(long millis) {
        cancel();
        mStopTimeInFuture = SystemClock.elapsedRealtime() + millis;
        mHandler.post(mCount);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
