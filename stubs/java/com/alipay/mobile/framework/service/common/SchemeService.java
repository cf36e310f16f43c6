package com.alipay.mobile.framework.service.common;

import android.net.Uri;

import com.alipay.mobile.framework.HostCalls;

/** Stand-in for the host's scheme router: routing leaves the module, so each uri is recorded. */
public class SchemeService {
    public void process(Uri uri) {
        HostCalls.record("scheme " + uri);
    }
}
