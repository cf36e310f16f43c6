package com.alipay.dexaop.stub.android.app;

import android.os.Bundle;

/** Stand-in for the host's AOP stub interface: the original Activity.onCreate body, called back by DexAOPEntry. */
public interface Activity_onCreate_androidosBundle_stub {
    void __onCreate_stub(Bundle bundle);
}
