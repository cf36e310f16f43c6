/*
 * Exposes an adapter's vouchers as a map from string keys to Voucher objects.
 */
package com.alipay.wallethk.voucher.list.adapter;

import com.alipay.voucher.data.model.Voucher;

import java.util.HashMap;

public interface BaseCouponAdapter {
    HashMap<String, Voucher> getVouchers();
}
