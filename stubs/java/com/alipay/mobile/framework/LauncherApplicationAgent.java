package com.alipay.mobile.framework;

import android.app.Application;

/** Stand-in for the host's launcher agent: the singleton that holds the Android application and the one context. */
public class LauncherApplicationAgent {
    private static LauncherApplicationAgent instance;

    private final MicroApplicationContext microApplicationContext;

    private LauncherApplicationAgent(Application application) {
        microApplicationContext = new MicroApplicationContext(application);
    }

    /** Done once by the start (or a test) with the Android application the host runs in. */
    public static synchronized LauncherApplicationAgent init(Application application) {
        instance = new LauncherApplicationAgent(application);
        return instance;
    }

    public static synchronized LauncherApplicationAgent getInstance() {
        if (instance == null) {
            throw new IllegalStateException("host not started: call LauncherApplicationAgent.init(application)");
        }
        return instance;
    }

    /** Drops the context with its apps and services, and the click state, so a test starts clean. */
    public static synchronized void reset() {
        instance = null;
        com.alipay.mobile.common.helper.ClickHelper.reset();
    }

    public Application getApplicationContext() {
        return microApplicationContext.getApplicationContext();
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }
}
