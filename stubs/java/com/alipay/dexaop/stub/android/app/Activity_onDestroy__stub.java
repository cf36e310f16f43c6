package com.alipay.dexaop.stub.android.app;

/** Stand-in for the host's AOP stub interface: the original Activity.onDestroy body, called back by DexAOPEntry. */
public interface Activity_onDestroy__stub {
    void __onDestroy_stub();
}
