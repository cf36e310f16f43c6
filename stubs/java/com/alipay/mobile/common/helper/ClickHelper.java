package com.alipay.mobile.common.helper;

import android.os.SystemClock;

/** Stand-in for the host's double-click guard, on SystemClock.uptimeMillis. */
public final class ClickHelper {
    private static long lastClick = -1;

    private ClickHelper() {
    }

    /** True if called again within the interval after the last accepted click; else accepts this one. */
    public static synchronized boolean isFastClick(long intervalMs) {
        long now = SystemClock.uptimeMillis();
        if (lastClick >= 0 && now - lastClick < intervalMs) {
            return true;
        }
        lastClick = now;
        return false;
    }

    /** Forgets the last click; the host reset calls it. */
    public static synchronized void reset() {
        lastClick = -1;
    }
}
