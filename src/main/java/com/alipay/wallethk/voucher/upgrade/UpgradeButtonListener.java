package com.alipay.wallethk.voucher.upgrade;

import android.view.View;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.wallethk.voucher.util.UpgradeUtils;

/**
 * The upgrade page's button: opens the app upgrade, in a store or on the download page.
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class UpgradeButtonListener implements View.OnClickListener {

    UpgradeButtonListener(UpgradeActivity activity) {
    }

    @Override
    public void onClick(View view) {
        UpgradeUtils.openAppUpgrade();
    }
}
