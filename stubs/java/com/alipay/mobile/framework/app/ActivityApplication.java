package com.alipay.mobile.framework.app;

import android.os.Bundle;

import com.alipay.mobile.framework.MicroApplicationContext;

/** Stand-in for the host's app base class: an app id, its context, and the lifecycle the host drives. */
public abstract class ActivityApplication {
    private String appId;
    private MicroApplicationContext microApplicationContext;

    /** Called by the context when it creates the app. */
    public final void attach(String appId, MicroApplicationContext context) {
        this.appId = appId;
        this.microApplicationContext = context;
    }

    public String getAppId() {
        return appId;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }

    public abstract String getEntryClassName();

    public abstract void onCreate(Bundle params);

    public abstract void onStart();

    public abstract void onRestart(Bundle params);

    public abstract void onStop();

    public abstract void onDestroy(Bundle params);
}
