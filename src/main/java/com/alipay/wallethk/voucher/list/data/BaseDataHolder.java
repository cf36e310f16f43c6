/*
 * Keeps vouchers grouped in an ordered list of categories and mirrors them in a map keyed by
 * voucher id, and implements lookup, replace, remove and reset on both stores. add, getItemCount,
 * getItem and getItemViewType are left to subclasses, and addAll here only empties both stores on
 * refresh, so an overriding addAll must call it before adding. Each method here first offers its
 * call to PatchProxy when the static changeQuickRedirect is set, and returns the proxy's result
 * instead of running its own body when that result is supported.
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Base abstract data holder implement basic implementation according to voucher
 */
@MpaasClassInfo(ExportJarName = "unknown", Product = ":android-phone-wallethk-voucher", BundleName = "android-phone-wallethk-voucher", Level = "product")
public abstract class BaseDataHolder implements IDataHolder {
    /**
     * Null unless set from outside; while it is null every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Subclasses walk this list in order to lay out rows; each category owns its voucherInfos
     * list, which update and delete change in place.
     */
    List<VoucherCategory> mCategoryList = new ArrayList<>();
    /**
     * Index from voucher id to voucher, changed by update and delete in the same step as the
     * category lists.
     */
    HashMap<String, Voucher> mMapData = new HashMap<>();

    @Override
    public void addAll(List<VoucherCategory> list, boolean refresh) {
        // The refresh flag is passed to the proxy as a byte, 1 for true and 0 for false.
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{list, refresh ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "380", new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (refresh) {
            // With refresh false nothing is removed, so a following page is added on top of what
            // is already stored.
            clear();
        }
    }

    @Override
    public HashMap<String, Voucher> getMapData() {
        return mMapData;
    }

    /**
     * voucher exist or not
     *
     * @param voucher Voucher
     * @return boolean
     */
    public boolean contains(Voucher voucher) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{voucher}, this, changeQuickRedirect, false, "381", new Class[]{Voucher.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // A voucher matches only inside a category of its own type, and only by id; the map is not
        // consulted. TextUtils.equals treats two nulls as equal, so a null type or id matches a
        // stored null. For a voucher of type A with id 7, a category of type B holding id 7 does
        // not count.
        boolean hasFound = false;
        if (voucher != null) {
            Iterator<VoucherCategory> iterator = mCategoryList.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                VoucherCategory voucherCategory = iterator.next();
                if (TextUtils.equals(voucher.type, voucherCategory.type)) {
                    List<Voucher> voucherList = voucherCategory.voucherInfos;
                    if (voucherList != null && !voucherList.isEmpty()) {
                        Iterator<Voucher> voucherIterator = voucherList.iterator();
                        while (true) {
                            if (!voucherIterator.hasNext()) {
                                break;
                            } else if (TextUtils.equals(voucherIterator.next().id, voucher.id)) {
                                hasFound = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return hasFound;
    }

    @Override
    public boolean update(Voucher voucher) {
        boolean success = false;
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{voucher}, this, changeQuickRedirect, false, "382", new Class[]{Voucher.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        if (voucher != null) {
            String id = voucher.id;
            Iterator<VoucherCategory> iterator = mCategoryList.iterator();
            // Stops at the first category holding a voucher with the same id; unlike contains, the
            // voucher's type is not checked.
            while (!success) {
                if (!iterator.hasNext()) {
                    break;
                }
                VoucherCategory voucherCategory = iterator.next();
                List<Voucher> voucherList = voucherCategory.voucherInfos;
                if (voucherList != null && !voucherList.isEmpty()) {
                    int index = 0;
                    while (true) {
                        if (index >= voucherList.size()) {
                            break;
                        } else if (TextUtils.equals(voucherList.get(index).id, id)) {
                            // Replaces the stored object in its own list slot, so its position is
                            // kept, and the map entry is repointed to the new object.
                            voucherList.set(index, voucher);
                            mMapData.put(voucher.id, voucher);
                            success = true;
                            break;
                        } else {
                            index++;
                        }
                    }
                }
            }
        }
        return success;
    }

    @Override
    public boolean delete(Voucher voucher) {
        boolean success = false;
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{voucher}, this, changeQuickRedirect, false, "383", new Class[]{Voucher.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // A null voucher or an empty id returns false without searching.
        if (!(voucher == null || TextUtils.isEmpty(voucher.id))) {
            int categoryIndex = 0;
            while (true) {
                if (!success && categoryIndex < mCategoryList.size()) {
                    VoucherCategory category = mCategoryList.get(categoryIndex);
                    List<Voucher> voucherList = category.voucherInfos;
                    if (voucherList != null && !voucherList.isEmpty()) {
                        int voucherIndex = 0;
                        while (true) {
                            if (voucherIndex >= voucherList.size()) {
                                break;
                            }
                            Voucher v = voucherList.get(voucherIndex);
                            if (TextUtils.equals(v.id, voucher.id)) {
                                // only a newer voucher removes the stored one
                                if (voucher.gmtModified > v.gmtModified) {
                                    // With a stored gmtModified of 100, a voucher of 101 removes
                                    // it and returns true, while one of 100 leaves it and returns
                                    // false. totalSize drops by one together with the removal.
                                    voucherList.remove(voucherIndex);
                                    mMapData.remove(voucher.id);
                                    category.totalSize--;
                                    success = true;
                                }
                                // Returns at the first id match whether or not anything was
                                // removed, so a voucher with the same id in a later category is
                                // never checked.
                                return success;
                            } else {
                                voucherIndex++;
                            }
                        }
                    }
                    categoryIndex++;
                } else {
                    return success;
                }
            }
        }
        return success;
    }

    @Override
    public void clear() {
        // Empties the list and the map together; the category objects that were in the list are
        // not changed.
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "384", new Class[0], Void.TYPE).isSupported) {
            mCategoryList.clear();
            mMapData.clear();
        }
    }
}
