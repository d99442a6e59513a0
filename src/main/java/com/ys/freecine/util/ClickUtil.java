package com.ys.freecine.util;

import android.os.SystemClock;

/**
 * Guards against double taps.
 */
public class ClickUtil {

    private static final long MIN_INTERVAL_MS = 500;
    /**
     * The start value lets the first tap through: at elapsedRealtime 0 the gap is 0 - (-500) =
     * 500, which is not below 500.
     */
    private static long lastClick = -MIN_INTERVAL_MS;

    /** True when this tap comes too soon after the last one that went through. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A gap of 0 to 499 ms counts as fast and leaves lastClick alone. Taps at 0, 300 and 600
        // ms: 300 is blocked and 600 goes through. A negative gap is never counted as fast.
        if (now - lastClick >= 0 && now - lastClick < MIN_INTERVAL_MS) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
