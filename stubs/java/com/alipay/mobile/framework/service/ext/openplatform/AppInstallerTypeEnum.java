package com.alipay.mobile.framework.service.ext.openplatform;

/** Stand-in for the host's kinds of app installer. */
public enum AppInstallerTypeEnum {
    nativeApp
}
