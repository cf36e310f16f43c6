/*
 * Holds the view more row's text and icon views, looked up by id from the item view at
 * construction, and the activity given with them. The class adds nothing beyond storing them.
 */
package com.alipay.wallethk.voucher.list.adapter.merchant.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.antui.iconfont.AUIconView;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.wallethk.voucher.R;

/**
 * View holder for the view more item
 */
@MpaasClassInfo(ExportJarName = "unknown", Product = ":android-phone-wallethk-voucher", BundleName = "android-phone-wallethk-voucher", Level = "product")
public class MerchantMoreHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AUTextView moreTextView;
    /**
     * Kept as passed in; nothing in this class uses it.
     */
    public Activity activity;
    public AUIconView moreIconView;

    /**
     * Either view field is null when the item view has no view with that id.
     */
    public MerchantMoreHolder(View itemView, Activity activity) {
        super(itemView);
        moreTextView = itemView.findViewById(R.id.merchant_more_tv);
        moreIconView = itemView.findViewById(R.id.merchant_more_icon_iv);
        this.activity = activity;
    }
}
