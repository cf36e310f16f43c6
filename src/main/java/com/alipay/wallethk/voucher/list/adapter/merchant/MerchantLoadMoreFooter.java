/*
 * Supplies its HKLoadMoreView base with the merchant list footer's layout and with one view id for
 * each footer state: the prompt that more can be loaded, loading in progress, load failure, and no
 * more data.
 */
package com.alipay.wallethk.voucher.list.adapter.merchant;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.wallethk.voucher.R;

import hk.landelor.wallet.widget.recyclerview.HKLoadMoreView;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class MerchantLoadMoreFooter extends HKLoadMoreView {
    public int getLoadMoreLayoutId() {
        return R.layout.merchant_footer_list_view;
    }

    public int[] getAlertUserLoadMoreViewId() {
        return new int[]{R.id.list_end_has_more};
    }

    public int[] getLoadingViewId() {
        return new int[]{R.id.list_more_loading};
    }

    public int[] getLoadMoreFailViewId() {
        return new int[]{R.id.list_end_fail};
    }

    public int[] getLoadNoMoreDataViewId() {
        return new int[]{R.id.list_end_has_no_more};
    }
}
