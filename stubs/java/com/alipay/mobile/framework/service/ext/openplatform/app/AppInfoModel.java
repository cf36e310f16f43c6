package com.alipay.mobile.framework.service.ext.openplatform.app;

/** Stand-in for the host's app-centre record of an app: its source and page url. */
public class AppInfoModel {
    private final String appSource;
    private final String pageUrl;

    public AppInfoModel(String appSource, String pageUrl) {
        this.appSource = appSource;
        this.pageUrl = pageUrl;
    }

    public String getAppSource() {
        return appSource;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
