package com.alipay.mobile.framework.app;

/** Stand-in for the host's error when an app cannot be loaded. */
public class AppLoadException extends RuntimeException {
    public AppLoadException(String message) {
        super(message);
    }
}
