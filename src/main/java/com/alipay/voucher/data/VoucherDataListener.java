/*
 * Callback for voucher data changes: onChanged carries an int state with its payload, and
 * onRequestFailed carries a failed request's status and memo.
 */
package com.alipay.voucher.data;

import com.alipay.mobile.framework.MpaasClassInfo;

/**
 * 优惠券数据变动的监听
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public interface VoucherDataListener {
    void onChanged(int state, Object params);

    void onRequestFailed(String resultStatus, String memo);
}
