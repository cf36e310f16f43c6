package com.alipay.instantrun;

/** Stand-in for the host's hot-patch result: isSupported false means the original body runs. */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
