package com.alipay.wallethk.voucher.util;

import android.app.Activity;

import com.alipay.mobile.antui.segement.AUSegment;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.wallethk.voucher.R;

/**
 * Gives the list screens' segment its two tabs: coupons first, merchants second, the order of the pager.
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class SegmentUtil {
    public static void setupSegment(Activity activity, AUSegment segment) {
        segment.resetTabView(new String[]{activity.getString(R.string.voucher_coupon_title), activity.getString(R.string.voucher_merchant_title)});
    }
}
