package com.alipay.dexaop.stub.android.content;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the host's AOP stub holder for BroadcastReceiver.onReceive(Context, Intent). */
public final class BroadcastReceiver_onReceive_androidcontentContext {
    private BroadcastReceiver_onReceive_androidcontentContext() {
    }

    /** The original onReceive body, called back by DexAOPEntry. */
    public interface androidcontentIntent_stub {
        void __onReceive_stub(Context context, Intent intent);
    }
}
