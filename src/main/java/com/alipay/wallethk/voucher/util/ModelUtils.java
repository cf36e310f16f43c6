/*
 * Picks the text to show for a coupon: the first entry of its display array, or an empty string
 * when the array is null or has no entries.
 */
package com.alipay.wallethk.voucher.util;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.Coupon;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Product = ":android-phone-wallethk-voucher", Level = "product")
public class ModelUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getDisplayText(Coupon coupon) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{coupon}, null, changeQuickRedirect, true, "443", new Class[]{Coupon.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // coupon itself must be non-null. A null first entry is returned as null, not as an empty
        // string.
        String[] displayArray = coupon.getDisplayArray();
        if (displayArray == null || displayArray.length <= 0) {
            return "";
        }
        return displayArray[0];
    }
}
