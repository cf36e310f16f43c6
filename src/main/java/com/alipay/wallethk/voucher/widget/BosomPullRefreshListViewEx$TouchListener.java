package com.alipay.wallethk.voucher.widget;

import com.alipay.android.hackbyte.ClassVerifier;

public abstract interface BosomPullRefreshListViewEx$TouchListener {
    /**
     * The condition is constant true, so this is always String.class.
     */
    public static Class listenerType = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;

    public abstract void onTouch();
}
