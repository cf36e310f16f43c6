package com.alipay.wallethk.voucher.list;

import android.support.annotation.Nullable;

import com.alipay.android.phone.wallethk.cdpwrapper.bean.HKCdpGetSpaceInfoCallback;
import com.alipay.android.phone.wallethk.cdpwrapper.bean.HKCdpSpaceInfo;
import com.alipay.android.phone.wallethk.cdpwrapper.ui.view.HKCdpBaseView;
import com.alipay.iap.android.common.errorcode.IAPError;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher", BundleName = "android-phone-wallethk-voucher")
public class VoucherListActivity$6 implements HKCdpGetSpaceInfoCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VoucherListActivity activity;

    VoucherListActivity$6(VoucherListActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(@Nullable HKCdpSpaceInfo spaceInfo) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{spaceInfo}, this, changeQuickRedirect, false, "271", new Class[]{HKCdpSpaceInfo.class}, Void.TYPE).isSupported) {
            LoggerFactory.getTraceLogger().debug("VoucherListActivity", "getSpaceInfo, onSuccess");
            // A null spaceInfo shows nothing and leaves the banner container empty.
            if (spaceInfo != null) {
                // Stored on the activity. If buildView returns null, nothing is added.
                this.activity.cdpView = HKCdpBaseView.buildView(this.activity, spaceInfo.type);
                if (this.activity.cdpView != null) {
                    // The view is added to the container before startPrepareView is called with
                    // the space info.
                    this.activity.adBannerContainer.addView(this.activity.cdpView);
                    this.activity.cdpView.startPrepareView(spaceInfo);
                }
            }

        }
    }

    public void onFailure(IAPError error) {
        // A null error is ignored without logging. In either case a failure leaves the banner
        // container empty.
        if ((changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "272", new Class[]{IAPError.class}, Void.TYPE).isSupported) && error != null) {
            LoggerFactory.getTraceLogger().error("VoucherListActivity", error.errorMessage);
        }

    }
}
