package com.alipay.mobile.framework;

/** Stand-in for the host's application singleton: it shares LauncherApplicationAgent's context. */
public class AlipayApplication {
    private static final AlipayApplication INSTANCE = new AlipayApplication();

    private AlipayApplication() {
    }

    public static AlipayApplication getInstance() {
        return INSTANCE;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext();
    }
}
