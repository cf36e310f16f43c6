package com.alipay.wallethk.voucher.widget;

import com.alipay.android.hackbyte.ClassVerifier;

public abstract interface BosomPullRefreshListViewEx$RefreshListener {
    /**
     * The condition is constant true, so this is always String.class.
     */
    Class listenerType = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;

    void onRefresh();

    void onRefreshEnd();
}
