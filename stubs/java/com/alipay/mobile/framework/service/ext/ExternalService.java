package com.alipay.mobile.framework.service.ext;

import android.os.Bundle;

import com.alipay.mobile.framework.MicroApplicationContext;

/** Stand-in for the host's base of services a bundle exports: the context creates it and calls onCreate. */
public abstract class ExternalService {
    private MicroApplicationContext microApplicationContext;

    public void setMicroApplicationContext(MicroApplicationContext context) {
        this.microApplicationContext = context;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }

    public abstract void onCreate(Bundle params);

    public abstract void onDestroy(Bundle params);
}
