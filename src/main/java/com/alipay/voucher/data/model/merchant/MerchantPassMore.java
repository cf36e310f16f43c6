/*
 * Holds the state of a merchant's more-passes entry: total and remaining counts, a display state
 * starting at MerchantInfo's normal value, and a page number starting at 1.
 */
package com.alipay.voucher.data.model.merchant;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", BundleName = "android-phone-wallethk-voucher", Product = ":android-phone-wallethk-voucher", Level = "product")
public class MerchantPassMore {
    public String merchantId;
    public String merchantName;
    public int passCount; //总券数
    public int remainingCount; //剩余券数
    public int showStatus = MerchantInfo.SHOW_STATUS_NORMAL; // 当前展开的状态
    public int passPageNo = 1; //分页页码

}
