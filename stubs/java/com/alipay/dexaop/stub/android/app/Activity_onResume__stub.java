package com.alipay.dexaop.stub.android.app;

/** Stand-in for the host's AOP stub interface: the original Activity.onResume body, called back by DexAOPEntry. */
public interface Activity_onResume__stub {
    void __onResume_stub();
}
