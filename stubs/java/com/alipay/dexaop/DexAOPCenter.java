package com.alipay.dexaop;

/** Stand-in for the host's AOP switchboard: no aspect is installed, so no flag bit is set. */
public final class DexAOPCenter {
    public static int sFlag = 0;

    private DexAOPCenter() {
    }
}
