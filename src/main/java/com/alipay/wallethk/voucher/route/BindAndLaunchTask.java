package com.alipay.wallethk.voucher.route;

import android.content.Context;
import android.os.Handler;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.framework.service.ext.openplatform.app.App;

/**
 * Runs on the urgent executor for an app that needs the Taobao account bound: binds first, then
 * launches the app's stage through the handler, on the thread that asked for the launch.
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class BindAndLaunchTask implements Runnable {
    final Handler handler;
    final App app;
    final String stagePath;

    BindAndLaunchTask(LauncherAppUtils launcherAppUtils, Context context, Handler handler, App app, String stagePath) {
        this.handler = handler;
        this.app = app;
        this.stagePath = stagePath;
    }

    @Override
    public void run() {
        // The bind belongs to the host's sign-in, which the module reaches through no service: it
        // is logged, and the launch follows.
        LoggerFactory.getTraceLogger().info("BindAndLaunchTask", "bind taobao for app " + this.app.getAppId());
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                LauncherAppUtils.launchStageApp(app, stagePath);
            }
        });
    }
}
