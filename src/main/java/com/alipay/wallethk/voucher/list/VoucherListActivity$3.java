package com.alipay.wallethk.voucher.list;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher", BundleName = "android-phone-wallethk-voucher")
public class VoucherListActivity$3 implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VoucherListActivity activity;

    VoucherListActivity$3(VoucherListActivity activity) {
        this.activity = activity;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, "268", new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Keeps the segment in step when the user swipes.
            this.activity.segment.setCurrentSelTab(position);
            //埋点
            if (!this.activity.fromTabClick) {
                SpmTracker.click(this.activity, position == 0 ? "a140.b2690.c57696.d118927" : "a140.b2690.c57696.d118926", "alipayhkapp");
            }

            // Cleared on every selection, so the next swipe is logged again.
            this.activity.fromTabClick = false;
            Fragment fragment = this.activity.pagerAdapter.getItem(position);
            // Positions follow the fragment list order from initPage: 0 is coupons, 1 is
            // merchants.
            if (position == 0) {
                this.activity.onCouponTabSelected();
            } else if (position == 1) {
                this.activity.onMerchantTabSelected(fragment);
            }

        }
    }

    public void onPageScrollStateChanged(int state) {
    }
}
