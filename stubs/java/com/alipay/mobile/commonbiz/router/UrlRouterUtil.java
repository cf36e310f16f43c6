package com.alipay.mobile.commonbiz.router;

import com.alipay.mobile.framework.HostCalls;

/** Stand-in for the host's url router: a jump leaves the module, so it is recorded. */
public final class UrlRouterUtil {
    private UrlRouterUtil() {
    }

    public static void jumpTo(String url) {
        HostCalls.record("jumpTo " + url);
    }
}
