/*
 * Builds the flat row list for a merchant voucher list from merchant records. Each merchant gives
 * a header row, then its visible passes, then a trailing "more" row when it has more cached passes
 * than the default count. mRealList holds the records and mObjectList holds the rows that the
 * adapter reads through getItemCount, getItem and getItemViewType. expand and fold only change a
 * record's showStatus, and refreshData then rebuilds every row from mRealList, so the records
 * decide what is shown. add puts a fetched page of passes into a merchant in place, without a
 * rebuild. Every method except addHistory first offers its call to PatchProxy.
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
import com.alipay.voucher.data.util.PageSizeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * merchant data holder
 */
@MpaasClassInfo(BundleName = "android-phone-wallethk-voucher", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallethk-voucher")
public class MerchantDataHolder implements IMerchantDataHolder{

    private static final String TAG = "MerchantDataHolder";

    /**
     * Static hook shared by all instances. While it is null, every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Display rows in adapter order, a mix of MerchantInfo, MerchantPass and MerchantPassMore
     * objects. Positions given to getItem and getItemViewType index into this list.
     */
    private List<Object> mObjectList = new ArrayList<>();

    /**
     * Records accepted by addAll, in input order. refreshData rebuilds mObjectList from them, so
     * their showStatus and merchantPassData are what survive a rebuild.
     */
    private List<MerchantInfo> mRealList = new ArrayList<>();

    /**
     * Returns the adapter position of the first inserted row, or -1 when the id is empty, the list
     * is null, or the merchant has no header or no visible pass row. The passes are added both to
     * the record's merchantPassData and to mObjectList, so a later rebuild keeps them.
     */
    @Override
    public int add(String merchantId, List<MerchantPass> merchantPassList) {
        // When the hook is set and PatchProxy reports the call as supported, its result is
        // returned and the body below is skipped. The same pattern opens the other methods.
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{merchantId, merchantPassList}, this, changeQuickRedirect, false, "391", new Class[]{String.class, List.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (TextUtils.isEmpty(merchantId) || merchantPassList == null) {
            LoggerFactory.getTraceLogger().debug(TAG, "add merchantId null");
            return -1;
        } else {
            MerchantInfo merchantInfo = null;
            MerchantPassMore merchantPassMore = null;
            int lastPassIndex = -1;
            int i = 0;
            // The whole list is scanned. The last match of each kind wins, so lastPassIndex is the
            // merchant's last visible pass and the new passes land before its footer.
            while (i < this.mObjectList.size()) {
                Object object = this.mObjectList.get(i);
                if ((object instanceof MerchantInfo) && TextUtils.equals(merchantId, ((MerchantInfo) object).merchantId)) {
                    merchantInfo = (MerchantInfo) object;
                }
                if ((object instanceof MerchantPass) && merchantId.equals(((MerchantPass) object).merchantId)) {
                    lastPassIndex = i;
                }
                if ((object instanceof MerchantPassMore) && merchantId.equals(((MerchantPassMore) object).merchantId)) {
                    merchantPassMore = (MerchantPassMore) object;
                }
                i++;
            }
            // Without a visible pass row there is no anchor for the insert, so the call fails
            // instead of placing rows elsewhere.
            if (merchantInfo == null || lastPassIndex < 0) {
                LoggerFactory.getTraceLogger().debug(TAG, "add merchantId not found");
                return -1;
            }
            // insert right after the last pass of this merchant
            int insertPosition = lastPassIndex + 1;
            LoggerFactory.getTraceLogger().debug(TAG, "add position:" + insertPosition);
            List<MerchantPass> merchantPassDataList = merchantInfo.merchantPassData;
            merchantPassDataList.addAll(merchantPassList);
            // passCount is the merchant's total and the cached list has just grown. Example:
            // passCount 10 with 7 now cached sets true.
            merchantInfo.hasMorePass = merchantInfo.passCount >= merchantPassDataList.size();
            // The insert shifts this merchant's footer and all later merchants down by the page
            // size.
            this.mObjectList.addAll(insertPosition, merchantPassList);
            // This must run after the rows are inserted, because remainingCount is counted from
            // the pass rows now in mObjectList. Example: passCount 10 with 5 pass rows shown
            // leaves 5.
            if (merchantPassMore != null) {
                updateRemainingCount(merchantPassMore);
            }
            LoggerFactory.getTraceLogger().debug(TAG, "add merchantId position:" + insertPosition);
            return insertPosition;
        }
    }

    @Override
    public int expand(String merchantId, int size, int startPosition) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{merchantId, size, startPosition}, this, changeQuickRedirect, false, "392", new Class[]{String.class, int.class, int.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Sets showStatus 1 on the matching merchant. If it is already expanded, returns -1 before
        // any rebuild. An unknown id still triggers a rebuild. size is not read, and startPosition is
        // returned unchanged.
        for (int i = 0; i < this.mRealList.size(); i++) {
            MerchantInfo info = this.mRealList.get(i);
            if (TextUtils.equals(info.merchantId, merchantId)) {
                if (info.showStatus != MerchantInfo.SHOW_STATUS_EXPAND) {
                    info.showStatus = MerchantInfo.SHOW_STATUS_EXPAND;
                } else {
                    return -1;
                }
            }
        }
        // The rebuild replaces every row, and footers become new MerchantPassMore objects, so row
        // references taken before this call are stale.
        refreshData();
        return startPosition;
    }

    @Override
    public int fold(String merchantId, int size, int startPosition) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{merchantId, size, startPosition}, this, changeQuickRedirect, false, "393", new Class[]{String.class, int.class, int.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Unlike expand, this has no already-folded check: it always rebuilds and returns
        // startPosition.
        for (int i = 0; i < this.mRealList.size(); i++) {
            MerchantInfo info = this.mRealList.get(i);
            // A null merchantId argument matches nothing here, whereas the TextUtils.equals in
            // expand also matches a record whose id is null.
            if (info.merchantId != null && info.merchantId.equals(merchantId)) {
                info.showStatus = MerchantInfo.SHOW_STATUS_NORMAL;
            }
        }
        refreshData();
        return startPosition;
    }

    @Override
    public void clear() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "394", new Class[0], void.class).isSupported) {
            return;
        }
        this.mRealList.clear();
        this.mObjectList.clear();
    }

    @Override
    public void addAll(List<MerchantInfo> merchantInfoList, boolean clear) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{merchantInfoList, clear ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "395", new Class[]{List.class, boolean.class}, void.class).isSupported) {
            if (clear) {
                clear();
            }
            // A record that appears twice is kept twice, giving two header blocks for the same
            // merchant.
            for (MerchantInfo merchantInfo : merchantInfoList) {
                if (merchantInfo != null && merchantInfo.merchantPassData != null && merchantInfo.merchantPassData.size() > 0) {
                    this.mRealList.add(merchantInfo);
                    List<MerchantPass> passList = merchantInfo.merchantPassData;
                    this.mObjectList.add(merchantInfo);
                    for (int i = 0; i < passList.size(); i++) {
                        MerchantPass pass = passList.get(i);
                        // a folded merchant shows only its first two passes
                        if (merchantInfo.showStatus != MerchantInfo.SHOW_STATUS_NORMAL || i < MerchantInfo.MERCHANT_PASS_CARD_DEFAULT_NUM) {
                            this.mObjectList.add(pass);
                        }
                    }
                    // hasMorePass and the footer depend only on the cached pass count, not on
                    // passCount. Example with a default count of 2 and 5 cached passes: folded
                    // gives header, 2 passes, footer; expanded gives header, 5 passes, footer.
                    if (passList.size() > MerchantInfo.MERCHANT_PASS_CARD_DEFAULT_NUM) {
                        merchantInfo.hasMorePass = true;
                        handleHasMore(merchantInfo);
                    } else {
                        merchantInfo.hasMorePass = false;
                    }
                } else {
                    LoggerFactory.getTraceLogger().error(TAG, "data error, merchantInfo illegal");
                }
            }
        }
    }

    private void refreshData() {
        // The copy is needed because addAll(list, true) first clears mRealList, and iterating
        // mRealList itself would then rebuild nothing. The copy holds the same record objects, so
        // a showStatus set by expand or fold carries into the rebuild.
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "396", new Class[0], void.class).isSupported) {
            List<MerchantInfo> list = new ArrayList<>(this.mRealList.size());
            list.addAll(this.mRealList);
            addAll(list, true);
        }
    }

    @Override
    public void addHistory(List<MerchantPass> merchantPasses, boolean clear) {
    }

    @Override
    public int getItemCount() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "397", new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.mObjectList.size();
    }

    @Override
    public Object getItem(int position) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, "398", new Class[]{int.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
        }
        // A position outside the row list throws IndexOutOfBoundsException.
        return this.mObjectList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, "399", new Class[]{int.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        Object object = getItem(position);
        // Header rows map to 4, pass rows to 2, footers to 5, and any other object falls back to
        // 2.
        return object instanceof MerchantInfo ? 4 : object instanceof MerchantPass ? 2 : object instanceof MerchantPassMore ? 5 : 2;
    }

    @Override
    public boolean isFirstMerchant(String merchantId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{merchantId}, this, changeQuickRedirect, false, "400", new Class[]{String.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // True only when the id equals that of the first record in mRealList, which is the first
        // merchant with passes added since the last clear.
        if (this.mRealList.size() <= 0 || !merchantId.equals(this.mRealList.get(0).merchantId)) {
            return false;
        }
        return true;
    }

    private void handleHasMore(MerchantInfo merchantInfo) {
        // addAll calls this right after appending the merchant's passes, so the footer lands last
        // in that merchant's block.
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{merchantInfo}, this, changeQuickRedirect, false, "401", new Class[]{MerchantInfo.class}, void.class).isSupported) {
            MerchantPassMore merchantPassMore = new MerchantPassMore();
            merchantPassMore.merchantId = merchantInfo.merchantId;
            merchantPassMore.merchantName = merchantInfo.merchantName;
            // getShowingPassCount counts the pass rows already appended for this merchant.
            // Example: passCount 12 with 2 rows shown gives 10.
            merchantPassMore.remainingCount = merchantInfo.passCount - getShowingPassCount(merchantInfo.merchantId);
            merchantPassMore.passCount = merchantInfo.passCount;
            merchantPassMore.showStatus = merchantInfo.showStatus;
            // Every rebuild makes a new row, so it keeps the pass page that the cached passes have
            // reached. Example: 6 cached with a card page size of 3 gives page 2, and "more" asks for 3.
            int cardPageSize = PageSizeUtil.getMerchantCardPageSize();
            merchantPassMore.passPageNo = (merchantInfo.merchantPassData.size() + cardPageSize - 1) / cardPageSize;
            this.mObjectList.add(merchantPassMore);
        }
    }

    private void updateRemainingCount(MerchantPassMore merchantPassMore) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{merchantPassMore}, this, changeQuickRedirect, false, "402", new Class[]{MerchantPassMore.class}, void.class).isSupported) {
            merchantPassMore.remainingCount = merchantPassMore.passCount - getShowingPassCount(merchantPassMore.merchantId);
        }
    }

    @Override
    public int getShowingPassCount(String merchantId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{merchantId}, this, changeQuickRedirect, false, "403", new Class[]{String.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Counts pass rows, not cached passes, so a folded merchant reports at most the default
        // count while getRealCachePassCount reports every cached pass.
        int count = 0;
        for (int i = 0; i < this.mObjectList.size(); i++) {
            Object object = this.mObjectList.get(i);
            if ((object instanceof MerchantPass) && ((MerchantPass) object).merchantId.equals(merchantId)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getRealCachePassCount(String merchantId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{merchantId}, this, changeQuickRedirect, false, "404", new Class[]{String.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Uses the first matching record and is independent of fold state. Returns 0 when no
        // record matches.
        for (int i = 0; i < this.mRealList.size(); i++) {
            MerchantInfo info = this.mRealList.get(i);
            if (info.merchantId != null && info.merchantId.equals(merchantId)) {
                return info.merchantPassData.size();
            }
        }
        return 0;
    }
}
