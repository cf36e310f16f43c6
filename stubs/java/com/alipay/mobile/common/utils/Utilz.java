package com.alipay.mobile.common.utils;

import com.alipay.mobile.common.helper.ClickHelper;

/** Stand-in for the host's utilities: the double-click guard with a fixed interval. */
public final class Utilz {
    private static final long FAST_CLICK_INTERVAL_MS = 500;

    private Utilz() {
    }

    public static boolean isFastClick() {
        return ClickHelper.isFastClick(FAST_CLICK_INTERVAL_MS);
    }
}
