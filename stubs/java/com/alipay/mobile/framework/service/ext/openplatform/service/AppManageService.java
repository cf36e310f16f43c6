package com.alipay.mobile.framework.service.ext.openplatform.service;

import com.alipay.mobile.framework.service.ext.openplatform.app.App;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the host's app-centre service: the apps it knows, by id. */
public class AppManageService {
    private final Map<String, App> apps = new HashMap<>();

    /** The host side: makes an app known to the app centre. */
    public void addApp(App app) {
        apps.put(app.getAppId(), app);
    }

    public App getAppById(String appId) {
        return apps.get(appId);
    }
}
