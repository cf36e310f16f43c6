/*
 * Holds the merchant title row's name text view and divider, looked up by id at construction, and
 * keeps the adapter passed in. No method here reads any of them afterwards.
 */
package com.alipay.wallethk.voucher.list.adapter.merchant.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.wallethk.voucher.R;
import com.alipay.wallethk.voucher.list.adapter.merchant.MerchantAdapter;

/**
 * View holder for the merchant title item view
 */
@MpaasClassInfo(ExportJarName = "unknown", Product = ":android-phone-wallethk-voucher", BundleName = "android-phone-wallethk-voucher", Level = "product")
public class MerchantInfoHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AUTextView merchantNameView;
    public View dividerView;
    /**
     * Stored as given, with no null check; this class never calls it.
     */
    public MerchantAdapter merchantAdapter;

    /**
     * A view id that is absent from itemView leaves its field null.
     */
    public MerchantInfoHolder(View itemView, MerchantAdapter merchantAdapter) {
        super(itemView);
        merchantNameView = itemView.findViewById(R.id.gift_merchant_name_tv);
        dividerView = itemView.findViewById(R.id.gift_merchant_name_divider);
        this.merchantAdapter = merchantAdapter;
    }
}
