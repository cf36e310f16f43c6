package com.alipayplus.mobile.component.domain.model.result;

/** Stand-in for the server's base plugin RPC result. */
public class BasePluginRpcResult {
    public boolean success;
}
