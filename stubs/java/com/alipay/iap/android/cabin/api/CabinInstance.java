package com.alipay.iap.android.cabin.api;

import com.alipay.mobile.framework.HostCalls;

/** Stand-in for a host Cabin renderer instance: the template engine is not rebuilt, so a start is recorded. */
public class CabinInstance {
    public void startApp(CabinAppParam param) {
        boolean autoBack = param.pageParam == null || param.pageParam.autoBack;
        HostCalls.record("Cabin startApp " + param.templateId + " " + param.data + " autoBack=" + autoBack);
    }
}
