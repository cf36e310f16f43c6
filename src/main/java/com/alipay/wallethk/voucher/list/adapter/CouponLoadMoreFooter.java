/*
 * Sets up the list's load-more footer by giving the HKLoadMoreView base its layout and the view
 * ids it shows for each state: more to load, loading, load failed and no more data.
 */
package com.alipay.wallethk.voucher.list.adapter;

import com.alipay.wallethk.voucher.R;

import hk.landelor.wallet.widget.recyclerview.HKLoadMoreView;

public class CouponLoadMoreFooter extends HKLoadMoreView {

    @Override
    protected int getLoadMoreLayoutId() {
        return R.layout.footer_list_view;
    }

    @Override
    protected int[] getAlertUserLoadMoreViewId() {
        return new int[]{R.id.list_end_has_more};
    }

    @Override
    protected int[] getLoadingViewId() {
        return new int[]{R.id.list_more_loading};
    }

    @Override
    protected int[] getLoadMoreFailViewId() {
        return new int[]{R.id.list_end_fail};
    }

    @Override
    protected int[] getLoadNoMoreDataViewId() {
        return new int[]{R.id.list_end_has_no_more};
    }
}
