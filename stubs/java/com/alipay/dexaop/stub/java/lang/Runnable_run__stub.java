package com.alipay.dexaop.stub.java.lang;

/** Stand-in for the host's AOP stub interface: the original Runnable.run body, called back by DexAOPEntry. */
public interface Runnable_run__stub {
    void __run_stub();
}
