package com.alipay.mobile.common.logging;

import android.util.Log;

/** Stand-in for the host's logcat wrapper. */
public final class LogCatLog {
    private LogCatLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
