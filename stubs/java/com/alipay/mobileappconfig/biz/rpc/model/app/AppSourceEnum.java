package com.alipay.mobileappconfig.biz.rpc.model.app;

/** Stand-in for the host's app-centre sources of an app. */
public enum AppSourceEnum {
    ALIBABA
}
