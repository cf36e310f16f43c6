package com.alipay.iap.android.cabin.api;

/** Stand-in for the host's Cabin page options. */
public class CabinPageParam {
    boolean autoBack = true;

    public void setAutoBack(boolean autoBack) {
        this.autoBack = autoBack;
    }
}
