package com.alipay.wallethk.voucher.detail;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.RequestVoucherListener;
import com.alipay.voucher.data.model.Voucher;

/**
 * Answer to the detail page's requestById, on the main thread: stops the title bar progress that
 * onResume started and draws the page with the fetched voucher or the error message.
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class VoucherRequestCallback implements RequestVoucherListener {
    final VoucherDetailActivity activity;

    VoucherRequestCallback(VoucherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Voucher voucher) {
        this.activity.titleBar.stopProgressBar();
        this.activity.voucher = voucher;
        this.activity.renderPage(true, "");
    }

    @Override
    public void onFailed(String code, String msg) {
        this.activity.titleBar.stopProgressBar();
        this.activity.renderPage(false, msg);
    }
}
