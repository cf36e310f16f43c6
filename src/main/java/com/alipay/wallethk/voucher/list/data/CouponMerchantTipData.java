/*
 * Holds the merchant-coupon tip in both languages as a plain bean: zh and en each have a getter
 * and setter, and either stays null until set.
 */
package com.alipay.wallethk.voucher.list.data;

import com.alipay.mobile.framework.MpaasClassInfo;

/**
 * The merchant-coupon tip of switch config HK_COUPON_MERCHANT_TIP, JSON {"zh": "...", "en": "..."}.
 */
@MpaasClassInfo(ExportJarName = "unknown", Product = ":android-phone-wallethk-voucher", BundleName = "android-phone-wallethk-voucher", Level = "product")
public class CouponMerchantTipData {
    private String zh;
    private String en;

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }
}
