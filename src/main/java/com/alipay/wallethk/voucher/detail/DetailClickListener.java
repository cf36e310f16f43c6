package com.alipay.wallethk.voucher.detail;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.framework.service.ext.openplatform.app.App;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.wallethk.voucher.route.ActionRouter;
import com.alipay.wallethk.voucher.util.UpgradeUtils;

/**
 * One listener for the detail page's buttons: the error page's refresh asks for the voucher again,
 * the upgrade button opens the app upgrade, and the action, use-notice and applicable-store buttons
 * open the URL in their tag: an http(s) URL as an H5 page, a URL whose appId the app centre knows
 * as that app's stage, any other through the scheme service.
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class DetailClickListener implements View.OnClickListener {
    final VoucherDetailActivity activity;

    DetailClickListener(VoucherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String url = (String) view.getTag();
        if (view == this.activity.errorPageRefreshButton) {
            this.activity.titleBar.startProgressBar();
            this.activity.voucherDataService.requestById(this.activity.voucherId, this.activity.voucherRequestListener);
        } else if (view == this.activity.upgradeButton) {
            UpgradeUtils.openAppUpgrade();
        } else if (TextUtils.isEmpty(url)) {
            // A null tag marks a button with no action.
        } else if (url.startsWith("http")) {
            Bundle params = ActionRouter.createDefaultParams();
            params.putString("u", url);
            this.activity.h5Service.startPage(this.activity.getActivityApplication(), new H5Bundle(params));
        } else {
            Uri uri = Uri.parse(url);
            ActionRouter router = this.activity.actionRouter;
            App app = router.appManageService.getAppById(uri.getQueryParameter("appId"));
            if (app == null) {
                router.schemeService.process(uri);
            } else {
                router.launcherAppUtils.launchApp(app, router.handler, uri.getQueryParameter("stage"));
            }
        }
    }
}
