package com.alipay.wallethk.voucher.route;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.framework.service.ext.openplatform.app.App;

/**
 * Runs app.downloadApp() on whichever thread executes this task.
 */
public final class LauncherAppUtils$2 implements Runnable {
    final App app;
    final LauncherAppUtils launcherAppUtils;

    public LauncherAppUtils$2(LauncherAppUtils launcherAppUtils, App app) {
        this.launcherAppUtils = launcherAppUtils;
        this.app = app;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void run() {
        this.app.downloadApp();
    }
}
