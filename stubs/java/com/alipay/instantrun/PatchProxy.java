package com.alipay.instantrun;

/** Stand-in for the host's hot-patch guard: no patch is ever installed, so it reports "not supported". */
public final class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
                                         String methodId, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
