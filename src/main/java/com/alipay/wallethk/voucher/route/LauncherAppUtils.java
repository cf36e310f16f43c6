/*
 * Launches or opens apps for the voucher pages. launchApp picks one route per call from the app's
 * state: download, upgrade prompt, bind-then-launch, or a direct stage launch. launchStageApp
 * chooses between a scheme URI and authAndLaunch, with or without the stage's extra parameters.
 * openAppDetail opens an app's page URL or its detail page without binding. The nested task and
 * listener classes carry the app and this instance into executor and dialog callbacks.
 */
package com.alipay.wallethk.voucher.route;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.AlipayApplication;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.AppLoadException;
import com.alipay.mobile.framework.service.common.SchemeService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.framework.service.ext.openplatform.AppInstallerTypeEnum;
import com.alipay.mobile.framework.service.ext.openplatform.app.App;
import com.alipay.wallethk.voucher.R;

import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public class LauncherAppUtils {
    /**
     * Field initializers run before the constructor body, so each instance acquires the scheduler
     * and both executors at construction.
     */
    private final TaskScheduleService taskScheduleService = (TaskScheduleService) AlipayApplication.getInstance().getMicroApplicationContext().findServiceByInterface(
            TaskScheduleService.class.getName());
    /**
     * Executes DownloadAppTask for apps that are not installed.
     */
    public final ThreadPoolExecutor ioExecutor = taskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.IO);
    private final ThreadPoolExecutor urgentExecutor = taskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.URGENT);
    public MicroApplicationContext microApplicationContext;
    public Context context;
    public String source;

    /**
     * source is kept for the upgrade dialog, where it becomes the source app id.
     */
    public LauncherAppUtils(Context context, String source) {
        this.microApplicationContext = AlipayApplication.getInstance().getMicroApplicationContext();
        this.context = context;
        this.source = source;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    /**
     * 绑定流程是开关控制的：需要绑定时在 urgent 线程池中执行绑定和拉起，否则直接打开 stage 页面。
     */
     public final void launchApp(final App app, final Handler handler, final String stagePath) {
        // An app not yet installed is downloaded on the IO executor and an outdated one asks for its
        // upgrade; neither is launched now.
        // Binding and launching run asynchronously on the urgent executor, so launchApp returns
        // before the app opens.
        if (!app.isInstalled()) {
            ioExecutor.execute(new DownloadAppTask(this, app));
        } else if (app.isNeedUpgrade()) {
            // Confirming runs UpgradeClickListener with this source as the source id and the app's
            // own id as the target. The dismiss button has no listener, so it only closes the
            // dialog.
            new AlertDialog.Builder(context).setMessage(R.string.appcenter_app_new_version_tips)
                    .setPositiveButton(R.string.appcenter_app_update, new UpgradeClickListener(this, app, source, app.getAppId()))
                    .setNegativeButton(R.string.appcenter_app_dismiss, null).show();
        } else if(BindTaobaoHelper.shouldBindTaobao(app)){
            urgentExecutor.execute(new BindAndLaunchTask(this, this.context, handler, app, stagePath));
        }else{
            launchStageApp(app, stagePath);
        }

    }

    /**
     * 根据stage打开应用的不同页面
     */
     public static void launchStageApp(App app, String stage) {
        // Looked up per stage, so different stages of one app can route differently.
        String schemeUri = app.getStageSchemaUri(stage);
        // A scheme URI is used only when it is non-empty and starts with "cyretor"
        // (case-sensitive). Anything else falls back to authAndLaunch.
        if (!(TextUtils.isEmpty(schemeUri) || !schemeUri.startsWith("cyretor"))) {
            Uri uri = Uri.parse(schemeUri);
            ((SchemeService) AlipayApplication.getInstance().getMicroApplicationContext().findServiceByInterface(SchemeService.class.getName())).process(uri);
        } else if (app.getInstallerType() != AppInstallerTypeEnum.nativeApp || app.getExtra(stage).isEmpty()) {
            app.authAndLaunch(null);
        } else {
            Bundle launchParams = new Bundle();
            // Each extra entry is copied as a string pair, so extras {"page":"x"} produce a bundle
            // with page=x.
            for (Map.Entry<String, String> entry : app.getExtra(stage).entrySet()) {
                launchParams.putString(entry.getKey(), entry.getValue());
            }
            app.authAndLaunch(launchParams);
        }
    }

    /**
     * 打开应用的页面地址，没有时打开应用详情，不会进行绑定流程
     */
    public final void openAppDetail(App app, String sourceAppId, String targetAppId) {
        // A null app does nothing.
        if (app != null) {
            // With a null or empty page URL, the app's detail page opens instead. The app
            // started is the targetAppId argument, while APP_ID carries app.getAppId().
            if (app.getAppInfo().getPageUrl() == null || app.getAppInfo().getPageUrl().length() <= 0) {
                try {
                    Bundle extParam = new Bundle();
                    extParam.putString("TARGET", "DETAIL");
                    extParam.putString("APP_ID", app.getAppId());
                    // The ids are passed through as given; an AppLoadException is logged and not
                    // rethrown.
                    this.microApplicationContext.startApp(sourceAppId, targetAppId, extParam);
                } catch (AppLoadException e) {
                    LoggerFactory.getTraceLogger().error("LauncherAppUtils", e.getLocalizedMessage());
                }
                return;
            }
            SchemeService schemeService = (SchemeService) AlipayApplication.getInstance().getMicroApplicationContext().findServiceByInterface(SchemeService.class.getName());
            // A non-empty page URL is parsed and handed to the scheme service, skipping the detail
            // page.
            Uri pageUri = Uri.parse(app.getAppInfo().getPageUrl());
            schemeService.process(pageUri);
        }
    }

    /**
     * Calls downloadApp on whatever thread runs it; run uses only the app, not the stored
     * LauncherAppUtils.
     */
    public static final class DownloadAppTask implements Runnable {
        final App app;
        final LauncherAppUtils launcherAppUtils;

        public DownloadAppTask(LauncherAppUtils launcherAppUtils, App app) {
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

    /**
     * onClick ignores which button fired, so it must be attached only to the button meant to start
     * the upgrade, as launchApp does with the positive button.
     */
    public static final class UpgradeClickListener implements DialogInterface.OnClickListener {
        final App app;
        final String sourceAppId;
        final String targetAppId;
        final LauncherAppUtils launcherAppUtils;

        public UpgradeClickListener(LauncherAppUtils launcherAppUtils, App app, String sourceAppId, String targetAppId) {
            this.launcherAppUtils = launcherAppUtils;
            this.app = app;
            this.sourceAppId = sourceAppId;
            this.targetAppId = targetAppId;
            if (Boolean.FALSE) {
                ClassVerifier.class.toString();
            }
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            // Same TARGET and APP_ID keys as openAppDetail's detail route, plus ACTION=UPGRADE.
            try {
                Bundle extParam = new Bundle();
                extParam.putString("TARGET", "DETAIL");
                extParam.putString("APP_ID", this.app.getAppId());
                extParam.putString("ACTION", "UPGRADE");
                this.launcherAppUtils.microApplicationContext.startApp(this.sourceAppId, this.targetAppId, extParam);
            } catch (AppLoadException e) {
                LoggerFactory.getTraceLogger().error("LauncherAppUtils", e.getLocalizedMessage());
            }
        }
    }
}
