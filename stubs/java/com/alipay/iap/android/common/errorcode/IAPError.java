package com.alipay.iap.android.common.errorcode;

/** Stand-in for the host's error value handed to failure callbacks. */
public class IAPError {
    public String errorCode;
    public String errorMessage;
}
