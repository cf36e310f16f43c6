package com.alipay.dexaop.stub.android.app;

/** Stand-in for the host's AOP stub interface: the original Activity.onPause body, called back by DexAOPEntry. */
public interface Activity_onPause__stub {
    void __onPause_stub();
}
