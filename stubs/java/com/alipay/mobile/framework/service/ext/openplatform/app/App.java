package com.alipay.mobile.framework.service.ext.openplatform.app;

import android.os.Bundle;

import com.alipay.mobile.framework.HostCalls;
import com.alipay.mobile.framework.service.ext.openplatform.AppInstallerTypeEnum;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the host's app-centre app: launching and downloading leave the module, so they are recorded. */
public class App {
    /** Scheme uri and launch extras per stage. */
    public final Map<String, String> stageSchemaUris = new HashMap<>();
    public final Map<String, Map<String, String>> extras = new HashMap<>();

    /** Install state as the app centre knows it. */
    public boolean installed = true;
    public boolean needUpgrade;

    private final String appId;
    private final AppInfoModel appInfo;
    private final AppInstallerTypeEnum installerType;

    public App(String appId, AppInfoModel appInfo, AppInstallerTypeEnum installerType) {
        this.appId = appId;
        this.appInfo = appInfo;
        this.installerType = installerType;
    }

    public String getAppId() {
        return appId;
    }

    public AppInfoModel getAppInfo() {
        return appInfo;
    }

    public AppInstallerTypeEnum getInstallerType() {
        return installerType;
    }

    public String getStageSchemaUri(String stage) {
        return stageSchemaUris.get(stage);
    }

    public Map<String, String> getExtra(String stage) {
        Map<String, String> extra = extras.get(stage);
        return extra == null ? Collections.<String, String>emptyMap() : extra;
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public void authAndLaunch(Bundle params) {
        HostCalls.record("authAndLaunch " + appId + " " + HostCalls.describe(params));
    }

    public void downloadApp() {
        HostCalls.record("downloadApp " + appId);
    }
}
