/*
 * Callback that the merchant list's click listeners report to: a tapped pass, a tapped "more" row,
 * or a fold request carrying the merchant id and how many passes to hide, each with the row's
 * adapter position.
 */
package com.alipay.wallethk.voucher.list.adapter.merchant;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.merchant.MerchantPass;
import com.alipay.voucher.data.model.merchant.MerchantPassMore;

@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public interface IMerchantItemClick {
    void onPassClick(MerchantPass merchantPass, int position);//点击pass

    void onMoreClick(MerchantPassMore merchantPassMore, int position);//点击更多

    void onFoldClick(String merchantId, int foldSize, int position);//点击折叠
}
