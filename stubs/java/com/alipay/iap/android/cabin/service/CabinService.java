package com.alipay.iap.android.cabin.service;

import com.alipay.iap.android.cabin.api.CabinInstance;

/** Stand-in for the host's Cabin (dynamic template) service. */
public class CabinService {
    public CabinInstance createInstance(String bizCode) {
        return new CabinInstance();
    }
}
