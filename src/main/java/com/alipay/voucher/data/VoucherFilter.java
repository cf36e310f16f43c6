/*
 * Holds one optional condition on voucher availability that the listener manager uses to choose
 * which listeners get list or single-voucher updates; a null isAvailable matches both states.
 */
package com.alipay.voucher.data;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class VoucherFilter {
    /**
     * 礼券是否可用的过滤条件，为null时不过滤
     */
    public Boolean isAvailable;

    public VoucherFilter() {
    }

    public VoucherFilter(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    @Override
    public String toString() {
        // The appended Object.toString identity tells apart filters that hold the same value,
        // since listeners are matched to filters by reference.
        return "isAvailable:" + isAvailable + "||" + super.toString();
    }
}
