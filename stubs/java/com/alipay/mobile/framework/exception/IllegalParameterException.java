package com.alipay.mobile.framework.exception;

/** Stand-in for the host's error for a request with bad parameters. */
public class IllegalParameterException extends RuntimeException {
    public IllegalParameterException(String message) {
        super(message);
    }
}
