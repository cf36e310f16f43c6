package com.alipay.wallethk.voucher.detail;

import com.alipay.mobile.commonui.widget.APScrollView;
import com.alipay.mobile.framework.MpaasClassInfo;

/**
 * Follows the coupon content's scrolling with the title bar, which turns opaque over the scroll
 * threshold.
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class ContentScrollListener implements APScrollView.OnScrollChangedListener {
    final VoucherDetailActivity activity;

    ContentScrollListener(VoucherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(APScrollView scrollView, int x, int y, int oldx, int oldy) {
        this.activity.titleBar.handleScrollChange(this.activity.scrollThreshold, y);
    }
}
