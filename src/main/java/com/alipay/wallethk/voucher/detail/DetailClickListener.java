package com.alipay.wallethk.voucher.detail;

import android.view.View;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.wallethk.voucher.util.UpgradeUtils;

/**
 * One listener for the detail page's buttons: the error page's refresh asks for the voucher again,
 * the upgrade button opens the app upgrade, and the action, use-notice and applicable-store buttons
 * open the URL in their tag through the router.
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class DetailClickListener implements View.OnClickListener {
    final VoucherDetailActivity activity;

    DetailClickListener(VoucherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == this.activity.errorPageRefreshButton) {
            this.activity.titleBar.startProgressBar();
            this.activity.voucherDataService.requestById(this.activity.voucherId, this.activity.voucherRequestListener);
        } else if (view == this.activity.upgradeButton) {
            UpgradeUtils.openAppUpgrade();
        } else {
            this.activity.actionRouter.route((String) view.getTag());
        }
    }
}
