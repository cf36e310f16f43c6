/*
 * Keeps a flat list of pass rows for unavailable vouchers, with no merchant headers, footers or
 * folding. addAll copies every pass of each record in order, addHistory appends a plain pass list,
 * and add appends at the end. All three write to the same list, so rows appear in call order, and
 * the adapter reads them through getItemCount, getItem and getItemViewType. expand, fold, the two
 * pass counts and isFirstMerchant return fixed values, so callers that use them to locate or
 * resize a merchant block get no match.
 */
package com.alipay.wallethk.voucher.list.data.merchant;

import android.text.TextUtils;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.merchant.MerchantInfo;
import com.alipay.voucher.data.model.merchant.MerchantPass;
import com.alipay.voucher.data.model.merchant.MerchantPassMore;

import java.util.ArrayList;
import java.util.List;

/**
 * merchant data holder
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class UnavailableMerchantDataHolder implements IMerchantDataHolder {

    /**
     * Uses the same log tag as MerchantDataHolder, so log lines from both classes appear under one
     * name.
     */
    private static final String TAG = "MerchantDataHolder";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only MerchantPass lists are ever added here, so headers and footers never appear.
     */
    private List<Object> mObjectList = new ArrayList<>();

    @Override
    public int add(String merchantId, List<MerchantPass> merchantPassList) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{merchantId, merchantPassList}, this, changeQuickRedirect, false, "405", new Class[]{String.class, List.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (TextUtils.isEmpty(merchantId) || merchantPassList == null) {
            LoggerFactory.getTraceLogger().debug(TAG, "add merchantId null");
            return -1;
        } else {
            int position = this.mObjectList.size();
            this.mObjectList.addAll(merchantPassList);
            LoggerFactory.getTraceLogger().debug(TAG, "add merchantId position:" + position);
            return position;
        }
    }

    @Override
    public int expand(String merchantId, int size, int startPosition) {
        // There is no folding here, so this always returns -1 and changes nothing.
        return -1;
    }

    @Override
    public int fold(String merchantId, int size, int startPosition) {
        return -1;
    }

    @Override
    public int getShowingPassCount(String merchantId) {
        // Always 0, however many rows are held.
        return 0;
    }

    @Override
    public int getRealCachePassCount(String merchantId) {
        return 0;
    }

    @Override
    public void clear() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "406", new Class[0], void.class).isSupported) {
            this.mObjectList.clear();
        }
    }

    @Override
    public void addAll(List<MerchantInfo> merchantInfoList, boolean clear) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{merchantInfoList, clear ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "407", new Class[]{List.class, boolean.class}, void.class).isSupported) {
            if (clear) {
                clear();
            }
            for (MerchantInfo merchantInfo : merchantInfoList) {
                if (merchantInfo != null && merchantInfo.merchantPassData != null) {
                    this.mObjectList.addAll(merchantInfo.merchantPassData);
                }
            }
        }
    }

    @Override
    public void addHistory(List<MerchantPass> merchantPasses, boolean clear) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{merchantPasses, clear ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "408", new Class[]{List.class, boolean.class}, void.class).isSupported) {
            if (clear) {
                clear();
            }
            this.mObjectList.addAll(merchantPasses);
        }
    }

    @Override
    public int getItemCount() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "409", new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.mObjectList.size();
    }

    @Override
    public Object getItem(int position) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, "410", new Class[]{int.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
        }
        return this.mObjectList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, "411", new Class[]{int.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        Object object = getItem(position);
        // Pass rows map to 2, and any other type maps as in MerchantDataHolder.
        return object instanceof MerchantPass ? 2 : object instanceof MerchantInfo ? 4 : object instanceof MerchantPassMore ? 5 : 2;
    }

    @Override
    public boolean isFirstMerchant(String merchantId) {
        return false;
    }
}
