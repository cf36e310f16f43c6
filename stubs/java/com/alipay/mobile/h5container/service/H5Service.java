package com.alipay.mobile.h5container.service;

import com.alipay.mobile.framework.HostCalls;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.h5container.api.H5Bundle;

/** Stand-in for the host's H5 container: opening a page leaves the module, so it is recorded. */
public class H5Service {
    public void startPage(ActivityApplication app, H5Bundle bundle) {
        HostCalls.record("H5 startPage " + HostCalls.describe(bundle == null ? null : bundle.getParams()));
    }
}
