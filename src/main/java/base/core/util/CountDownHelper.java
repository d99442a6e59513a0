/*
 * Wraps an Android CountDownTimer that runs steps × intervalMs milliseconds and ticks every
 * intervalMs. start cancels any running timer first, so only one counts at a time. Ticks report
 * the steps left, rounded up, and the finish reports 0.
 */
package base.core.util;

import android.os.CountDownTimer;

import base.core.util.callback.ResultCallback;

/**
 * Counts a number of steps down, one tick each interval; the tick carries the steps left.
 */
public class CountDownHelper {

    private final long steps;
    private final long intervalMs;
    private CountDownTimer timer;

    public CountDownHelper(long steps, long intervalMs) {
        this.steps = steps;
        this.intervalMs = intervalMs;
    }

    public void start(ResultCallback<Object> callback) {
        cancel();
        timer = new CountDownTimer(steps * intervalMs, intervalMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so a tick just after start reports the full count. With steps 60 and
                // interval 1000, 59990 ms left gives (59990 + 999) / 1000 = 60.
                callback.onTick((millisUntilFinished + intervalMs - 1) / intervalMs);
            }

            @Override
            public void onFinish() {
                callback.onTick(0L);
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
