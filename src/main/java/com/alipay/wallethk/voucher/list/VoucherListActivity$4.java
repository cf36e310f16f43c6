package com.alipay.wallethk.voucher.list;

import com.alipay.dexaop.DexAOPCenter;
import com.alipay.dexaop.DexAOPEntry;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher", BundleName = "android-phone-wallethk-voucher")
public class VoucherListActivity$4 implements com.alipay.dexaop.stub.java.lang.Runnable_run__stub, Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VoucherListActivity activity;

    VoucherListActivity$4(VoucherListActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs after the post in initBadgeService. It needs the segment to have at least one tab text
     * view.
     */
    private void __run_stub_private() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "269", new Class[0], Void.TYPE).isSupported) {
            //卡券角标对齐第一个Tab文字
            this.activity.resetBadgePosition(this.activity.segment.getTextViews()[0], this.activity.couponBadge);
        }
    }

    public void __run_stub() {
        __run_stub_private();
    }

    @Override
    public void run() {
        // Takes the proxy path only when bit 2 of DexAOPCenter.sFlag is set and this is the exact
        // class; otherwise runs the body directly.
        if ((DexAOPCenter.sFlag & 2) != 0 && getClass() == VoucherListActivity$4.class) {
            DexAOPEntry.java_lang_Runnable_run_proxy(VoucherListActivity$4.class, this);
            return;
        }
        __run_stub_private();
    }
}
