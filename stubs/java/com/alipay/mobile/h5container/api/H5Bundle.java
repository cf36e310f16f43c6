package com.alipay.mobile.h5container.api;

import android.os.Bundle;

/** Stand-in for the host's H5 page request: the page parameters. */
public class H5Bundle {
    private Bundle params;

    public H5Bundle() {
    }

    public H5Bundle(Bundle params) {
        this.params = params;
    }

    public Bundle getParams() {
        return params;
    }

    public void setParams(Bundle params) {
        this.params = params;
    }
}
