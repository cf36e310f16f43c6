package com.alipayplus.mobile.component.domain.model.request;

/** Stand-in for the server's base plugin RPC request. */
public class BasePluginRpcRequest {
}
