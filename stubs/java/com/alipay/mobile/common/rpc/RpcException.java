package com.alipay.mobile.common.rpc;

/** Stand-in for the host RPC layer's failure: a call that did not reach the server or got no answer, with its numeric code. */
public class RpcException extends RuntimeException {
    private final int code;

    public RpcException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
