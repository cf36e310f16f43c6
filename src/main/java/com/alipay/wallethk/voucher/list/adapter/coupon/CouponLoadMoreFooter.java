/*
 * Supplies the HKLoadMoreView base with the footer layout for the coupon list and the view ids for
 * its four states: has more, loading, failed and no more data. Every getter returns a new
 * one-element array.
 */
package com.alipay.wallethk.voucher.list.adapter.coupon;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.wallethk.voucher.R;

import hk.landelor.wallet.widget.recyclerview.HKLoadMoreView;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class CouponLoadMoreFooter extends HKLoadMoreView {

    @Override
    public int getLoadMoreLayoutId() {
        return R.layout.footer_list_view;
    }

    @Override
    public int[] getAlertUserLoadMoreViewId() {
        return new int[]{R.id.list_end_has_more};
    }

    @Override
    public int[] getLoadingViewId() {
        return new int[]{R.id.list_more_loading};
    }

    @Override
    public int[] getLoadMoreFailViewId() {
        return new int[] {R.id.list_end_fail};
    }

    @Override
    public int[] getLoadNoMoreDataViewId() {
        return new int[] {R.id.list_end_has_no_more};
    }
}
