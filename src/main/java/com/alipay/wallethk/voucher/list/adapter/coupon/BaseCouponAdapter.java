/*
 * Contract for coupon list adapters that expose their vouchers as a HashMap keyed by String, read
 * through getMapData.
 */
package com.alipay.wallethk.voucher.list.adapter.coupon;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.Voucher;

import java.util.HashMap;

@MpaasClassInfo(BundleName="android-phone-wallethk-voucher", ExportJarName="unknown", Level="product", Product=":android-phone-wallethk-voucher")
public interface BaseCouponAdapter
{
    public abstract HashMap<String, Voucher> getMapData();
}
