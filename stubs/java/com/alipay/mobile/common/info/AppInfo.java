package com.alipay.mobile.common.info;

import android.content.pm.ApplicationInfo;

import com.alipay.mobile.framework.LauncherApplicationAgent;

/** Stand-in for the host's build info, read from the Android application it runs in. */
public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public boolean isDebuggable() {
        ApplicationInfo info = LauncherApplicationAgent.getInstance().getApplicationContext().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
