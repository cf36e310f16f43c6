package com.alipay.voucher.data;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.voucher.data.model.VoucherCategory;

import java.util.List;

/**
 * 对分类优惠券list，查询优惠券list数据的额外处理
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public interface VoucherDataProcessor {
    /**
     * Works in place on categories. If it empties the list, the manager sets hasMore to false before
     * notifying.
     */
    void processAdd(List<VoucherCategory> categories, boolean isAvailable, boolean needRefresh);

    /**
     * Returning null drops the voucher. Later processors are skipped and no listener is notified.
     */
    Voucher processAdd(Voucher voucher);
}
