/*
 * Holds vouchers grouped by category and lays them out as rows: each non-empty category gives one
 * header row, the VoucherCategory itself, followed by one row per voucher. Pages arrive through
 * addAll, which replaces or merges categories and then indexes the page's vouchers by id; add
 * inserts a single voucher into the first category before the first voucher that is not newer.
 * getItemCount and getItem walk the categories in list order with the same row arithmetic, so they
 * must stay in step.
 */
package com.alipay.wallethk.voucher.list.data;

import android.text.TextUtils;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.voucher.data.model.Voucher;
import com.alipay.voucher.data.model.VoucherCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This data holder holds data by category
 */
@MpaasClassInfo(ExportJarName = "unknown", Product = ":android-phone-wallethk-voucher", BundleName = "android-phone-wallethk-voucher", Level = "product")
public class CategoryDataHolder extends BaseDataHolder {
    /**
     * Hides the field of the same name in BaseDataHolder; the overriding methods of this class
     * check this one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void addAll(List<VoucherCategory> list, boolean refresh) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{list, refresh ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "385", new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // Runs the base clear on refresh, so the refreshed page replaces everything instead of
            // adding to it.
            super.addAll(list, refresh);
            if (refresh) {
                // The page's category objects are stored as they are, so later merges and inserts
                // change those same objects.
                mCategoryList.addAll(list);
            } else {
                // A page's category merges into the stored category of its type; a type not
                // stored yet is appended.
                for (VoucherCategory info : list) {
                    boolean merged = false;
                    Iterator<VoucherCategory> iterator = mCategoryList.iterator();
                    while (iterator.hasNext()) {
                        VoucherCategory category = iterator.next();
                        if (TextUtils.equals(category.type, info.type)) {
                            List<Voucher> vouchers = category.voucherInfos;
                            if (vouchers == null) {
                                vouchers = new ArrayList<>();
                                category.voucherInfos = vouchers;
                            }
                            // The page's vouchers are appended after the stored ones and totalSize
                            // takes the page's value rather than a sum. A stored category of 10
                            // vouchers merged with a page of 5 and totalSize 30 then holds 15
                            // vouchers with totalSize 30.
                            vouchers.addAll(info.voucherInfos);
                            category.totalSize = info.totalSize;
                            merged = true;
                            break;
                        }
                    }
                    if (!merged) {
                        mCategoryList.add(info);
                    }
                }
            }

            // Indexes every voucher of the page on both paths; a voucher whose id is already
            // present replaces that map entry.
            fillVoucherMap(list);
        }
    }

    private void fillVoucherMap(List<VoucherCategory> list) {
        for (VoucherCategory category : list) {
            List<Voucher> vouchers = category.voucherInfos;
            if (vouchers != null && !vouchers.isEmpty()) {
                for (Voucher v : vouchers) {
                    mMapData.put(v.id, v);
                }
            }
        }
    }

    @Override
    public void add(Voucher voucher) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{voucher}, this, changeQuickRedirect, false, "386", new Class[]{Voucher.class}, Void.TYPE).isSupported) {
            // A null voucher, or one that contains finds by type and id, is ignored.
            if (!(voucher == null || contains(voucher))) {
                Iterator<VoucherCategory> iterator = mCategoryList.iterator();
                // only the first category receives the voucher
                if (iterator.hasNext()) {
                    VoucherCategory category = iterator.next();
                    if (category.voucherInfos == null) {
                        category.voucherInfos = new ArrayList<>();
                    } else {
                        int index = 0;
                        while (true) {
                            if (index >= category.voucherInfos.size()) {
                                break;
                            } else if (voucher.gmtModified >= category.voucherInfos.get(index).gmtModified) {
                                category.voucherInfos.add(index, voucher);
                                mMapData.put(voucher.id, voucher);
                                category.totalSize++;
                                return;
                            } else {
                                index++;
                            }
                        }
                    }
                    // Reached when the list was just created or every stored voucher is newer, so
                    // the voucher goes at the end.
                    category.voucherInfos.add(voucher);
                    mMapData.put(voucher.id, voucher);
                    category.totalSize++;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "387", new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        // Each non-empty category counts its vouchers plus one header, and empty or null lists add
        // nothing. Categories of 2, 0 and 3 vouchers give 3 + 0 + 4 = 7 rows.
        int count = 0;
        for (VoucherCategory category : mCategoryList) {
            if (category.voucherInfos != null && !category.voucherInfos.isEmpty()) {
                count += category.voucherInfos.size() + 1;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int index) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, "388", new Class[]{Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
        }
        // item is set to each category as it is reached, but empty categories are passed over and
        // an index at or past the last row ends as null.
        int count = 0;
        Object item = null;
        Iterator<VoucherCategory> iterator = mCategoryList.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                item = null;
                break;
            }
            VoucherCategory category = iterator.next();
            item = category;
            if (category.voucherInfos != null && !category.voucherInfos.isEmpty()) {
                // firstVoucherPosition is the position of the category's first voucher, so
                // index - firstVoucherPosition is that voucher's list index.
                int firstVoucherPosition = count + 1;
                // An index equal to the running count is this category's header row, so the
                // category itself is returned.
                if (index == count) {
                    break;
                }
                count += category.voucherInfos.size() + 1;
                // With categories of 2 and 3 vouchers, index 1 gives the first category's voucher
                // 0, index 3 gives the second header and index 4 its voucher 0.
                if (index < count) {
                    item = category.voucherInfos.get(index - firstVoucherPosition);
                    break;
                }
            }
        }
        return item;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports view type 1, header and voucher alike.
        return 1;
    }
}
