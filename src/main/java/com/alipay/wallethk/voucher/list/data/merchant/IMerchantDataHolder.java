package com.alipay.wallethk.voucher.list.data.merchant;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.merchant.MerchantInfo;
import com.alipay.voucher.data.model.merchant.MerchantPass;

import java.util.List;

/**
 * merchant data holder
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public interface IMerchantDataHolder {
    /**
     * 增加一项
     */
    int add(String merchantId, List<MerchantPass> merchantPassList);

    /**
     * 展开这个项的所有数据
     */
    int expand(String merchantId, int size, int startPosition);

    /**
     * 折叠这个项的所有数据
     */
    int fold(String merchantId, int size, int startPosition);

    /**
     * 清空数据
     */
    void clear();

    /**
     * 增加数据
     */
    void addAll(List<MerchantInfo> merchantInfoList, boolean clear);

    /**
     * 增加历史数据
     */
    void addHistory(List<MerchantPass> merchantPasses, boolean clear);

    /**
     * 获取数量
     */
    int getItemCount();

    /**
     * 获取item类型
     */
    int getItemViewType(int position);

    /**
     * 获取数据项
     */
    Object getItem(int position);

    /**
     * 是否是第一个商户
     */
    boolean isFirstMerchant(String merchantId);

    /**
     * 获取显示的卡券数量
     */
    int getShowingPassCount(String merchantId);

    /**
     * 获取真实的卡券数量(折叠、展开与此无关)
     */
    int getRealCachePassCount(String merchantId);
}
