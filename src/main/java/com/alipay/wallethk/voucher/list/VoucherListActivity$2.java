package com.alipay.wallethk.voucher.list;

import android.view.View;

import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.mobile.antui.segement.AUSegment;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher", BundleName = "android-phone-wallethk-voucher")
public class VoucherListActivity$2 implements AUSegment.TabSwitchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VoucherListActivity activity;

    VoucherListActivity$2(VoucherListActivity activity) {
        this.activity = activity;
    }

    public void onTabClick(int index, View view) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{Integer.valueOf(index), view}, this, changeQuickRedirect, false, "267", new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            // Set before switching pages so onPageSelected skips its own click log; this click is
            // logged just below. A tap on the page already shown selects no page, so it sets nothing.
            this.activity.fromTabClick = this.activity.viewPager.getCurrentItem() != index;
            this.activity.viewPager.setCurrentItem(index, true);
            // Index 0 is logged as the coupon tab; any other index is logged as the merchant tab.
            SpmTracker.click(this.activity, index == 0 ? "a140.b2690.c57696.d118927" : "a140.b2690.c57696.d118926", "alipayhkapp");
        }
    }
}
