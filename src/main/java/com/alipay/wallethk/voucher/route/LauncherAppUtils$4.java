package com.alipay.wallethk.voucher.route;

import android.content.DialogInterface;
import android.os.Bundle;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.app.AppLoadException;
import com.alipay.mobile.framework.service.ext.openplatform.app.App;

/**
 * Opens the app's detail page for an upgrade. The extras match openAppDetail's detail request,
 * plus ACTION=UPGRADE.
 */
public final class LauncherAppUtils$4 implements DialogInterface.OnClickListener {
    final App app;
    final String appId;
    final String startParam;
    final LauncherAppUtils launcherAppUtils;

    public LauncherAppUtils$4(LauncherAppUtils launcherAppUtils, App app, String appId, String startParam) {
        this.launcherAppUtils = launcherAppUtils;
        this.app = app;
        this.appId = appId;
        this.startParam = startParam;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            Bundle extParam = new Bundle();
            extParam.putString("TARGET", "DETAIL");
            extParam.putString("APP_ID", this.app.getAppId());
            extParam.putString("ACTION", "UPGRADE");
            this.launcherAppUtils.microApplicationContext.startApp(this.appId, this.startParam, extParam);
        } catch (AppLoadException e) {
            LoggerFactory.getTraceLogger().error("LauncherAppUtils", e.getLocalizedMessage());
        }
    }
}
