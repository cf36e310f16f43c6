/*
 * Callback for a single-voucher lookup: VoucherDataManager.requestById passes it to the RPC
 * source, which reports either the voucher or a failure code and message.
 */
package com.alipay.voucher.data;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.Voucher;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public interface RequestVoucherListener {
    void onSuccess(Voucher voucher);
    void onFailed(String code, String msg);
}
