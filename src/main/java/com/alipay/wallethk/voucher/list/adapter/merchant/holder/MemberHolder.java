package com.alipay.wallethk.voucher.list.adapter.merchant.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Product = ":android-phone-wallethk-voucher", BundleName = "android-phone-wallethk-voucher", Level = "product")
public class MemberHolder extends RecyclerView.ViewHolder {
    /**
     * Holder with no bound views. Its only constructor is protected, so only subclasses or
     * same-package code can create it, with the row's item view.
     */
    protected MemberHolder(View itemView) {
        super(itemView);
    }
}
