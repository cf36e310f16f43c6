package com.alipay.dexaop.stub.android.view;

/** Stand-in for the host's AOP stub holder for View.OnClickListener.onClick(View). */
public final class View {
    private View() {
    }

    /** The original onClick body, called back by DexAOPEntry. */
    public interface OnClickListener_onClick_androidviewView_stub {
        void __onClick_stub(android.view.View view);
    }
}
