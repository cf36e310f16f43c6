/*
 * Turns a MerchantPassInfo from the pass API into a MerchantInfo for display. convert copies the
 * merchant's id, name and total count, then builds the pass list by running each PassData through
 * MerchantPass.convert with this merchant's id and keeping only the non-null results. A null
 * source or an empty pass list gives null after an error log, so callers must check the result.
 * showStatus holds a normal or expanded display state, and convert leaves it at normal.
 */
package com.alipay.voucher.data.model.merchant;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.cyretor.imobilewallet.user.pass.api.model.MerchantPassInfo;
import com.cyretor.imobilewallet.user.pass.api.model.PassData;

import java.util.ArrayList;
import java.util.List;

@MpaasClassInfo(ExportJarName = "unknown", BundleName = "android-phone-wallethk-voucher", Product = ":android-phone-wallethk-voucher", Level = "product")
/**
 * 同一商户下的多张票券信息，包括商户信息与票券列表
 */
public class MerchantInfo {
    public static final int SHOW_STATUS_NORMAL = 0;
    public static final int SHOW_STATUS_EXPAND = 1;
    public static final int MERCHANT_PASS_CARD_DEFAULT_NUM = 2;//默认值为2

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MerchantInfo";

    public boolean hasMorePass = false;
    public String merchantId;
    public String merchantName;
    public int passCount; //商户下总券数
    public List<MerchantPass> merchantPassData;
    public int showStatus = SHOW_STATUS_NORMAL;

    public static MerchantInfo convert(MerchantPassInfo src) {
        // When a patch redirect is installed and PatchProxy reports support, its result replaces
        // the whole conversion.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{src}, null, changeQuickRedirect, true, "64", new Class[]{MerchantPassInfo.class}, MerchantInfo.class);
            if (proxyResult.isSupported) {
                return (MerchantInfo) proxyResult.result;
            }
        }
        MerchantInfo target = null;
        if (src == null) {
            LoggerFactory.getTraceLogger().error(TAG, "convert error, null");
        } else if (src.passDataList == null || src.passDataList.size() == 0) {
            LoggerFactory.getTraceLogger().error(TAG, "convert error, passData empty");
        } else {
            target = new MerchantInfo();
            target.merchantId = src.merchantId;
            target.merchantName = src.merchantName;
            target.passCount = src.passCount;
            // This compares against the source's total count, not the list size: passCount 3 gives
            // true, and 2 gives false.
            target.hasMorePass = src.passCount > MERCHANT_PASS_CARD_DEFAULT_NUM;
            final int size = src.passDataList.size();
            List<MerchantPass> passList = new ArrayList<>(size);
            for (int index = 0; index < size; index++) {
                final PassData data = src.passDataList.get(index);
                MerchantPass pass = MerchantPass.convert(data, target.merchantId);
                // Null entries and entries that are not gift cards come back null and are dropped.
                // So merchantPassData can be shorter than passCount, or even empty, while the
                // object is still returned.
                if (pass != null) {
                    passList.add(pass);
                }
                
            }
            target.merchantPassData = passList;
            LoggerFactory.getTraceLogger().debug(TAG, "convert: " + target.toString());
        }
        return target;
    }
    
    @Override
    public String toString() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "65", new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // The pass list is left out here; this string is used for the debug log at the end of
        // convert.
        return "MerchantInfo " +
                "merchantId:" + merchantId + " " +
                "merchantName:" + merchantName + " " +
                "hasMorePass:" + hasMorePass + " " +
                "showStatus:" + showStatus + " " +
                "passCount:" + passCount;
    }

}
